/*
 * Retrofit declaration that fetches the site's base settings as a BaseSettingResult Call from a
 * posted JSON body.
 */
package com.calbedor.android.interfaces;

import com.google.gson.JsonObject;
import com.calbedor.android.model.base_setting.BaseSettingResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BaseSettingInterface {

    @POST("webservice/websiteinfo/BaseSetting?dev=1")
    Call<BaseSettingResult> GetBaseSetting(@Body JsonObject jsonObject);
}
