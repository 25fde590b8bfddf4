/*
 * Contract for city data from two sources: loadCities reads the local cache, getCity reads the
 * server, and saveCity writes one city back to the cache.
 */
package com.calbedor.android.interactor.repository;

import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;

public interface Repository {

    /**
     * The cities stored on the phone, at once.
     */
    Observable<List<CityItem>> loadCities();

    /**
     * The server's city list, delivered on the main thread.
     */
    Observable<Response<List<CityItem>>> getCity(JsonObject jsonObject);

    void saveCity(CityItem city);
}
