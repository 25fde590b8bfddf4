/*
 * Retrofit declaration of the city endpoint. The JSON body is posted, and the wrapped list of
 * CityItem comes back as an RxJava Observable.
 */
package com.calbedor.android.interactor;

import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApInterface {

    @POST("webservice/flight/City?dev=1")
    Observable<Response<List<CityItem>>> getCity(@Body JsonObject jsonObject);
}
