/*
 * Retrofit API definition for the flight search call.
 */
package com.calbedor.android.flight.repository;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.SearchData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EndPoint {

    /**
     * The JSON body is posted as it is, and the dev=1 query is fixed in the path.
     */
    @POST("webservice/flight/Search?dev=1")
    Observable<Response<SearchData>> search(@Body JsonObject jsonObject);
}
