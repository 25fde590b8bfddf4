/*
 * Walks the domestic flight search form in MainActivity from end to end against the test server of
 * ServerTestBase. It seeds the city cache, picks origin and destination through CityActivity,
 * swaps them, and checks each passenger-count rule by its toast. It then picks a date through the
 * Persian picker switched to the Gregorian one, and checks the InternalInfo sent to
 * TicketActivity. The activity field is set first and shared by every helper. pickCity round-trips
 * a CityActivity result, counts sets the spinners, picker finds the one shown date dialog across
 * nested fragment managers, and choose turns its wheels.
 */
package com.calbedor.android.flight;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.city.view.CityActivity;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.foreign.ForeignFlightFragment;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.view.main.MainActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DomesticFlightFragmentTest extends ServerTestBase {

    /**
     * Set at the start of the test; every helper reads its views from it.
     */
    private MainActivity activity;

    @Test
    public void formRulesCitiesSwapDateAndSearch() {
        // The cities come from the server's flightCities JSON and are saved into the
        // shared-preferences cache before MainActivity starts, so the city search has rows to
        // show.
        ApiCacheImpl store = new ApiCacheImpl(new SharedPrefsHelper(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())));
        for (CityItem city : new Gson().fromJson(server.data.get("flightCities"), CityItem[].class))
            store.saveCity(city);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The form is used after another tab and back, so the old flight pages must not answer.
        AHBottomNavigation tabs = activity.findViewById(R.id.bottom_navigation_activity_main);
        // Tab 1 is tapped, then tab 3, which holds the foreign flight page; the domestic form's
        // views are still found through the activity afterwards.
        tap(activity, tabs.getViewAtPosition(1));
        tap(activity, tabs.getViewAtPosition(3));
        WebView foreign = activity.findViewById(R.id.web_view);
        assertEquals(ForeignFlightFragment.URL, shadowOf(foreign).getLastLoadedUrl());
        // Before any choice is made, the form shows THR to MHD.
        assertEquals("THR MHD", text(R.id.textView_fragment_internal_airplane_takeoff_city_name_en) + " " + text(R.id.textView_fragment_internal_airplane_landing_city_name_en));

        pickCity(R.id.relativeLayout_fragment_internal_airplane_takeoff, "جستجوی شهر مبدا...", "مش");
        // Typing part of the name leaves one city, Mashhad. It is now both origin and destination,
        // so the search is blocked by the same-city rule.
        assertEquals("مشهد MHD", text(R.id.textView_fragment_internal_airplane_takeoff_city_name) + " " + text(R.id.textView_fragment_internal_airplane_takeoff_city_name_en));
        assertSearchBlocked("شهر ها را اصلاح کنید");
        pickCity(R.id.relativeLayout_fragment_internal_airplane_landing, "جستجوی شهر مقصد...", "ifn");
        // After Isfahan is picked as destination, the swap button exchanges the two sides, giving
        // Isfahan to Mashhad.
        activity.findViewById(R.id.imageView_fragment_internal_airplane_swipe).performClick();
        assertEquals("اصفهان IFN مشهد MHD", text(R.id.textView_fragment_internal_airplane_takeoff_city_name) + " "
                + text(R.id.textView_fragment_internal_airplane_takeoff_city_name_en) + " "
                + text(R.id.textView_fragment_internal_airplane_landing_city_name) + " " + text(R.id.textView_fragment_internal_airplane_landing_city_name_en));

        // counts selects spinner positions. All zero is refused, ten passengers exceed the
        // nine-person limit, and three babies with two adults break the one-adult-per-baby rule.
        counts(0, 0, 0);
        assertSearchBlocked("تعداد مسافرین انتخاب نشده است");
        counts(5, 5, 0);
        assertSearchBlocked("تعداد مسافرین نباید بیش از ۹ نفر باشد");
        counts(2, 0, 3);
        assertSearchBlocked("به ازای هر نوزاد یک نفر همراه بزرگسال الزامی است");
        // An empty InternalInfo fails isValid with its own message.
        assertEquals("اطلاعات سفر نامعتبر است", new InternalInfo().isValid());

        Calendar day = Calendar.getInstance();
        // Forty days ahead stays inside the picker's allowed future range.
        day.add(Calendar.DATE, 40);
        int year = day.get(Calendar.YEAR), month = day.get(Calendar.MONTH) + 1, dayOfMonth = day.get(Calendar.DATE);
        activity.findViewById(R.id.cardView_fragment_internal_airplane_date).performClick();
        ShadowLooper.idleMainLooper();
        // The date card opens the Persian picker. Its switch button replaces that picker with a
        // Gregorian one, which picker then finds as the only dialog shown.
        click(picker(SunDatePicker.class), R.id.date_picker_switch);
        DialogFragment gregorian = picker(GregorianDatePicker.class);
        // The order is year, month, then day, because the wheels bound each other.
        choose(gregorian, R.id.date_picker_year, year);
        choose(gregorian, R.id.date_picker_month, month);
        choose(gregorian, R.id.date_picker_day, dayOfMonth);
        click(gregorian, R.id.date_picker_ok);
        // Switching calendars must leave the foreign page's WebView in the activity.
        assertNotNull("the foreign page survives the switch", activity.findViewById(R.id.web_view));
        // The landing date fields show the Gregorian month name, the day and the weekday.
        assertEquals(activity.getResources().getStringArray(R.array.gregorian_months)[month - 1], text(R.id.textView_fragment_internal_airplane_landing_date_month));
        assertEquals(String.valueOf(dayOfMonth), text(R.id.textView_fragment_internal_airplane_landing_date_day_of_month));
        assertEquals(new GregorianJDF(year, month, dayOfMonth).getWeekDayStr(), text(R.id.textView_fragment_internal_airplane_landing_date_day_of_week));

        counts(2, 1, 2);
        activity.findViewById(R.id.button_fragment_flight_search).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TicketActivity.class.getName(), started.getComponent().getClassName());
        InternalInfo info = started.getParcelableExtra("internalInfo");
        // The date is sent as year-month-day without zero padding, and the counts equal the
        // spinner positions chosen.
        assertEquals("IFN MHD " + year + "-" + month + "-" + dayOfMonth + " 2 1 2",
                info.originCity + " " + info.goalCity + " " + info.date + " " + info.adultCount + " " + info.childCount + " " + info.babyCount);
        // Runs the activity through the rest of its lifecycle once the checks are done.
        controller.pause().stop().destroy();
    }

    private void pickCity(int button, String title, String typed) {
        activity.findViewById(button).performClick();
        // The tap starts CityActivity by intent, and its title extra shows whether it picks the
        // origin or the destination.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(title, request.getStringExtra("title"));
        // The picker runs as its own activity built from that intent. Its result is handed back
        // through receiveResult, as the system would do after it finishes.
        CityActivity picker = Robolectric.buildActivity(CityActivity.class, request).setup().get();
        ((EditText) picker.findViewById(R.id.editText_search_city)).setText(typed);
        RecyclerView list = picker.findViewById(R.id.recyclerView_city);
        // Idling lets the typed search filter the list before its rows are counted; exactly one
        // city must match.
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private void assertSearchBlocked(String message) {
        activity.findViewById(R.id.button_fragment_flight_search).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A blocked search starts no activity, so the started queue stays empty.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    private void counts(int adults, int children, int babies) {
        ((Spinner) activity.findViewById(R.id.spinner_fragment_internal_airplane_landing_muscle_count)).setSelection(adults);
        ((Spinner) activity.findViewById(R.id.spinner_fragment_internal_airplane_landing_child_count)).setSelection(children);
        ((Spinner) activity.findViewById(R.id.spinner_fragment_internal_airplane_landing_baby_count)).setSelection(babies);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The one picker shown, in whichever fragment manager it is; it must be of that type. */
    private DialogFragment picker(Class<?> type) {
        // Dialogs may be shown from a fragment's child manager, so every level is searched.
        // Exactly one shown picker is allowed, which also proves the Sun picker closed after the
        // switch.
        List<Fragment> shown = new ArrayList<>();
        collectPickers(activity.getSupportFragmentManager(), shown);
        assertEquals("pickers shown " + shown, 1, shown.size());
        assertTrue(type.isInstance(shown.get(0)));
        return (DialogFragment) shown.get(0);
    }

    private static void collectPickers(FragmentManager manager, List<Fragment> shown) {
        for (Fragment fragment : manager.getFragments())
            if (fragment.isAdded()) {
                if (fragment instanceof DialogFragment)
                    shown.add(fragment);
                collectPickers(fragment.getChildFragmentManager(), shown);
            }
    }

    private static void click(DialogFragment picker, int id) {
        picker.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Turns a picker wheel as a user does. */
    private static void choose(DialogFragment picker, int id, int value) {
        NumberPicker wheel = picker.getView().findViewById(id);
        int old = wheel.getValue();
        wheel.setValue(value);
        // setValue does not notify the listener, so the shadow's listener is called with the old
        // and new values, as a scroll would call it.
        NumberPicker.OnValueChangeListener listener = ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener();
        if (listener != null)
            listener.onValueChange(wheel, old, value);
    }
}
