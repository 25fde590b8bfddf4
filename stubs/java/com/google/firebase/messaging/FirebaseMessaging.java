// Stand-in for Firebase Cloud Messaging's FirebaseMessaging class (com.google.firebase.messaging,
// an outside library). This is not that library: it is a small stand-in written for this build.
// No server is contacted; topics are recorded and logged.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";

    private static FirebaseMessaging instance;

    /** Topics subscribed so far, in subscription order. */
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    private FirebaseMessaging() {
    }

    /** One shared instance. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Records the topic; subscribing to the same topic again changes nothing. */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d(TAG, "subscribeToTopic(" + topic + ")");
    }
}
