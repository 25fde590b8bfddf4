/*
 * Retrofit endpoints of the bus service. Each takes its parameters as one JSON body and returns
 * the server's Response envelope, whose code must be checked before data is used.
 */
package com.calbedor.android.common.interfaces;

import android.parvazyab.com.bus_context.model.Bus;
import android.parvazyab.com.bus_context.model.BusCity;

import com.calbedor.android.common.model.Response;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusInterface {

    @POST("webservice/bus/Cities?dev=1")
    Call<Response<List<BusCity>>> getCities(@Body JsonObject jsonObject);

    /**
     * Origin and Destination are city ids, DepartDate is "yyyy-MM-dd".
     */
    @POST("webservice/bus/Search?dev=1")
    Call<Response<List<Bus>>> search(@Body JsonObject jsonObject);
}
