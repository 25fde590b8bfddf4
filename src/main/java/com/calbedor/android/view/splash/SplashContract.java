/*
 * Contract between the splash screen and its presenter. getCities answers with one of two
 * onLoadCity overloads: the overload that takes a list when the cities had to be fetched, and the
 * empty one when they were already stored. storeCities saves a fetched list.
 */
package com.calbedor.android.view.splash;

import android.content.Context;

import com.calbedor.android.common.local_storage.database.mode.CityItem;

import java.util.List;

public interface SplashContract {

    interface View {

        void showProgress();

        void hideProgress();

        void onError(Throwable throwable);

        /**
         * The server's cities, fetched because none were stored.
         */
        void onLoadCity(List<CityItem> cities);

        /**
         * The cities were already stored.
         */
        void onLoadCity();
    }

    interface Presenter {

        void onViewAttached(View view, Context context);

        void unSubscribe();

        void getCities();

        void storeCities(List<CityItem> data);
    }
}
