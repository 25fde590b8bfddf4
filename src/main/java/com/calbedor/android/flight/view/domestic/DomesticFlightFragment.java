/*
 * Search form for a domestic flight: the user picks origin and destination through CityActivity,
 * passenger counts from three spinners, the trip type from radio buttons and a departure date from
 * a picker dialog. The chosen values stay in the views until invokeSearch copies them into one
 * InternalInfo, which also holds the date written by updateDate. If isValid returns an empty
 * message, TicketActivity is started with it; otherwise the message is shown. Picker state is the
 * pair of builder fields, changed by EventBus events received only between onStart and onStop and
 * read by updateDate to choose how the date is shown.
 */
package com.calbedor.android.flight.view.domestic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbedor.android.city.view.CityActivity;
import com.calbedor.android.common.adapter.CountSpinnerAdapter;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.ReleaseDialog;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import timber.log.Timber;

public class DomesticFlightFragment extends Fragment implements DateSetListener {

    RadioButton oneWayRadio;
    RadioButton twoWaysRadio;
    TextView takeoffCityName;
    TextView takeoffCityNameEn;
    TextView landingCityName;
    TextView landingCityNameEn;
    TextView dayOfWeekText;
    TextView dayOfMonthText;
    TextView monthText;
    ImageView chooseDateImage;
    Spinner babyCountSpinner;
    Spinner childCountSpinner;
    Spinner adultCountSpinner;
    ProgressBar progressBar;

    private Context context;
    private FragmentManager fragmentManager;
    public final String SELECT_CITY_NAME_KEY = "selected_city_name";
    public final String SELECT_CITY_EN_KEY = "selected_city_en";
    /**
     * Reused across searches: each search overwrites the counts, trip type and cities, while date
     * changes only through updateDate.
     */
    private InternalInfo internalInfo = new InternalInfo();
    /**
     * SwitchCalendar leaves at most one of these two builders set, and ReleaseDialog clears both;
     * updateDate reads them to decide how the chosen date is displayed.
     */
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;


    public static DomesticFlightFragment getInstance() {
        return new DomesticFlightFragment();
    }


