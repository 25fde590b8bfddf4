/*
 * Login screen and presenter talk through these interfaces. The view is attached with a Context,
 * and loginUser starts the request. The view then hears back through progress, message, error or
 * onLoginUserResult, which carries no data.
 */
package com.calbedor.android.user;

import android.content.Context;

/**
 * What the login screen and its presenter offer each other.
 */
public interface LoginContract {

    interface LoginView {

        void onLoginUserResult();

        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void onError(Throwable throwable);
    }

    interface LoginPresenter {

        void onViewAttached(LoginView view, Context context);

        void unSubscribe();

        void loginUser(String userName, String password);
    }
}
