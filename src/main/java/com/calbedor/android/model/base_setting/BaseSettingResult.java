/*
 * Gson envelope for the base-settings reply: status code, message and a BaseSettingData block,
 * read through getters once parsed. A missing code parses as 0.
 */
package com.calbedor.android.model.base_setting;

import com.google.gson.annotations.SerializedName;

public class BaseSettingResult {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private BaseSettingData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public BaseSettingData getData() {
        return data;
    }
}
