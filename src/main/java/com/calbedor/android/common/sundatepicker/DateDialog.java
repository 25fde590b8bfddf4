/*
 * A subclass supplies the calendar: today, month lengths and names, and conversion to Calendar.
 * bound must run before the view is created, since onCreateView reads minDate, maxDate and
 * selectedDate. A change of year or month recomputes the allowed months and days through
 * updateRanges. OK hands the date to listener. Every way of leaving posts an EventBus event:
 * ReleaseDialog on OK, close or cancel, and SwitchCalendar on the switch button.
 */
package com.calbedor.android.common.sundatepicker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.components.ReleaseDialog;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Year, month and day pickers between two dates of one calendar. Dates are ints yyyymmdd in that
 * calendar, as PublicFunction.ConvertPersianToInt gives them for the Persian one.
 */
public abstract class DateDialog extends DialogFragment {

    /**
     * Passed back in onDateSet, so one listener can tell several dialogs apart.
     */
    int id;
    String title = "";
    /**
     * Shows the switch button, which dismisses this dialog and posts SwitchCalendar.
     */
    boolean switchable;
    boolean closeYearAutomatically;
    /**
     * Must be set before OK is tapped; it gets the date as a Calendar and as year, month and day
     * of this calendar.
     */
    DateSetListener listener;
    private int minDate;
    private int maxDate;
    /**
     * Within minDate and maxDate once bound has run.
     */
    private int selectedDate;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /** Today in this calendar, yyyymmdd. */
    abstract int today();

    abstract int monthLength(int year, int month);

    abstract String[] monthNames();

    /** The current time moved to the given day of this calendar (month 1-based). */
    abstract Calendar toCalendar(int year, int month, int day);

    /** Text of the switch button: the other calendar's name. */
    abstract int switchText();

    /**
     * minTime and maxTime (yyyymmdd, 0 for none) bound the dates; without them past(false) starts
     * at today and future(false) ends at today. Past dates go back to minYear (100 years if 0),
     * future ones to the end of next year. The selected date is today unless given.
     */
    void bound(boolean past, boolean future, int minYear, int minTime, int maxTime, int selectedTime) {
        int today = today();
        // E.g. with today 14020515, past with minYear 0 gives 13020101, past with minYear 1390
        // gives 13900101, and without past the minimum is 14020515.
        minDate = minTime > 0 ? minTime : past ? (minYear > 0 ? minYear : today / 10000 - 100) * 10000 + 101 : today;
        // E.g. with today 14020515, future gives 14031231, and without future the maximum is
        // 14020515; a maxTime overrides both.
        maxDate = maxTime > 0 ? maxTime : future ? (today / 10000 + 1) * 10000 + 1231 : today;
        // Clamped into the range: with minimum 14020515 and selectedTime 14010101, the dialog
        // opens at 14020515.
        selectedDate = Math.max(minDate, Math.min(maxDate, selectedTime > 0 ? selectedTime : today));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window title; the layout has its own title view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_picker, container, false);
        ((TextView) view.findViewById(R.id.date_picker_title)).setText(title);
        yearPicker = view.findViewById(R.id.date_picker_year);
        monthPicker = view.findViewById(R.id.date_picker_month);
        dayPicker = view.findViewById(R.id.date_picker_day);

        // The year range goes first, since updateRanges reads the chosen year.
        setRange(yearPicker, minDate / 10000, maxDate / 10000, selectedDate / 10000, null);
        // With a single year to choose, the year picker is closed.
        if (closeYearAutomatically && minDate / 10000 == maxDate / 10000)
            yearPicker.setVisibility(View.GONE);
        // Month and day come from selectedDate's digits, e.g. 14020515 gives 5 and 15.
        updateRanges(selectedDate / 100 % 100, selectedDate % 100);
        // Passing the current month and day keeps them wherever the new year or month still allows
        // them. The day picker needs no listener, since no range depends on it.
        NumberPicker.OnValueChangeListener change = (picker, oldValue, newValue) ->
                updateRanges(monthPicker.getValue(), dayPicker.getValue());
        yearPicker.setOnValueChangedListener(change);
        monthPicker.setOnValueChangedListener(change);

        Button switchButton = view.findViewById(R.id.date_picker_switch);
        switchButton.setText(switchText());
        switchButton.setVisibility(switchable ? View.VISIBLE : View.GONE);
        switchButton.setOnClickListener(v -> {
            dismiss();
            // Posts SwitchCalendar in place of ReleaseDialog.
            EventBus.getDefault().post(new SwitchCalendar());
        });
        view.findViewById(R.id.date_picker_close).setOnClickListener(v -> close());
        view.findViewById(R.id.date_picker_ok).setOnClickListener(v -> {
            int year = yearPicker.getValue();
            int month = monthPicker.getValue();
            int day = dayPicker.getValue();
            // Day and month come back as this calendar's numbers, with a 1-based month, next to
            // the Calendar from toCalendar.
            listener.onDateSet(id, toCalendar(year, month, day), day, month, year);
            close();
        });
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a tap outside also posts ReleaseDialog, as close does.
        EventBus.getDefault().post(new ReleaseDialog());
    }

    private void close() {
        dismiss();
        EventBus.getDefault().post(new ReleaseDialog());
    }

    /** Months and days allowed in the chosen year and month, keeping the given ones where they fit. */
    private void updateRanges(int month, int day) {
        int year = yearPicker.getValue();
        // Months are cut only in the edge years. E.g. with minimum 13990315 and maximum 14020515,
        // 1399 allows 3 to 12, 1402 allows 1 to 5, and the years between allow 1 to 12.
        setRange(monthPicker, year == minDate / 10000 ? minDate / 100 % 100 : 1,
                year == maxDate / 10000 ? maxDate / 100 % 100 : 12, month, monthNames());
        // Read back because setRange may have clamped the month, and the day range depends on it.
        month = monthPicker.getValue();
        int yearMonth = year * 100 + month;
        // Days are cut by the edge months and by the month's length, e.g. a 30-day month in a
        // middle year allows 1 to 30.
        setRange(dayPicker, yearMonth == minDate / 100 ? minDate % 100 : 1,
                Math.min(monthLength(year, month), yearMonth == maxDate / 100 ? maxDate % 100 : 31), day, null);
    }

    private static void setRange(NumberPicker picker, int min, int max, int value, String[] names) {
        // The names are cleared before the range changes, so the old names never have to match the
        // new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        if (names != null)
            picker.setDisplayedValues(Arrays.copyOfRange(names, min - 1, max));
        // The kept value is clamped, e.g. day 31 becomes 30 when the month has only 30 days.
        picker.setValue(Math.max(min, Math.min(max, value)));
    }
}
