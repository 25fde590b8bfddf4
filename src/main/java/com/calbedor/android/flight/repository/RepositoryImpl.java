/*
 * Repository backed by the Retrofit EndPoint, with threading applied through SchedulerProvider.
 */
package com.calbedor.android.flight.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.SearchData;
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
    public Observable<Response<SearchData>> search(JsonObject jsonObject, int count) {
        // The request runs on the io scheduler and its results are delivered on the main thread.
        // Nothing is sent until someone subscribes, and each new subscription posts the search
        // again. count is not used here.
        return endPoint.search(jsonObject)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }
}
