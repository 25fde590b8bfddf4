/*
 * Application subclass that builds the Dagger ApplicationComponent in onCreate and exposes it
 * through a static field. It also lazily creates a single Analytics tracker. MultiDex is installed
 * in attachBaseContext, which runs before onCreate.
 */
package com.calbedor.android.common.di;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.calbedor.android.R;

public class App extends MultiDexApplication{

    /**
     * Stays null until onCreate has run, so static callers must not read it earlier.
     */
    public static  ApplicationComponent applicationComponent;
    @SuppressLint("HardwareIds")
    @Override
    public void onCreate() {
        super.onCreate();
        analytics = GoogleAnalytics.getInstance(this);

        applicationComponent = DaggerApplicationComponent.builder()
                .androidModule(new AndroidModule(this))
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before any class in a secondary dex file is loaded.
        MultiDex.install(this);
    }

    private static GoogleAnalytics analytics;
    private static com.google.android.gms.analytics.Tracker tracker;

    /**
     * Synchronized so that concurrent first calls create only one tracker. It relies on analytics,
     * which is set in onCreate.
     */
    synchronized public com.google.android.gms.analytics.Tracker getDefaultTracker() {
        if (tracker == null)
            tracker = analytics.newTracker(R.xml.global_tracker);
        return tracker;
    }


    public static  ApplicationComponent getApplicationComponent(){
        return applicationComponent;
    }


}
