/*
 * Contract for login data: getLogin asks the server, and saveUser stores a returned UserResponse
 * through the given Context.
 */
package com.calbedor.android.user.repository;

import android.content.Context;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.user.model.UserResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public interface Repository {

    /**
     * The server's answer to cellphone and password, delivered on the main thread.
     */
    Observable<Response<UserResponse>> getLogin(JsonObject jsonObject);

    /**
     * Takes the Context on each call instead of holding one.
     */
    void saveUser(Context context, UserResponse user);
}
