/*
 * Picks a bus city from a list fetched from the server once, when the screen opens. loadCities
 * shows the progress bar. On a code 1 reply it stores the list and runs the filter with the
 * current text, so anything typed during loading applies. Other replies and failures show a toast
 * and leave the list empty. After that onSearchChanged filters in memory, and onCitySelected ends
 * the screen with RESULT_OK.
 */
package com.calbedor.android.city.view.bus_city;

import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.bus_context.model.BusCity;
import android.view.View;

import com.calbedor.android.city.view.CityPickerActivity;
import com.calbedor.android.common.interfaces.BusInterface;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Picks a city of the bus service. The server's cities are loaded once and filtered as typed by
 * their Persian or English name. Returns select_bus_city_id, select_bus_city_dataf (Persian name)
 * and select_bus_city_data (English name).
 */
public class BusCityActivity extends CityPickerActivity<BusCity> {

    /**
     * Empty until the reply arrives, so anything typed earlier shows no cities, and the empty view
     * if text is present.
     */
    private List<BusCity> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCities();
    }

    private void loadCities() {
        progressBar.setVisibility(View.VISIBLE);
        // An empty parameter object is posted, so no city filter goes to the server.
        ApiRetrofit2SetSetting.createService(BusInterface.class).getCities(new PrimaryJsonObject().toJsonObject())
                .enqueue(new Callback<Response<List<BusCity>>>() {
                    @Override
                    public void onResponse(Call<Response<List<BusCity>>> call, retrofit2.Response<Response<List<BusCity>>> response) {
                        progressBar.setVisibility(View.GONE);
                        Response<List<BusCity>> result = response.body();
                        if (result != null && result.code == 1) {
                            cities = result.data;
                            // Uses the box's current text, so text typed during loading is applied
                            // to the fresh list.
                            onSearchChanged(searchText.getText().toString().trim());
                        } else
                            showError(result != null ? result.msg : "دریافت شهرها ممکن نشد");
                    }

                    @Override
                    public void onFailure(Call<Response<List<BusCity>>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        showError("ارتباط با سرور برقرار نشد");
                    }
                });
    }

    @Override
    protected void onSearchChanged(String text) {
        // Only nameEn is lowercased for matching, so "teh" and "TEH" both find "Tehran". name is
        // matched against the text exactly as typed.
        String typed = text.toLowerCase(Locale.ROOT);
        List<BusCity> found = new ArrayList<>();
        for (BusCity city : cities)
            if (city.name.contains(text) || city.nameEn.toLowerCase(Locale.ROOT).contains(typed))
                found.add(city);
        showCities(found);
    }

    @Override
    protected String nameOf(BusCity city) {
        return city.name;
    }

    @Override
    protected String detailOf(BusCity city) {
        return city.nameEn;
    }

    @Override
    protected void onCitySelected(BusCity city) {
        Intent data = new Intent();
        data.putExtra("select_bus_city_id", city.id);
        data.putExtra("select_bus_city_dataf", city.name);
        data.putExtra("select_bus_city_data", city.nameEn);
        setResult(RESULT_OK, data);
        finish();
    }
}
