/*
 * Static helpers the app's screens share: price formatting, a connectivity check, today's Persian
 * date as an int, phone number layout, and intents for dialling, email and web links. Every intent
 * is started through start(), which adds the flag needed to launch from any Context.
 */
package com.calbedor.android.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;

public class PublicFunction {

    /**
     * Groups the digits of a price by thousands: "1500000", "1500000.0" and "1.5E6" all give
     * "1,500,000". Text that is not a number is returned as it is.
     */
    public static String Pool(String number) {
        try {
            // BigDecimal accepts decimals and exponents, and longValue drops the fraction, so
            // "1500000.75" gives "1,500,000". Locale.US fixes the comma separator and Latin
            // digits. A null or empty input goes to the catch and comes back as it was.
            return String.format(Locale.US, "%,d", new BigDecimal(number.trim()).longValue());
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    public static boolean net_check(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no connectivity service or no active network, the result is false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The Persian date of a time as the int yyyymmdd, the form the date pickers take.
     */
    public static int ConvertPersianToInt(long time) {
        PersianDate date = new PersianDate(new Date(time));
        // The Persian month is 1-based, so year Y, month 7 and day 9 give Y*10000 + 709, the same
        // shape as GregorianDatePicker.today().
        return date.getShYear() * 10000 + date.getShMonth() * 100 + date.getShDay();
    }

    /**
     * Splits a phone number for reading: a mobile as 0912 345 6789, a line as 021-12345678.
     */
    public static String TellStyle(String number) {
        // Both null and empty give "", never null.
        if (Strings.isNullOrEmpty(number))
            return "";
        // Checked before the landline rule, because an "09" number also starts with "0".
        // "09123456789" becomes "0912 345 6789".
        if (number.length() == 11 && number.startsWith("09"))
            return number.substring(0, 4) + " " + number.substring(4, 7) + " " + number.substring(7);
        // The first three characters are taken as the area code: "02112345678" becomes
        // "021-12345678". Numbers of three characters or fewer, and numbers that do not start with
        // 0, are returned unchanged.
        if (number.length() > 3 && number.startsWith("0"))
            return number.substring(0, 3) + "-" + number.substring(3);
        return number;
    }

    /**
     * Opens the dialer with the number; type 1 calls it at once.
     */
    public static void Call_Dial(Context context, String number, int type) {
        // Any type other than 1 only opens the dialer with the number filled in. ACTION_CALL
        // places the call at once and needs the CALL_PHONE permission.
        Intent intent = new Intent(type == 1 ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        start(context, intent);
    }

    public static void OpenEmail(Context context, String email) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void OpenUrl(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static String GetVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, callers get an empty string rather than an
            // exception.
            return "";
        }
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK is needed when the context is not an Activity; without it, startActivity throws
        // from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
