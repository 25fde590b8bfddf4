/*
 * Static, typed put/get overloads over a single preferences file, addressed by the string key
 * constants below. Each put opens the file, writes one value and calls commit(), which writes to
 * disk synchronously on the calling thread. Each get returns the caller's third argument when the
 * key is absent. deleteSavedData wipes the whole file, so the key constants share one lifetime.
 */
package com.calbedor.android.common.local_storage.cache;

import android.content.Context;

import java.util.Set;

/**
 * Every accessor opens the same private file, "com.calbedor.android_preferences". That is the
 * default-preferences name when the package is com.calbedor.android.
 */
public class MySharedPreferences {
    /**
     * Key names are stored exactly as these strings, so renaming a value orphans data saved under
     * the old key.
     */
    public static final String FIST_LOGIN = "FIST_LOGIN";
    public static final String ALERT = "alert";

    public static final String LAST_UPDATE_CITY ="LAST_UPDATE_CITY";

    public static final String COMPANY_NAME_SITE ="componyNameSite";
    public static final String LOGO ="LOGO";
    public static final String TELL ="TELL";
    public static final String ADDRESS ="ADDRESS";
    public static final String EMAIL ="EMAIL";
    public static final String ACTIVETA ="ACTIVETA";
    public static final String ACTIVEBU ="ACTIVEBU";
    public static final String ACTIVEDH ="ACTIVEDH";
    public static final String ACTIVEDF ="ACTIVEDF";
    public static final String ACTIVETO ="ACTIVETO";
    public static final String ACTIVEIH ="ACTIVEIH";
    public static final String ACTIVEIF ="ACTIVEIF";

    public static void put(Context context, String tag, boolean value){
        // commit() blocks until the write finishes, and its boolean result is ignored here, so a
        // failed write goes unnoticed.
        context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).edit().putBoolean(tag, value).commit();
    }

    /**
     * The third argument is the default returned for a missing key. Reading a key stored under
     * another type, such as an int key read as boolean, throws ClassCastException.
     */
    public static boolean get(Context context, String tag, boolean value){
        return context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).getBoolean(tag, value);
    }

    public static void put(Context context, String tag, int value){
        context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).edit().putInt(tag, value).commit();
    }

    public static int get(Context context, String tag, int value){
        return context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).getInt(tag, value);
    }

    public static void put(Context context, String tag, String value){
        context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).edit().putString(tag, value).commit();
    }

    public static String get(Context context, String tag, String value){
        return context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).getString(tag, value);
    }

    public static void put(Context context, String tag, float value){
        context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).edit().putFloat(tag, value).commit();
    }

    public static float get(Context context, String tag, float value){
        return context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).getFloat(tag, value);
    }

    public static void put(Context context, String tag, Set<String> value){
        context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).edit().putStringSet(tag, value).commit();
    }

    /**
     * Android requires that the returned set not be modified in place. Copy it before changing and
     * writing it back.
     */
    public static Set<String> get(Context context, String tag, Set<String> value){
        return context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).getStringSet(tag, value);
    }



    /**
     * Removes every key in the file, not just those declared here.
     */
    public static void deleteSavedData(Context context) {
        context.getSharedPreferences("com.calbedor.android"+"_preferences", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
