// Stand-in for Google Analytics' Tracker class (com.google.android.gms.analytics, an outside
// Play services library). This is not that library: it is a small stand-in written for this
// build. Nothing is sent over the network; hits are recorded and logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private static final String TAG = "AnalyticsTracker";

    /** Configuration resource id given to {@link GoogleAnalytics#newTracker(int)}. */
    private final int configResId;
    /** Last value given to {@link #setScreenName(String)}. */
    private String screenName;
    /** Last hit given to {@link #send(Map)}, with the screen name current at the time. */
    private Map<String, String> lastHit;

    Tracker(int configResId) {
        this.configResId = configResId;
    }

    /** Screen name attached to the hits sent after this call. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        Log.d(TAG, "setScreenName(" + screenName + ")");
    }

    /** Records the hit built by a {@link HitBuilders} builder and logs it. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(params);
        if (screenName != null) {
            // The library keeps the screen name as the &cd parameter; this stub adds it under a
            // screenName key.
            hit.put("screenName", screenName);
        }
        lastHit = Collections.unmodifiableMap(hit);
        Log.d(TAG, "send " + lastHit);
    }
}
