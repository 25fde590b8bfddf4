/*
 * Reads and writes the signed-in user as six separate string entries. SaveUser must be given every
 * field, since each call overwrites all six. getUser reads them back with "" or "0" defaults, and
 * getCredit parses the credit from that. clearUserInfo signs the user out by writing those same
 * defaults back.
 */
package com.calbedor.android.common.local_storage.cache;

import android.content.Context;

import com.calbedor.android.common.local_storage.cache.model.User;

/**
 * Keeps the signed-in user in MySharedPreferences.
 */
public class UserInformation {

    /**
     * Keys of the six entries; renaming one loses the value stored under the old key.
     */
    private static final String TOKEN = "user_token";
    private static final String NAME = "user_name";
    private static final String CELLPHONE = "user_cellphone";
    private static final String AVATAR = "user_avatar";
    private static final String MOJODI = "user_mojodi";
    private static final String ETEBAR = "user_etebar";

    public static void SaveUser(Context context, String token, String name, String cellphone, String avatar, String mojodi, String etebar) {
        MySharedPreferences.put(context, TOKEN, token);
        MySharedPreferences.put(context, NAME, name);
        MySharedPreferences.put(context, CELLPHONE, cellphone);
        MySharedPreferences.put(context, AVATAR, avatar);
        MySharedPreferences.put(context, MOJODI, mojodi);
        MySharedPreferences.put(context, ETEBAR, etebar);
    }

    /**
     * Never null; a signed-out user has the token "".
     */
    public static User getUser(Context context) {
        User user = new User();
        user.token = MySharedPreferences.get(context, TOKEN, "");
        user.name = MySharedPreferences.get(context, NAME, "");
        user.phoneNumber = MySharedPreferences.get(context, CELLPHONE, "");
        user.avatarUrl = MySharedPreferences.get(context, AVATAR, "");
        // Balances default to "0", so getCredit parses a number even before any sign-in.
        user.mojodi = MySharedPreferences.get(context, MOJODI, "0");
        user.etebar = MySharedPreferences.get(context, ETEBAR, "0");
        return user;
    }

    /**
     * The credit (etebar) in rials that purchases can take; 0 when unknown.
     */
    public static long getCredit(Context context) {
        // E.g. "150000" gives 150000, while "" or "1,500" fails to parse and gives 0.
        try {
            return Long.parseLong(getUser(context).etebar);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void clearUserInfo(Context context) {
        // Writes the same values getUser defaults to, so a cleared user reads exactly like one
        // never saved.
        SaveUser(context, "", "", "", "", "0", "0");
    }
}
