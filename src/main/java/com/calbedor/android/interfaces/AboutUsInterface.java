/*
 * Retrofit declaration that posts a JSON body to the about-us endpoint and returns an
 * AboutUsResult Call to execute or enqueue.
 */
package com.calbedor.android.interfaces;

import com.google.gson.JsonObject;
import com.calbedor.android.model.about_us.AboutUsResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AboutUsInterface {

    @POST("webservice/websiteinfo/AboutUs?dev=1")
    Call<AboutUsResult> GetAboutUs(@Body JsonObject jsonObject);
}
