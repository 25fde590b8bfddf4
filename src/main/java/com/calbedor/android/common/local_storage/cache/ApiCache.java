/*
 * Lets callers read and add cached flight cities without knowing where they are stored.
 */
package com.calbedor.android.common.local_storage.cache;

import com.calbedor.android.common.local_storage.database.mode.CityItem;

import java.util.List;

/**
 * The phone's store of server data: the flight cities.
 */
public interface ApiCache {

    List<CityItem> loadCities();

    void saveCity(CityItem city);
}
