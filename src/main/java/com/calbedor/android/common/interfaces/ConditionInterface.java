/*
 * Retrofit endpoint that POSTs a JSON body to the terms-and-conditions path, with the query
 * "dev=1" fixed, and parses the reply into ConditionResult.
 */
package com.calbedor.android.common.interfaces;

import com.google.gson.JsonObject;
import com.calbedor.android.common.model.ConditionResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConditionInterface {

    @POST("webservice/websiteinfo/TermAndCondition?dev=1")
    Call<ConditionResult> GetTermAndCondition(@Body JsonObject jsonObject);

}
