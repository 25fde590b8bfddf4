/*
 * Stores the flight cities as a single JSON array string under one preferences key, so every save
 * reads, edits and rewrites the whole list.
 */
package com.calbedor.android.common.local_storage.cache;

import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the cities as one JSON list in the shared preferences.
 */
public class ApiCacheImpl implements ApiCache {

    private static final String CITIES = "cities";
    private final SharedPrefsHelper helper;
    private final Gson gson = new Gson();

    public ApiCacheImpl(SharedPrefsHelper helper) {
        this.helper = helper;
    }

    @Override
    public List<CityItem> loadCities() {
        // With nothing saved, the default "[]" parses to an empty list, never null.
        return gson.fromJson(helper.get(CITIES, "[]"), new TypeToken<List<CityItem>>() {}.getType());
    }

    /**
     * Adds the city, or replaces the stored one with the same code.
     */
    @Override
    public synchronized void saveCity(CityItem city) {
        // synchronized keeps two concurrent saves from both reading the old list and one losing
        // the other's city. A replaced city moves to the end of the list.
        List<CityItem> cities = loadCities();
        cities.removeIf(item -> item.nameEn.equals(city.nameEn));
        cities.add(city);
        helper.put(CITIES, gson.toJson(cities));
    }
}
