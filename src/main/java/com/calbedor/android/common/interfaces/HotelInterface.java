/*
 * Retrofit endpoints of the hotel service, both sent as a JSON body and answered in the Response
 * envelope. searchCity backs the online city picker, which sends Search and CountryCode. search
 * lists the hotels of one city for a stay.
 */
package com.calbedor.android.common.interfaces;

import android.parvazyab.com.hotel_context.model.Hotel;
import android.parvazyab.com.hotel_context.model.HotelCity;

import com.calbedor.android.common.model.Response;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HotelInterface {

    /**
     * Search is the typed text, CountryCode the country the cities are in.
     */
    @POST("webservice/hotel/SearchCity?dev=1")
    Call<Response<List<HotelCity>>> searchCity(@Body JsonObject jsonObject);

    /**
     * CityId, and CheckIn and CheckOut as "yyyy-MM-dd".
     */
    @POST("webservice/hotel/Search?dev=1")
    Call<Response<List<Hotel>>> search(@Body JsonObject jsonObject);
}
