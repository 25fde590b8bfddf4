/*
 * A thin string get and put over the injected SharedPreferences.
 */
package com.calbedor.android.common.local_storage.cache;

import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPrefsHelper {

    private final SharedPreferences preferences;

    @Inject
    public SharedPrefsHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes the file in the background, so a read right
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
