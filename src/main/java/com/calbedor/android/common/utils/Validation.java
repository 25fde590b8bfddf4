/*
 * Regex and emptiness checks for form fields; a null value always fails.
 */
package com.calbedor.android.common.utils;

import java.util.regex.Pattern;

/**
 * Form checks shared by login, register and contact.
 */
public class Validation {

    /**
     * Anchored on both ends: "09123456789" passes, while "+989123456789" and "9123456789" fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^09\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * An Iranian mobile number: 11 digits starting with 09.
     */
    public static boolean mobile(String value) {
        return value != null && MOBILE.matcher(value).matches();
    }

    public static boolean email(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }

    public static boolean password(String value) {
        // Any non-empty text is accepted, with no length or content rules.
        return !Strings.isNullOrEmpty(value);
    }
}
