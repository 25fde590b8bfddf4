/*
 * Retrofit declarations for flight payment. One posts a JSON body to read an order's status and
 * the other buys the order with credit. Both return RxJava Observables of Response.
 */
package com.calbedor.android.payment.repository;

import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EndPoint {

    @POST("webservice/flight/payment/Status?dev=1")
    Observable<Response<StatusResponse>> getStatus(@Body JsonObject jsonObject);

    @POST("webservice/flight/payment/BuyCredit?dev=1")
    Observable<Response<PaymentData>> buyTicket(@Body JsonObject jsonObject);
}
