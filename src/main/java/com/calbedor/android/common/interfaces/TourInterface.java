/*
 * Retrofit endpoint of the tour service: one JSON-bodied search whose reply is the Response
 * envelope around the list of tours.
 */
package com.calbedor.android.common.interfaces;

import android.parvazyab.com.tour_context.model.Tour;

import com.calbedor.android.common.model.Response;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TourInterface {

    /**
     * The tours to CityId; an empty CityId gives every tour.
     */
    @POST("webservice/tour/Search?dev=1")
    Call<Response<List<Tour>>> search(@Body JsonObject jsonObject);
}
