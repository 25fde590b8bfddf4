/*
 * Gives the user feature its login call and local saving of the logged-in user. getLogin hands
 * back the network Observable from EndPoint with its threads already chosen. saveUser writes the
 * reply's fields to the UserInformation cache. Dagger builds the class through its @Inject
 * constructor.
 */
package com.calbedor.android.user.repository;

import android.content.Context;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.user.model.UserResponse;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import io.reactivex.Observable;

public class RepositoryImpl implements Repository {

    private final EndPoint endPoint;
    private final SchedulerProvider schedulerProvider;

    @Inject
    public RepositoryImpl(EndPoint endPoint, SchedulerProvider schedulerProvider) {
        this.endPoint = endPoint;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Observable<Response<UserResponse>> getLogin(JsonObject jsonObject) {
        // The request runs on the io scheduler, so the network call stays off the main thread, and
        // results come back on the main thread, so subscribers can touch views. Nothing is sent
        // until someone subscribes.
        return endPoint.getLogin(jsonObject)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public void saveUser(Context context, UserResponse user) {
        // Copies the token, name, cellphone, avatar and the two balance fields, in the order
        // SaveUser takes them; a null user fails here with a NullPointerException.
        UserInformation.SaveUser(context, user.getToken(), user.getUser_name(), user.getUser_cellphone(),
                user.getAvatar(), user.getUser_mojodi(), user.getUser_etebar());
    }
}
