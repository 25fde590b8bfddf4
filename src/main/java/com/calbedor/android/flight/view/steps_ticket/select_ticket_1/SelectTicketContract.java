/*
 * Pairs the ticket search screen with its presenter. The view is attached first together with a
 * Context, and search then reports back through the progress, result, message or error callbacks.
 * unSubscribe ends the pending work.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import android.content.Context;

import com.calbedor.android.common.model.Flight;

import java.util.List;

public interface SelectTicketContract {

    interface SearchView {

        void onSearchResult(List<Flight> flight);

        void showMessage(String message);

        void showProgress();

        void hideProgress();

        void onError(Throwable throwable);
    }

    interface SearchPresenter {

        void onViewAttached(SearchView view, Context context);

        void unSubscribe();

        void search(String Origin, String Destination,
                    String DepartDate, String Type,
                    int babyCount, int childCount, int adultCount);
    }
}
