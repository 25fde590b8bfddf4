/*
 * Gson envelope for both contact-us replies: status code, message and ContactUsData, the last of
 * which is absent when only a message was sent.
 */
package com.calbedor.android.model.contact_us;

import com.google.gson.annotations.SerializedName;

public class ContactUsResult {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private ContactUsData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContactUsData getData() {
        return data;
    }
}
