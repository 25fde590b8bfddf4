/*
 * Builds a vertical list of checkboxes for one filter group chosen by mode: 0 for the five
 * departure time slots, 1 for the two flight types, 2 for the airlines in the supplied
 * FlightFilter. Each checkbox carries its label as its tag. Its listener writes the choice into
 * applyFilter, which callers read through getApplyFilter. clearFilter unchecks every box and
 * resets applyFilter.
 */
package com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.android.common.model.FlightFilter;
import com.calbedor.android.flight.R;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout {

	private final String labelSlot0 = "صبح";
	private final String labelSlot1 = "ظهر";
	private final String labelSlot2 = "عصر";
	private final String labelSlot3 = "شب";
	private final String labelSlot4 = "نیم شب";
	private final String labelTypeFirst = "سیستمی";
	private final String labelTypeSecond = "چارتر";
	private LayoutInflater inflater;
	private String[] slotLabels = {
			labelSlot0,
			labelSlot1,
			labelSlot2,
			labelSlot3,
			labelSlot4
	};
	/**
	 * Parallel to slotLabels: index i gives the hour text shown beside label i, so both arrays
	 * must stay the same length.
	 */
	private String[] slotHours = {
			"قبل از ۸",
			"۸تا۱۱",
			"۱۱تا۱۴",
			"۱۴تا۲۰",
			"۲۰به بعد"
	};

	private String[] typeLabels = {labelTypeFirst, labelTypeSecond};

	private FlightFilter filter;
	/**
	 * 0 for time, 1 for type, 2 for airline; any other value builds no items.
	 */
	private int mode;
	private FlightFilter applyFilter = new FlightFilter();

	public FlightFilter getApplyFilter() {
		return applyFilter;
	}

	List<CheckBox> checkBoxes = new ArrayList<>();

	/**
	 * Layout-inflation constructor: mode stays 0 and filter stays null, so it always shows the
	 * time slots.
	 */
	public FilterView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		populateItems();
	}

	public FilterView(Context context, FlightFilter flightFilter, int mode) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.filter = flightFilter;
		this.mode = mode;
		setOrientation(VERTICAL);
		populateItems();
	}

	private void populateItems() {
		switch (mode) {
			// for time
			case 0:
				for (int i = 0; i < slotLabels.length; i++) {
					addSlotItem(slotLabels[i],slotHours[i]);
				}
				break;
			// for type
			case 1:
				for (String label : typeLabels) {
					addTypeItem(label);
				}
				break;
			// for airline
			case 2:
				// Needs a non-null filter, which only the three-argument constructor sets.
				for (String airline : filter.airlines) {
					addAirlineItem(airline);
				}
				break;
		}
	}

	private void addTypeItem(String label) {
		View view = inflater.inflate(R.layout.partial_item_filter, null);
		CheckBox checkBox = view.findViewById(R.id.checkbox_partial_item_filter);
		checkBoxes.add(checkBox);
		checkBox.setTag(label);
		// Switching on the tag maps the checkbox back to its flag: the first type label sets
		// isSystem, the second sets isCharter.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			String tag = (String) buttonView.getTag();
			switch (tag) {
				case labelTypeFirst:
					applyFilter.isSystem = isChecked;
					break;
				case labelTypeSecond:
					applyFilter.isCharter = isChecked;
					break;
			}
		});
		TextView hour = view.findViewById(R.id.textView_partial_item_filter_hour);
		TextView tv = view.findViewById(R.id.textView_partial_item_filter_title);
		tv.setText(label);
		// INVISIBLE hides the hour text but still reserves its space in the row.
		hour.setVisibility(INVISIBLE);
		addView(view);
	}

	private void addSlotItem(String label,String hourLabel) {
		View view = inflater.inflate(R.layout.partial_item_filter, null);
		CheckBox checkBox = view.findViewById(R.id.checkbox_partial_item_filter);
		checkBoxes.add(checkBox);
		checkBox.setTag(label);
		// Slots 0 to 4 set isEight, isEleven, isSeventeen, isTwentyOne and isTwentyFour. These are
		// the flags the fragment's hour filter matches against ptime 8, 11, 17, 21 and 24.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			String tag = (String) buttonView.getTag();
			switch (tag) {
				case labelSlot0:
					applyFilter.isEight = isChecked;
					break;
				case labelSlot1:
					applyFilter.isEleven = isChecked;
					break;
				case labelSlot2:
					applyFilter.isSeventeen = isChecked;
					break;
				case labelSlot3:
					applyFilter.isTwentyOne = isChecked;
					break;
				case labelSlot4:
					applyFilter.isTwentyFour = isChecked;
					break;
			}
		});

				TextView hour = view.findViewById(R.id.textView_partial_item_filter_hour);
				TextView tv = view.findViewById(R.id.textView_partial_item_filter_title);
				tv.setText(label);
				hour.setText(hourLabel);
				addView(view);
	}

	private void addAirlineItem(String airline) {
		View view = inflater.inflate(R.layout.partial_item_filter, null);
		CheckBox checkBox = view.findViewById(R.id.checkbox_partial_item_filter);
		checkBoxes.add(checkBox);
		checkBox.setTag(airline);
		// The listener fires only when the checked state actually changes, so an airline is added
		// once when checked and removed when unchecked.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			String tag = (String) buttonView.getTag();
			if (isChecked) {
				applyFilter.airlines.add(tag);
			} else {
				applyFilter.airlines.remove(tag);
			}
		});
		TextView hour = view.findViewById(R.id.textView_partial_item_filter_hour);
		TextView tv = view.findViewById(R.id.textView_partial_item_filter_title);
		hour.setVisibility(INVISIBLE);
		tv.setText(airline);
		addView(view);
	}

	public void clearFilter() {
		// Unchecking fires each listener, which turns its flag off or removes its airline;
		// applyFilter.clear then runs as well.
		for (CheckBox cb : checkBoxes) {
			cb.setChecked(false);
		}
		applyFilter.clear();
	}

}
