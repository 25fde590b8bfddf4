/*
 * Retrofit declaration that posts the registration form as a JSON body and returns a
 * RegisterResult Call.
 */
package com.calbedor.android.user.interfaces;

import com.calbedor.android.user.model.register.RegisterResult;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegisterInterface {

    @POST("webservice/user/Register?dev=1")
    Call<RegisterResult> GetRegister(@Body JsonObject jsonObject);
}
