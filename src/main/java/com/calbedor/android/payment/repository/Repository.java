/*
 * Contract for the two payment requests of one order. Callers build the JsonObject body themselves
 * and receive the server's wrapped reply as an Observable.
 */
package com.calbedor.android.payment.repository;

import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public interface Repository {

    /**
     * The order's state (body: id, token), delivered on the main thread.
     */
    Observable<Response<StatusResponse>> getStatus(JsonObject jsonObject);

    /**
     * Pays the order from the user's credit (body: id, token), delivered on the main thread.
     */
    Observable<Response<PaymentData>> buyTicket(JsonObject jsonObject);
}
