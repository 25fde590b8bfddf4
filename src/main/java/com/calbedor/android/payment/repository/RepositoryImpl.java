/*
 * Implements the payment repository by handing each request body unchanged to the Retrofit
 * EndPoint and adding the threading the interface promises.
 */
package com.calbedor.android.payment.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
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
    public Observable<Response<StatusResponse>> getStatus(JsonObject jsonObject) {
        // subscribeOn moves the HTTP call to the io scheduler, and observeOn moves its result and
        // errors to the main thread so subscribers may update views. Both operators take effect
        // only once something subscribes.
        return endPoint.getStatus(jsonObject)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public Observable<Response<PaymentData>> buyTicket(JsonObject jsonObject) {
        return endPoint.buyTicket(jsonObject)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }
}
