/*
 * Retrofit declaration of the login request: a posted JSON body answered with the user, wrapped in
 * Response, as an Observable.
 */
package com.calbedor.android.user.repository;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.user.model.UserResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EndPoint {

    @POST("webservice/user/Login?dev=1")
    Observable<Response<UserResponse>> getLogin(@Body JsonObject jsonObject);
}
