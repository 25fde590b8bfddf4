/*
 * Pairs the main screen's view callbacks with the presenter methods that drive them. The presenter
 * gets the view and a Context in onViewAttached, loads or clears the user, and answers through
 * showProgress, onError, onUserLogin, onUserInfo or onUserLogOut.
 */
package com.calbedor.android.view.main;

import android.content.Context;

import com.calbedor.android.common.local_storage.cache.model.User;

public interface MainContract {

    interface MainView {

        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void onError(Throwable throwable);

        void onUserLogin(boolean isLoggedIn);

        void onUserInfo(User user);

        void onUserLogOut();
    }

    interface MainPresenter {

        void onViewAttached(MainView view, Context context);

        void unSubscribe();

        void getCities();

        void invokeUser();

        void getUserInfo();

        User getUserInformation();

        void logOut();
    }
}
