/*
 * Runs the flight search for the select-ticket screen: it builds the request, keeps only flights
 * with enough seats and reports to the attached view. onViewAttached must run first, because it
 * sets the view and the CompositeDisposable that search and unSubscribe use. Each search first
 * clears the previous one, so only the latest request can deliver results.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import android.content.Context;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.flight.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

public class SelectTicketPresenter implements SelectTicketContract.SearchPresenter {
	private SelectTicketContract.SearchView view;
	private Context context;
	private Repository repository;
	private CompositeDisposable subscriptions;
	@Inject
	SelectTicketPresenter(Repository repository) {
		this.repository = repository;
	}



	@Override
	public void onViewAttached(SelectTicketContract.SearchView view, Context context) {
		subscriptions = new CompositeDisposable();
		this.view = view;
		this.context = context;
	}




	@Override
	public void unSubscribe() {
		view.hideProgress();
		subscriptions.clear();
	}

	@Override
	public void search(String Origin, String Destination,
					   String DepartDate, String Type,
					   int babyCount, int childCount, int adultCount) {
		// Babies are not counted toward the seats needed: 2 adults, 1 child and 1 baby give count
		// 3, so a flight with capacity "2" is dropped.
		int count = childCount + adultCount ;
		unSubscribe();
		view.showProgress();
		PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject();
		primaryJsonObject.addProperty("Origin", Origin);
		primaryJsonObject.addProperty("Destination", Destination);
		primaryJsonObject.addProperty("DepartDate", DepartDate);
		primaryJsonObject.addProperty("Type", Type);//"0"
		// toList gathers all passing flights into one list, so onNext fires once per search,
		// possibly with an empty list. A non-numeric capacity makes parseInt throw, and the search
		// ends in onError.
		Disposable disposable = repository.search(primaryJsonObject.toJsonObject(),count)
				.map(response -> response.data.data)
				.flatMapIterable(list -> list)
				.filter(flightInfo -> Integer.parseInt(flightInfo.capacity) >= count)
				.toList()
				.toObservable()
				.subscribeWith(new DisposableObserver<List<Flight>>() {
					@Override
					public void onNext(List<Flight> searchItems) {
						deliverResults(searchItems);
					}

					@Override
					public void onError(Throwable throwable) {
						view.hideProgress();
						// Errors whose message contains "unexpected" are replaced by a fixed
						// message for the view; all others pass through unchanged.
						if (throwable.getMessage() != null && throwable.getMessage().contains("unexpected"))
							view.onError(new Throwable("عدم دسترسی به اینترنت"));
						else
							view.onError(throwable);
					}

					@Override
					public void onComplete() {
						view.hideProgress();
					}
				});
		subscriptions.add(disposable);
	}

	private void deliverResults(List<Flight> searchItems) {
		view.onSearchResult(searchItems);
	}

}
