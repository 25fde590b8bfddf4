/*
 * Fills the shared city picker with the flight cities held in the local repository. onCreate
 * subscribes to loadCities, and when the list arrives it re-runs the filter with whatever was
 * typed in the meantime. onSearchChanged then narrows that list on each keystroke. onCitySelected
 * returns the tapped city's name and nameEn under the two public keys.
 */
package com.calbedor.android.city.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.android.common.di.App;
import com.calbedor.android.common.local_storage.database.mode.CityItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks a flight city from the cities stored on the phone, narrowed as the user types. The title
 * comes from the "title" extra; a tap returns the city's name and code with RESULT_OK.
 */
public class CityActivity extends CityPickerActivity<CityItem> {

    public static final String SELECT_CITY_NAME_KEY = "selected_city_name";
    public static final String SELECT_CITY_EN_KEY = "selected_city_en";

    /**
     * Empty until the repository delivers, so typing before then finds nothing.
     */
    private List<CityItem> cities = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getApplicationComponent().repository()
                .loadCities()
                .subscribe(list -> {
                    cities = list;
                    // Re-filters so that text typed while loading is applied to the new list.
                    onSearchChanged(searchText.getText().toString().trim());
                });
    }

    /**
     * Shows the cities whose Persian name or code contains the typed text.
     */
    @Override
    protected void onSearchChanged(String text) {
        // Lowercased with Locale.US so the nameEn match ignores case: "TEH" finds "Tehran". name
        // is compared with this lowercased text as it is.
        String query = text.toLowerCase(Locale.US);
        List<CityItem> found = new ArrayList<>();
        for (CityItem city : cities)
            if (city.name.contains(query) || city.nameEn.toLowerCase(Locale.US).contains(query))
                found.add(city);
        showCities(found);
    }

    @Override
    protected String nameOf(CityItem city) {
        return city.name;
    }

    @Override
    protected String detailOf(CityItem city) {
        return city.nameEn;
    }

    @Override
    protected void onCitySelected(CityItem city) {
        Intent result = new Intent();
        result.putExtra(SELECT_CITY_NAME_KEY, city.name);
        result.putExtra(SELECT_CITY_EN_KEY, city.nameEn);
        setResult(RESULT_OK, result);
        finish();
    }
}
