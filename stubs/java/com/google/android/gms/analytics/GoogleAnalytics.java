// Stand-in for Google Analytics' GoogleAnalytics class (com.google.android.gms.analytics, an
// outside Play services library). This is not that library: it is a small stand-in written for
// this build. It sends nothing anywhere; it only hands out trackers that log what they get.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** One shared instance; the context of the first call is kept. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
            Log.d(TAG, "stand-in instance created");
        }
        return instance;
    }

    /** A new tracker for the given configuration resource id (the XML is not read). */
    public Tracker newTracker(int configResId) {
        Log.d(TAG, "newTracker(" + configResId + ")");
        return new Tracker(configResId);
    }
}