    /**
     * Must run before onViewCreated, which fills the spinners and text views looked up here.
     */
    private void initViews(View rootView) {

        adultCountSpinner = rootView.findViewById(R.id.spinner_fragment_internal_airplane_landing_muscle_count);
        childCountSpinner = rootView.findViewById(R.id.spinner_fragment_internal_airplane_landing_child_count);
        babyCountSpinner = rootView.findViewById(R.id.spinner_fragment_internal_airplane_landing_baby_count);
        chooseDateImage = rootView.findViewById(R.id.imageView_fragment_internal_airplane_choose_date);
        monthText = rootView.findViewById(R.id.textView_fragment_internal_airplane_landing_date_month);
        dayOfMonthText = rootView.findViewById(R.id.textView_fragment_internal_airplane_landing_date_day_of_month);
        dayOfWeekText = rootView.findViewById(R.id.textView_fragment_internal_airplane_landing_date_day_of_week);
        landingCityNameEn = rootView.findViewById(R.id.textView_fragment_internal_airplane_landing_city_name_en);
        landingCityName = rootView.findViewById(R.id.textView_fragment_internal_airplane_landing_city_name);
        takeoffCityNameEn = rootView.findViewById(R.id.textView_fragment_internal_airplane_takeoff_city_name_en);
        takeoffCityName = rootView.findViewById(R.id.textView_fragment_internal_airplane_takeoff_city_name);
        twoWaysRadio = rootView.findViewById(R.id.radioButton_fragment_internal_airplane_two_ways);
        oneWayRadio = rootView.findViewById(R.id.radioButton_fragment_internal_airplane_one_way);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // The search button runs the whole collect, validate and launch sequence in invokeSearch.
        rootView.findViewById(R.id.button_fragment_flight_search).setOnClickListener(view -> invokeSearch());

        /*        spinner open clicks     */
        rootView.findViewById(R.id.imageView_arrow_muscle).setOnClickListener(view -> adultCountSpinner.performClick());
        rootView.findViewById(R.id.imageView_arrow_child).setOnClickListener(view -> childCountSpinner.performClick());
        rootView.findViewById(R.id.imageView_arrow_baby).setOnClickListener(view -> babyCountSpinner.performClick());

        /*        Take off and landing buttons    */
        rootView.findViewById(R.id.relativeLayout_fragment_internal_airplane_takeoff).setOnClickListener(view ->
        {
            Intent intent = new Intent(getContext(), CityActivity.class);
            intent.putExtra("title", "جستجوی شهر مبدا...");
            // Request code 101 marks the result in onActivityResult as the origin city.
            startActivityForResult(intent, 101);
        });

        rootView.findViewById(R.id.relativeLayout_fragment_internal_airplane_landing).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CityActivity.class);
            intent.putExtra("title", "جستجوی شهر مقصد...");
            // Request code 102 marks the result as the destination city.
            startActivityForResult(intent, 102);
        });

        /*        swipe between departure and origin    */
        rootView.findViewById(R.id.imageView_fragment_internal_airplane_swipe).setOnClickListener(view -> {
            // Both the display name and the code are swapped; the codes are what
            // collectInternalInfo sends as originCity and goalCity.
            String takeoffName = takeoffCityName.getText().toString();
            String takeoffNameEn = takeoffCityNameEn.getText().toString();
            takeoffCityName.setText(landingCityName.getText().toString());
            takeoffCityNameEn.setText(landingCityNameEn.getText().toString());
            landingCityName.setText(takeoffName);
            landingCityNameEn.setText(takeoffNameEn);

        });

        /*          Calender picker     */
        rootView.findViewById(R.id.cardView_fragment_internal_airplane_date).setOnClickListener(view -> {

            // Creating this builder makes sunDatePickerBuilder non-null, which updateDate checks
            // when the chosen date comes back.
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(rootView.getId())
                    .title("تاریخ رفت:")
                    .minTime(PublicFunction.ConvertPersianToInt(new Date().getTime()))
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);

            // The fragment itself is passed as the DateSetListener, so the chosen date arrives in
            // onDateSet.
            sunDatePickerBuilder.build(this).show(getOrCreateFragmentManager(), "");

        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_internal_airplane, container, false);
        initViews(rootView);
        // The click handlers set up in initViews call getContext() themselves; this field is used
        // later by onViewCreated and invokeSearch.
        context = getContext();


        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String[] itemsArray = {"۰نفر", "۱نفر", "۲نفر", "۳نفر", "۴نفر"
                , "۵نفر", "۶نفر", "۷نفر", "۸نفر", "۹نفر"};
        // The ten labels map position to count, with position 0 for zero people up to position 9
        // for nine, so collectInternalInfo can use the selected position as the count. One adapter
        // is shared by all three spinners.
        CountSpinnerAdapter spinnerAdapter = new CountSpinnerAdapter(context, R.layout.item_spinner, itemsArray);

        adultCountSpinner.setAdapter(spinnerAdapter);
        // One adult is preselected so a first search passes the zero-adult check in isValid;
        // children and babies start at position 0.
        adultCountSpinner.setSelection(1);
        childCountSpinner.setAdapter(spinnerAdapter);
        babyCountSpinner.setAdapter(spinnerAdapter);

        // Default destination and origin; their codes feed collectInternalInfo until the user
        // picks other cities.
        landingCityName.setText("مشهد");
        landingCityNameEn.setText("MHD");

        takeoffCityName.setText("تهران");
        takeoffCityNameEn.setText("THR");


        //initialize date on current day
        updateDate(new PersianDate(new Date().getTime()), null, -1, -1, -1);

    }

    /**
     * Copies the current widget state into internalInfo; date is not set here because updateDate
     * stores it on first show and whenever a date is chosen.
     */
    private void collectInternalInfo() {
        internalInfo.adultCount = adultCountSpinner.getSelectedItemPosition();
        internalInfo.childCount = childCountSpinner.getSelectedItemPosition();
        internalInfo.babyCount = babyCountSpinner.getSelectedItemPosition();
        // isOneWay is true only when the one-way radio is checked, otherwise false.
        internalInfo.isOneWay = oneWayRadio.isChecked();
        internalInfo.originCity = takeoffCityNameEn.getText().toString();
        internalInfo.goalCity = landingCityNameEn.getText().toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK changes the city views, so a cancelled city pick keeps the previous city.
        switch (requestCode) {
            case 101:
                if (resultCode == Activity.RESULT_OK) {
                    String cityName = intent.getStringExtra(SELECT_CITY_NAME_KEY);
                    String cityEn = intent.getStringExtra(SELECT_CITY_EN_KEY);
                    takeoffCityName.setText(cityName);
                    takeoffCityNameEn.setText(cityEn);

                }
                break;

            case 102:
                if (resultCode == Activity.RESULT_OK) {
                    String cityName = intent.getStringExtra(SELECT_CITY_NAME_KEY);
                    String cityEn = intent.getStringExtra(SELECT_CITY_EN_KEY);
                    landingCityName.setText(cityName);
                    landingCityNameEn.setText(cityEn);
                }
                break;

            case 110:
                // When TicketActivity returns, with any result code, this hides the progress bar
                // that invokeSearch showed.
                progressBar.setVisibility(View.INVISIBLE);
                break;

            case 0:
                Timber.i("No city selected");
                break;

            default:
                break;
        }
    }

    public void invokeSearch() {

        collectInternalInfo();

        // isValid returns an empty string when all rules pass, so length 0 means go; otherwise msg
        // holds the message of the first rule that failed.
        String msg = internalInfo.isValid();

        if (msg.length() == 0) {

            progressBar.setVisibility(View.VISIBLE);
            Intent intent = new Intent(context, TicketActivity.class);
            // InternalInfo is Parcelable, so it travels in the Intent extras under the key
            // internalInfo.
            intent.putExtra("internalInfo", internalInfo);
            // Request code 110 lets onActivityResult hide the progress bar when TicketActivity
            // closes.
            startActivityForResult(intent, 110);

        } else {
            CustomDialog.Toast(getContext(), msg, 1500, 2);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReleaseDialog(ReleaseDialog releaseDialog) {
        // With both builders null, the next updateDate takes its first branch and shows the
        // Persian-formatted texts.
        sunDatePickerBuilder = null;
        gregorianDatePickerBuilder = null;
    }

    private FragmentManager getOrCreateFragmentManager() {
        // Fetched on first use and cached, so later calls return the same manager.
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        return fragmentManager;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar switchCalendar) {

        // Removes every fragment after the first two held by the manager before a picker for the
        // other calendar is shown.
        for (int i = 0; i < getOrCreateFragmentManager().getFragments().size(); i++) {
            if (i > 1) {
                getOrCreateFragmentManager().beginTransaction().remove(getOrCreateFragmentManager().getFragments().get(i)).commit();
            }
        }
        // Toggle: with no sunDatePickerBuilder, one is built and shown and the Gregorian builder
        // is cleared; otherwise, if there is no gregorianDatePickerBuilder, a Gregorian picker is
        // shown and the other builder is cleared. If both are set, nothing is shown.
        if (sunDatePickerBuilder == null) {
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getShYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);

            sunDatePickerBuilder.build(this)
                    .show(getOrCreateFragmentManager(), "");
            gregorianDatePickerBuilder = null;
        } else if (gregorianDatePickerBuilder == null) {
            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getGrgYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(this)
                    .show(getOrCreateFragmentManager(), "");
            sunDatePickerBuilder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pair up, so both @Subscribe methods fire
        // only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
        // The listener supplies day, month and year; updateDate takes them in year, month, day
        // order.
        updateDate(new PersianDate(calendar.getTime()), calendar, year, month, day);
    }

    private void updateDate(PersianDate persianDate, Calendar calendar, int year, int month, int day) {

        // The pattern gives weekday, day of month and month name separated by spaces, so the split
        // yields those three parts in that order.
        PersianDateFormat pdformat = new PersianDateFormat("l j F");
        String array[] = pdformat.format(persianDate).split(" ");
        String dayOfWeek = array[0]; //day of week
        String dayOfMonth = array[1];
        String monthName = array[2];


        // The first branch runs whenever there is no Gregorian builder, including the first call
        // from onViewCreated, where both builders are null; the texts then come from the Persian
        // format. The second branch runs only when the Gregorian builder is set and
        // sunDatePickerBuilder is not.
        if ((sunDatePickerBuilder == null && gregorianDatePickerBuilder == null) ||
                (gregorianDatePickerBuilder == null)) {

            // Stored as Gregorian year-month-day without zero padding, whichever calendar was
            // shown.
            internalInfo.date = persianDate.getGrgYear() + "-" + persianDate.getGrgMonth() + "-" + persianDate.getGrgDay();


            //setting Front-View
            monthText.setText(monthName);    //month
            dayOfWeekText.setText(dayOfWeek);
            dayOfMonthText.setText(dayOfMonth);
        } else if ((sunDatePickerBuilder == null)) {

            internalInfo.date = persianDate.getGrgYear() + "-" + persianDate.getGrgMonth() + "-" + persianDate.getGrgDay();

            // In this branch the displayed texts come from the picker's own year, month and day
            // rather than from persianDate.
            GregorianJDF gregorianJDF = new GregorianJDF(year, month, day);

            String[]months=getResources().getStringArray(R.array.gregorian_months);
            // month is 1-based, so month 1 reads element 0 of the gregorian_months array.
            monthText.setText(months[month-1]);
            dayOfWeekText.setText(gregorianJDF.getWeekDayStr());
            dayOfMonthText.setText(String.valueOf(day));
        }

    }


}
