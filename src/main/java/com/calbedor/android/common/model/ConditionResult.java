/*
 * Gson model for the terms-and-conditions reply: a numeric code, a message and a ConditionData
 * payload. Fields missing from the JSON leave code at 0 and the other fields null. The Gson built
 * in ApiModule uses default settings, so @Expose has no effect there.
 */
package com.calbedor.android.common.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConditionResult {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private ConditionData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ConditionData getData() {
        return data;
    }

    public void setData(ConditionData data) {
        this.data = data;
    }

}
