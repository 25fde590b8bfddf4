package com.calbedor.android.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calbedor.android.R;
import com.calbedor.android.view.main.MainActivity;

/**
 * Shows the splash layout for one second, then hands over to MainActivity.
 */
public class SplashActivity extends Activity {

    Context context = this;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("calbedor");

        // The no-argument Handler posts to this thread's looper, the main one in onCreate.
        // finish() keeps Back from returning to the splash.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 1000L);
    }


}
