/*
 * Shows the flights found for one departure day in a swipe-to-refresh list. It lets the user step
 * a day back or forward, sort by price and filter by type, airline and hour. Searches go through
 * the injected presenter, which calls back onSearchResult, showProgress, hideProgress and onError.
 * The full result is kept in flights; sorting works on the adapter's list, while each filter pass
 * starts again from the full result. dateFight holds the current day and is read or moved by the
 * day buttons, refresh and searchByDate. Picking a flight hands it to the host activity through
 * FragmentInteractor and cancels any pending search.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.DateFight;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.CaptchaInfo;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.steps_ticket.FragmentInteractor;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter.SelectTicketAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SelectTicketFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
		SelectTicketContract.SearchView {
	public final String TAG = SelectTicketFragment.class.getSimpleName();
	/**
	 * Sent to the presenter as the Type of every search.
	 */
	public final String NO_CACHED_DATA = "0";
	private SelectTicketAdapter adapter;
	SwipeRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	private DateFight dateFight;
	/**
	 * Direction the next invokeSort call uses; it starts ascending and flips after each sort that
	 * runs.
	 */
	private boolean ascending = true;
	/**
	 * Last full search result; invokeFilter always filters from this list, not from what the
	 * adapter currently shows.
	 */
	private List<Flight> flights = new ArrayList<>();
	private Context context;
	public static final String INTERNAL_INFO_KEY = "internalInfo";
	private InternalInfo internalInfo;
	private TextView previousDayView;
	private TextView nextDayView;
	@Inject
	SelectTicketPresenter presenter;
	/**
	 * The host activity, cast in onCreateView; it is told to advance to the next step once a
	 * flight is picked.
	 */
	private FragmentInteractor<Integer> interactor;
	private RelativeLayout emptyView;

	public SelectTicketFragment() {
		// Clicking a flight moves the host to page 1 and passes it the flight and a CaptchaInfo
		// built from the flight's id, date and searchId. It then cancels the running search so a
		// late result cannot refill the list.
		adapter = new SelectTicketAdapter(flight -> {
			interactor.onPageChanged(1);
			interactor.SetFlightInfo(flight);
			interactor.SetCaptchaInfo(new CaptchaInfo(String.valueOf(flight.id), flight.date,
					String.valueOf(flight.searchId)));
			presenter.unSubscribe();
		});
		flightFilter = new FlightFilter();
	}

	private void initViews(View view) {
		emptyView = view.findViewById(R.id.relativeLayout_fragment_select_ticket_empty_view);
		previousDayView = view.findViewById(R.id.textView_fragment_select_ticket_previousDay);
		nextDayView = view.findViewById(R.id.textView_fragment_select_ticket_nextDay);
		recyclerView = view.findViewById(R.id.recyclerView_fragment_select_ticket);
		refreshLayout = view.findViewById(R.id.refreshLayout_fragment_select_ticket);
		refreshLayout.setColorScheme(R.color.colorAccent);
		refreshLayout.setOnRefreshListener(this);
		// Previous-day button: when getPrevious yields null, a message is shown and no search
		// runs.
		view.findViewById(R.id.linearLayout_fragment_select_ticket_previousDay).
				setOnClickListener(v -> {
					DateFight previous = dateFight.getPrevious();
					if (previous == null) {
						showMessage(getString(R.string.previous_day_cannot_to_be_shown));
						dateFight.getNext();
					} else {
						searchByDate(previous.toString());
					}
				});
		// The next-day button searches the following day with no limit check.
		view.findViewById(R.id.linearLayout_fragment_select_ticket_nextDay).
				setOnClickListener(v -> searchByDate(dateFight.getNext().toString()));
	}

	/**
	 * Stores the InternalInfo in the arguments bundle so onCreateView can read it back, including
	 * after the system recreates the fragment.
	 */
	public static SelectTicketFragment getInstance(InternalInfo internalInfo) {
		SelectTicketFragment fragment = new SelectTicketFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable(INTERNAL_INFO_KEY, internalInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onDestroyView() {
		// Cancels the pending search before the view goes away, so presenter callbacks do not
		// reach released views.
		presenter.unSubscribe();
		hideProgress();
		super.onDestroyView();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_select_ticket, container, false);
		// Injection must come first, because presenter is used two lines later and by every
		// search.
		TicketActivity.getComponent().plus(new SelectTicketModule()).inject(this);
		initViews(view);
		presenter.onViewAttached(this, context);
		context = getContext();
		// Throws ClassCastException unless the host activity implements FragmentInteractor.
		interactor = (FragmentInteractor<Integer>) getActivity();
		// Requires the fragment to be created through getInstance; otherwise getArguments returns
		// null.
		internalInfo = getArguments().getParcelable(INTERNAL_INFO_KEY);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		String selectedDate = internalInfo.date;
		LinearLayoutManager manager = new LinearLayoutManager(context,
				LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		// dateFight starts on the date chosen in the previous step, and the first search runs as
		// soon as the list is wired up.
		dateFight = new DateFight(selectedDate);
		searchByDate(dateFight.toString());
	}

	/**
	 * Labels the two day buttons with the month and day of the neighbouring days, then asks the
	 * presenter for flights on departDate. Cities and passenger counts come from internalInfo.
	 */
	private void searchByDate(String departDate) {
		// step back to label the previous day, then forward two days for the next day, then back to the current one
		dateFight.getPrevious();
		previousDayView.setText("(" + dateFight.getShMonth() + "/" + dateFight.getShDay() + ")");

		dateFight.getNext();
		dateFight.getNext();
		nextDayView.setText("(" + dateFight.getShMonth() + "/" + dateFight.getShDay() + ")");

		dateFight.getPrevious();
		presenter.search(internalInfo.originCity,
				internalInfo.goalCity,
				departDate, NO_CACHED_DATA,
				internalInfo.babyCount,
				internalInfo.childCount,
				internalInfo.adultCount
		);
	}

	/**
	 * Holds the distinct airlines of the last result; it is created in the constructor, so
	 * getFlightFilter never returns null.
	 */
	private FlightFilter flightFilter;

	public FlightFilter getFlightFilter() {
		return flightFilter;
	}

	/**
	 * Keeps the full list and rebuilds flightFilter.airlines with each distinct airlineP in
	 * first-seen order. For example, flights from A, B, A give [A, B].
	 */
	@Override
	public void onSearchResult(List<Flight> flight) {
		this.flights = flight;
		flightFilter.airlines.clear();
		for (Flight f: flight){
			String al=f.airlineP;
			if(!flightFilter.airlines.contains(al))
				flightFilter.airlines.add(al);
		}
		showFlights(flight);
	}

	/**
	 * An empty list shows emptyView and clears the adapter; otherwise emptyView is hidden and the
	 * flights go to adapter.addAll.
	 */
	private void showFlights(List<Flight> flight) {
		if (flight.size() > 0) {
			emptyView.setVisibility(View.GONE);
			adapter.addAll(flight);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			adapter.clearAll();
		}
	}

	/**
	 * Sorts the adapter's list in place by getPrice: ascending on the first call, descending on
	 * the next, and so on. Lists of two or fewer entries are left as they are and do not flip the
	 * direction.
	 */
	public void invokeSort() {
		if (adapter.getList().size() > 2) {
			if (ascending) {
				Collections.sort(adapter.getList(), (o1, o2) -> o1.getPrice().compareTo(o2.getPrice()));
				ascending = false;
			} else {
				Collections.sort(adapter.getList(), (o1, o2) -> o2.getPrice().compareTo(o1.getPrice()));
				ascending = true;
			}
			// The whole range is redrawn because any position may now hold a different flight.
			adapter.notifyItemRangeChanged(0, adapter.getItemCount());
		}
	}

	/**
	 * Applies three filters in turn to the full search result (type, then airline, then hour) and
	 * shows what remains. filterList must hold the hour filter at index 0, type at 1 and airline
	 * at 2. A filter with nothing selected lets every flight through.
	 */
	public void invokeFilter(List<FlightFilter> filterList) {
			List<Flight> filteredByType = new ArrayList<>();
			FlightFilter hourFilter = filterList.get(0);
			FlightFilter typeFilter = filterList.get(1);
			FlightFilter airlineFilter = filterList.get(2);

			//flight filtering by type
			if (typeFilter.isCharter || typeFilter.isSystem) {
				for (Flight flight : flights) {
					if (typeFilter.isCharter) {
						if (flight.isCharteri()) {
							filteredByType.add(flight);

						}
					} else if (!flight.isCharteri()) {
						filteredByType.add(flight);
					}
				}
			} else {
				filteredByType.addAll(flights);
			}

			//filtering by Airline
			List<Flight> filteredByAirline = new ArrayList<>();
			// Keeps the flights whose airlineP is among the chosen airlines.
			if (airlineFilter.airlines.size() > 0) {
				for (int i = 0; i < filteredByType.size(); i++) {
					if (airlineFilter.airlines.contains(filteredByType.get(i).airlineP))
						filteredByAirline.add(filteredByType.get(i));
				}
			}else{
				filteredByAirline.addAll(filteredByType);
			}

			//flight filtering by flight starttime
			List<Flight> filteredByHour = new ArrayList<>();
			// Only ptime values 8, 11, 17, 21 and 24 can match; once any hour is chosen, flights
			// with another ptime are dropped. For example, with only isEleven set, a flight with
			// ptime 11 stays and one with ptime 8 goes.
			if (hourFilter.isEight || hourFilter.isEleven || hourFilter.isSeventeen || hourFilter.isTwentyOne || hourFilter.isTwentyFour) {
				for (int i = 0; i < filteredByAirline.size(); i++) {
					Flight filteredFlightHour = filteredByAirline.get(i);
					switch (filteredFlightHour.ptime) {
						case 8:
							if (hourFilter.isEight)
								filteredByHour.add(filteredFlightHour);
							break;

						case 11:
							if (hourFilter.isEleven)
								filteredByHour.add(filteredFlightHour);
							break;

						case 17:
							if (hourFilter.isSeventeen)
								filteredByHour.add(filteredFlightHour);
							break;
						case 21:
							if (hourFilter.isTwentyOne)
								filteredByHour.add(filteredFlightHour);
							break;
						case 24:
							if (hourFilter.isTwentyFour)
								filteredByHour.add(filteredFlightHour);
							break;
					}
				}
			} else {
				filteredByHour.addAll(filteredByAirline);
			}
			showFlights(filteredByHour);
	}

	@Override
	public void showMessage(String message) {
		// Null or empty messages are ignored, so an error without a message shows nothing.
		if (!Strings.isNullOrEmpty(message))
			CustomDialog.Toast(context,message, 1500,2);
	}

	@Override
	public void showProgress() {
		refreshLayout.setRefreshing(true);
	}

	@Override
	public void hideProgress() {
		refreshLayout.setRefreshing(false);
	}

	@Override
	public void onError(Throwable throwable) {
		Timber.e(throwable);
		showMessage(throwable.getMessage());
	}

	@Override
	public void onRefresh() {
		// Refresh repeats the search for the day currently held by dateFight.
		searchByDate(dateFight.toString());
	}

	/**
	 * Counts the last full result, not the filtered list.
	 */
	public int getSizeFlights() {
		return  flights.size();
	}
}
