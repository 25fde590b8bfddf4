/*
 * Searches the server's city list as the user types and returns the chosen city to the caller.
 * CityPickerActivity calls onSearchChanged with each new text, and nameOf and detailOf to fill the
 * rows. Each search replaces searchCall, so only one request is live at a time. onCitySelected
 * ends the screen with the city in the result Intent.
 */
package com.calbedor.android.city.view.hotel;

import android.content.Intent;
import android.parvazyab.com.hotel_context.model.HotelCity;
import android.view.View;

import com.calbedor.android.city.view.CityPickerActivity;
import com.calbedor.android.common.interfaces.HotelInterface;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Picks a city by asking the server for the cities of the "CountryCode" country that match the
 * typed text; a newer text cancels the request still running. Returns select_city_id_online,
 * select_city_name_online, select_city_name_en_online and select_city_state_name_online.
 */
public class SearchCityActivity extends CityPickerActivity<HotelCity> {

    /**
     * The request in flight, kept so the next text can cancel it; null before the first search.
     */
    private Call<Response<List<HotelCity>>> searchCall;

    @Override
    protected void onSearchChanged(String text) {
        // Cancelling first means a slow reply to an old text can no longer overwrite the list of a
        // newer one.
        if (searchCall != null)
            searchCall.cancel();
        // An empty text sends no request and just empties the list, e.g. after the user clears the
        // box.
        if (text.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            showCities(new ArrayList<>());
            return;
        }
        PrimaryJsonObject parameters = new PrimaryJsonObject();
        parameters.addProperty("Search", text);
        parameters.addProperty("CountryCode", getIntent().getStringExtra("CountryCode"));
        progressBar.setVisibility(View.VISIBLE);
        searchCall = ApiRetrofit2SetSetting.createService(HotelInterface.class).searchCity(parameters.toJsonObject());
        searchCall.enqueue(new Callback<Response<List<HotelCity>>>() {
            @Override
            public void onResponse(Call<Response<List<HotelCity>>> call, retrofit2.Response<Response<List<HotelCity>>> response) {
                progressBar.setVisibility(View.GONE);
                Response<List<HotelCity>> result = response.body();
                // Only code 1 counts as success. An HTTP error leaves body() null, so the fixed
                // message is shown instead of the server's msg.
                if (result != null && result.code == 1)
                    showCities(result.data);
                else
                    showError(result != null ? result.msg : "جستجوی شهر ممکن نشد");
            }

            @Override
            public void onFailure(Call<Response<List<HotelCity>>> call, Throwable t) {
                // A call cancelled by a newer search ends here; returning keeps that newer
                // search's progress bar up and shows no error.
                if (call.isCanceled())
                    return;
                progressBar.setVisibility(View.GONE);
                showError("ارتباط با سرور برقرار نشد");
            }
        });
    }

    @Override
    protected String nameOf(HotelCity city) {
        return city.name;
    }

    @Override
    protected String detailOf(HotelCity city) {
        return city.stateName;
    }

    @Override
    protected void onCitySelected(HotelCity city) {
        Intent data = new Intent();
        data.putExtra("select_city_id_online", city.id);
        data.putExtra("select_city_name_online", city.name);
        data.putExtra("select_city_name_en_online", city.nameEn);
        data.putExtra("select_city_state_name_online", city.stateName);
        // RESULT_OK with the four extras; the caller reads them under these exact keys.
        setResult(RESULT_OK, data);
        finish();
    }
}
