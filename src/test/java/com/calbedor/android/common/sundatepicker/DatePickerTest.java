/*
 * Tests the SunDatePicker and GregorianDatePicker dialogs built through their Builders. The test
 * object is both the date-set callback, which records each result as a string in got, and an
 * EventBus subscriber that records the SwitchCalendar and ReleaseDialog events the pickers post.
 * show registers with the default bus once and shows the dialog, choose turns the wheels, and
 * click presses a button, with the main looper idled so posted work finishes. Assertions then read
 * got in order, or read the wheels' bounds through ranges.
 */
package com.calbedor.android.common.sundatepicker;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.NumberPicker;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.ReleaseDialog;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.utils.PublicFunction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    /**
     * Results in arrival order: callback strings first, then "switch" or "release" as those events
     * come in.
     */
    public final List<String> got = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so every test gets its own host activity and an
     * empty got list.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Subscribe
    public void on(SwitchCalendar event) {
        got.add("switch");
    }

    @Subscribe
    public void on(ReleaseDialog event) {
        got.add("release");
    }

    @After
    public void tearDown() {
        // Unregistering means pickers in later tests do not post into this instance's list.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void sunPickerGivesChosenPersianDay() {
        // Forty days ahead keeps the day inside the allowed range, which starts today because past
        // is false and minTime is today.
        PersianDate day = new PersianDate(System.currentTimeMillis() + 40L * 86400000);
        DialogFragment picker = show(new SunDatePicker.Builder().id(7).title("تاریخ رفت:")
                .minTime(PublicFunction.ConvertPersianToInt(System.currentTimeMillis()))
                .past(false).isSwitchable(true).closeYearAutomatically(true).future(true).build(this::onDateSet));
        click(choose(picker, day.getShYear(), day.getShMonth(), day.getShDay()), R.id.date_picker_ok);
        String date = day.getShDay() + " " + day.getShMonth() + " " + day.getShYear();
        // Picker id 7 comes back first. The day, month and year arguments are the Persian date,
        // and converting the returned Calendar gives that same date.
        assertEquals("7 " + date + " " + date, got.get(0));   // the calendar is that day too
        // The ReleaseDialog event arrives after the date callback.
        assertEquals("release", got.get(1));
    }

    @Test
    public void gregorianPickerGivesChosenGregorianDay() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 50);
        DialogFragment picker = show(new GregorianDatePicker.Builder().future(true).past(false).title("تاریخ رفت")
                .minYear(new PersianDate().getGrgYear()).isSwitchable(true).closeYearAutomatically(true).build(this::onDateSet));
        // Calendar months start at 0, so one is added before the month wheel is turned.
        click(choose(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE)), R.id.date_picker_ok);
        PersianDate persian = new PersianDate(day.getTime());
        // A builder with no id reports 0. The Gregorian picker passes Gregorian day, month and
        // year, while its Calendar still converts to the matching Persian date.
        assertEquals("0 " + day.get(Calendar.DATE) + " " + (day.get(Calendar.MONTH) + 1) + " " + day.get(Calendar.YEAR) + " "
                + persian.getShDay() + " " + persian.getShMonth() + " " + persian.getShYear(), got.get(0));
        // GregorianJDF gives Persian weekday names; 19 March 2024 was a Tuesday.
        assertEquals("سه\u200Cشنبه", new GregorianJDF(2024, 3, 19).getWeekDayStr());
    }

    @Test
    public void switchPostsSwitchCalendarAndClosePostsRelease() {
        // With isSwitchable on, the switch button posts SwitchCalendar and dismisses the dialog,
        // so isAdded turns false and no date is delivered.
        DialogFragment picker = click(show(new SunDatePicker.Builder().isSwitchable(true).build(this::onDateSet)), R.id.date_picker_switch);
        assertEquals("[switch]", got.toString());
        assertFalse(picker.isAdded());

        picker = show(new GregorianDatePicker.Builder().build(this::onDateSet));
        // Leaving isSwitchable unset keeps the switch button hidden.
        assertEquals(View.GONE, picker.getView().findViewById(R.id.date_picker_switch).getVisibility());
        // The close button posts ReleaseDialog without calling the callback, so got only grows by
        // "release".
        click(picker, R.id.date_picker_close);
        assertEquals("[switch, release]", got.toString());
    }

    @Test
    public void minAndMaxBoundThePickers() {
        // 1403 is a leap year: Esfand has 30 days.
        DialogFragment picker = show(new SunDatePicker.Builder().minTime(14031225).maxTime(14040105)
                .selectedTime(14040105).closeYearAutomatically(true).build(this::onDateSet));
        // Times are yyyymmdd ints. The selected day 1404/1/5 lies in the last allowed month, so
        // the month is pinned to 1 and the day to 1..5, while the year wheel spans 1403..1404.
        assertEquals("1403-1404:1404 1-1:1 1-5:5", ranges(picker));
        // Moving to 1403/12/28 pins the month to 12 and sets the day range from the min day 25 up
        // to the 30th, the end of Esfand.
        assertEquals("1403-1404:1403 12-12:12 25-30:28", ranges(choose(picker, 1403, 12, 28)));

        picker = show(new SunDatePicker.Builder().minTime(14040201).maxTime(14040210).closeYearAutomatically(true).build(this::onDateSet));
        // When min and max fall in the same year, the year wheel is hidden.
        assertEquals(View.GONE, picker.getView().findViewById(R.id.date_picker_year).getVisibility());
        // The month is pinned to 2 and the day to 1..10, with the day wheel resting on 10.
        assertEquals("1404-1404:1404 2-2:2 1-10:10", ranges(picker));

        Calendar t = Calendar.getInstance();
        picker = show(new GregorianDatePicker.Builder().past(false).future(true).build(this::onDateSet));
        int y = t.get(Calendar.YEAR), m = t.get(Calendar.MONTH) + 1, d = t.get(Calendar.DATE);
        // With past false and future true, years run from this one to the next, months from the
        // current one to 12, and days from today to the month's last day, with today selected.
        assertEquals(y + "-" + (y + 1) + ":" + y + " " + m + "-12:" + m + " " + d + "-" + t.getActualMaximum(Calendar.DATE) + ":" + d,
                ranges(picker));
    }

    /**
     * Records the id, the picker's own day, month and year, then the Persian date of the Calendar,
     * so one string holds both what the picker reported and what its Calendar means.
     */
    private void onDateSet(int id, Calendar calendar, int day, int month, int year) {
        PersianDate persian = new PersianDate(calendar.getTime());
        got.add(id + " " + day + " " + month + " " + year + " "
                + persian.getShDay() + " " + persian.getShMonth() + " " + persian.getShYear());
    }

    private DialogFragment show(DialogFragment picker) {
        // Registering only once lets several pickers in one test share this subscriber; EventBus
        // throws on a second register of the same object.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        picker.show(activity.getSupportFragmentManager(), "");
        // Idling the main looper lets the show transaction run, so getView is ready.
        ShadowLooper.idleMainLooper();
        return picker;
    }

    private static DialogFragment click(DialogFragment picker, int id) {
        picker.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Sets the pickers as a user scrolling them does. */
    private static DialogFragment choose(DialogFragment picker, int year, int month, int day) {
        // The order is year, then month, then day. Later wheels are bounded by earlier ones, as
        // ranges shows, so another order could clamp a value.
        int[][] values = {{R.id.date_picker_year, year}, {R.id.date_picker_month, month}, {R.id.date_picker_day, day}};
        for (int[] value : values) {
            NumberPicker numberPicker = picker.getView().findViewById(value[0]);
            int old = numberPicker.getValue();
            numberPicker.setValue(value[1]);
            // setValue does not call the change listener, so the listener is taken from the shadow
            // and called by hand with the old and new values.
            NumberPicker.OnValueChangeListener listener = ((ShadowNumberPicker) Shadow.extract(numberPicker)).getOnValueChangeListener();
            if (listener != null)
                listener.onValueChange(numberPicker, old, value[1]);
        }
        return picker;
    }

    /** "min-max:value" of the year, month and day pickers. */
    private static String ranges(DialogFragment picker) {
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.date_picker_year, R.id.date_picker_month, R.id.date_picker_day}) {
            NumberPicker p = picker.getView().findViewById(id);
            // For example, a year wheel spanning 1403..1404 and resting on 1404 appends
            // "1403-1404:1404".
            out.append(out.length() > 0 ? " " : "").append(p.getMinValue()).append('-').append(p.getMaxValue()).append(':').append(p.getValue());
        }
        return out.toString();
    }
}
