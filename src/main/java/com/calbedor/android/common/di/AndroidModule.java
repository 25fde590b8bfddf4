/*
 * Dagger bindings backed by the application object: every injected Context is the App itself, and
 * one default SharedPreferences is shared app-wide within the singleton scope.
 */
package com.calbedor.android.common.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AndroidModule {

    private final App application;

    public AndroidModule(App application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // The same default file that PreferenceManager gives anywhere else in the app.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
