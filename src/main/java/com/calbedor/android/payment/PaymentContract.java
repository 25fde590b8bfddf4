/*
 * Pairs the payment screen with its presenter. After onViewAttached, getStatus and buyTicket each
 * take an order id and a token, and they report back through progress, message, error or
 * onPaymentResult. unSubscribe ends pending work.
 */
package com.calbedor.android.payment;

import android.content.Context;

import com.calbedor.android.common.model.StatusResponse;

public interface PaymentContract {

    interface View {

        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void onError(Throwable throwable);

        /**
         * The order's state after a status check that the server answered with code 1.
         */
        void onPaymentResult(StatusResponse response);
    }

    interface Presenter {

        void onViewAttached(View view, Context context);

        void unSubscribe();

        void getStatus(String orderId, String token);

        void buyTicket(String orderId, String token);
    }
}
