/*
 * Gson envelope for the order-history reply: status code, message, and the orders grouped by kind
 * in OrderHistoryData, read through getters.
 */
package com.calbedor.android.model.order_history;

import com.google.gson.annotations.SerializedName;

public class OrderHistoryResult {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private OrderHistoryData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderHistoryData getData() {
        return data;
    }
}
