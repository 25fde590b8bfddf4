/*
 * Null-or-empty check on strings, used by the phone and form helpers.
 */
package com.calbedor.android.common.utils;

public class Strings {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
