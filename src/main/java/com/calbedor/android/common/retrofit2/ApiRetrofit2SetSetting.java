/*
 * Builds a Retrofit service with Gson conversion, using a new Retrofit instance on every call.
 */
package com.calbedor.android.common.retrofit2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services for the plain screens. The system property api.url names the server.
 */
public class ApiRetrofit2SetSetting {

    private static final String BASE_URL = "https://travel.example/";

    public static <S> S createService(Class<S> service) {
        // The property overrides the built-in server. A value without a trailing slash gets one,
        // since Retrofit rejects a base URL whose path does not end in "/".
        String url = System.getProperty("api.url", BASE_URL);
        return new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
