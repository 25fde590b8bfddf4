/*
 * Abstraction over the flight data source, so that callers depend on this interface rather than on
 * Retrofit.
 */
package com.calbedor.android.flight.repository;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.SearchData;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

public interface Repository {

    /**
     * The day's flights for the route and date in jsonObject, delivered on the main thread.
     * count is the number of seats wanted; the list is not cut by it here.
     */
    Observable<Response<SearchData>> search(JsonObject jsonObject, int count);
}
