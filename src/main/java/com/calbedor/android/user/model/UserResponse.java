/*
 * Gson model of the signed-in user. Fields without SerializedName, such as token and avatar, map
 * to JSON keys of the same name.
 */
package com.calbedor.android.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server sends it after login or registration.
 */
public class UserResponse {

    /**
     * Public as well as readable through getToken, so code can read or overwrite it directly.
     */
    public String token;
    @SerializedName("name")
    private String user_name;
    @SerializedName("cellphone")
    private String user_cellphone;
    private String avatar;
    /**
     * Kept as the server's text, with no numeric parsing here.
     */
    @SerializedName("mojodi")
    private String user_mojodi;
    @SerializedName("etebar")
    private String user_etebar;

    public String getToken() {
        return token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_cellphone() {
        return user_cellphone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_mojodi() {
        return user_mojodi;
    }

    public String getUser_etebar() {
        return user_etebar;
    }
}
