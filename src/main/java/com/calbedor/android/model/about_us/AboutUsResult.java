/*
 * Gson envelope for the about-us reply: a numeric status code, a message text and the page data,
 * each read-only after parsing.
 */
package com.calbedor.android.model.about_us;

import com.google.gson.annotations.SerializedName;

public class AboutUsResult {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private AboutUsData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public AboutUsData getData() {
        return data;
    }
}
