/*
 * Retrofit declaration that posts a JSON body to the order-history endpoint. The result holds the
 * orders grouped by kind in OrderHistoryData.
 */
package com.calbedor.android.interfaces;

import com.google.gson.JsonObject;
import com.calbedor.android.model.order_history.OrderHistoryResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderHistoryInterface {

    /**
     * The orders of the user named by UserCellphone and token.
     */
    @POST("webservice/user/OrderHistory?dev=1")
    Call<OrderHistoryResult> GetOrderHistory(@Body JsonObject jsonObject);
}
