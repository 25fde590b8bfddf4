/*
 * Implements the city repository with two paths. Server calls go through ApInterface on the io
 * scheduler and deliver their results on the main thread. Reads and writes of stored cities go
 * straight to ApiCache.
 */
package com.calbedor.android.interactor.repository;

import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.interactor.ApInterface;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

public class RepositoryImpl implements Repository {

    private final ApInterface apInterface;
    private final ApiCache apiCache;
    private final SchedulerProvider schedulerProvider;

    @Inject
    public RepositoryImpl(ApInterface apInterface, ApiCache apiCache, SchedulerProvider schedulerProvider) {
        this.apInterface = apInterface;
        this.apiCache = apiCache;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Observable<List<CityItem>> loadCities() {
        // fromCallable defers the cache read until subscription. Because no subscribeOn is applied
        // here, the read runs on the subscriber's thread.
        return Observable.fromCallable(apiCache::loadCities);
    }

    @Override
    public Observable<Response<List<CityItem>>> getCity(JsonObject jsonObject) {
        return apInterface.getCity(jsonObject)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread());
    }

    @Override
    public void saveCity(CityItem city) {
        // Called directly, with no scheduler, on the caller's thread.
        apiCache.saveCity(city);
    }
}
