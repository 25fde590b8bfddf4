/*
 * Retrofit declarations for paying bus, hotel and tour orders with credit, checking their status,
 * and extending an expired hotel order. Every method returns a Call that the caller must execute
 * or enqueue itself, and no scheduler is applied, unlike the Observable-based flight endpoints.
 */
package com.calbedor.android.payment.repository.Foreign_flight;

import com.calbedor.android.common.model.HotelExpired;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Credit purchase and status of bus, hotel and tour orders (body: id, UserCellphone, token), and
 * more time for an expired hotel order (body: reserveId, UserCellphone, token).
 */
public interface Repository {

    /**
     * Each product has a BuyCredit call answered with PaymentData and a Status call answered with
     * StatusResponse, the same pair of types the flight payment uses.
     */
    @POST("webservice/bus/payment/BuyCredit?dev=1")
    Call<Response<PaymentData>> buy_credit_bus(@Body JsonObject jsonObject);

    @POST("webservice/bus/payment/Status?dev=1")
    Call<Response<StatusResponse>> get_status_bus(@Body JsonObject jsonObject);

    @POST("webservice/hotel/payment/BuyCredit?dev=1")
    Call<Response<PaymentData>> buy_credit_hotel(@Body JsonObject jsonObject);

    @POST("webservice/hotel/payment/Status?dev=1")
    Call<Response<StatusResponse>> get_status_hotel(@Body JsonObject jsonObject);

    @POST("webservice/hotel/payment/MoreTime?dev=1")
    Call<Response<HotelExpired>> get_expired_hotel(@Body JsonObject jsonObject);

    @POST("webservice/tour/payment/BuyCredit?dev=1")
    Call<Response<PaymentData>> buy_credit_tour(@Body JsonObject jsonObject);

    @POST("webservice/tour/payment/Status?dev=1")
    Call<Response<StatusResponse>> get_status_tour(@Body JsonObject jsonObject);
}
