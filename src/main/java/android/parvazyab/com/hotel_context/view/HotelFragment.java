/*
 * Builds the hotel search form: a destination city picked in SearchCityActivity, and check-in and
 * check-out dates picked from a Persian or Gregorian date picker dialog. Each pick is written into
 * one shared SearchInfo object and shown in the text views through applyDate, which also fills
 * both dates with defaults when the view is created. Which of the two picker builder fields is
 * null decides whether a date is shown with Persian or Gregorian names. An EventBus SwitchCalendar
 * event, received only between onStart and onStop, swaps one picker for the other. The search
 * button checks SearchInfo in a fixed order and, once every check passes, hands it to
 * HotelListActivity.
 */
package android.parvazyab.com.hotel_context.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.hotel_context.R;
import android.parvazyab.com.hotel_context.model.SearchInfo;
import android.parvazyab.com.hotel_context.view._1_search_list.HotelListActivity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.city.view.hotel.SearchCityActivity;
import com.calbedor.android.common.sundatepicker.GregorianDatePicker;
import com.calbedor.android.common.sundatepicker.SunDatePicker;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;
import com.calbedor.android.common.sundatepicker.components.SwitchCalendar;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.view.CustomDialog;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

import timber.log.Timber;

public class HotelFragment extends Fragment implements DateSetListener {

    Context context;
    CardView cityCard, dateCard ;
    TextView startDayOfWeekText, startDayOfMonthText, startMonthText, endDayOfWeekText, endDayOfMonthText, endMonthText,
                                                    destinationCityText, destinationCityEnText;
    RelativeLayout startDateLayout, endDateLayout;
    Button searchButton ;
    private FragmentManager fragmentManager;

    /**
     * The two builders are kept so that at most one is non-null after any picker is shown;
     * applyDate reads which one is null to choose the Persian or Gregorian display branch.
     */
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;


    /**
     * Set to 1 by the start layout and 2 by the end layout before a picker opens, so onDateSet
     * knows which date it fills; applyDate treats any value other than 1, including the initial 0,
     * as the check-out date.
     */
    int dateSelection = 0 ;

    public static HotelFragment newInstance() {
        return new HotelFragment();
    }

    /**
     * The single record all pickers and the city result write into; the search button reads it and
     * sends it as the "search_info" extra.
     */
    SearchInfo searchInfo = new SearchInfo();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hotel, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();

        cityCard = view.findViewById(R.id.cardView_city_single);
        dateCard = view.findViewById(R.id.cardView_date);
        searchButton = view.findViewById(R.id.button_search);

        destinationCityText = view.findViewById(R.id.textView_destination_city_name_single);
        destinationCityEnText = view.findViewById(R.id.textView_destination_city_name_en_single);

        startDayOfWeekText = view.findViewById(R.id.textView_start_date_day_of_week);
        startDayOfMonthText = view.findViewById(R.id.textView_start_date_day_of_month);
        startMonthText = view.findViewById(R.id.textView_start_date_month);

        endDayOfWeekText = view.findViewById(R.id.textView_end_date_day_of_week);
        endDayOfMonthText = view.findViewById(R.id.textView_end_date_day_of_month);
        endMonthText = view.findViewById(R.id.textView_end_date_month);



        startDateLayout = view.findViewById(R.id.RelativeLayout_date_start);
        endDateLayout = view.findViewById(R.id.RelativeLayout_date_end);

        // Check-in picker: its earliest selectable day is one day (86400000 ms) after now.
        startDateLayout.setOnClickListener(v -> {

            dateSelection = 1 ;
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(view.getId())
                    .minTime(PublicFunction.ConvertPersianToInt(new Date().getTime()+86400000))
                    .title("از تاریخ:")
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            sunDatePickerBuilder.build(HotelFragment.this).show(obtainFragmentManager(), "");
            // Nulling the Gregorian builder makes the next onDateSet take the Persian display
            // branch in applyDate.
            gregorianDatePickerBuilder = null;

        });

        endDateLayout.setOnClickListener(v -> {

            dateSelection = 2 ;

            // Without a check-in, the check-out range runs from now to 9 days (777600000 ms)
            // ahead. Once check-in is set, it runs from check-in to 9 days after it, and the
            // preselected day is the last day of that range.
            int minTime = PublicFunction.ConvertPersianToInt(new Date().getTime());
            int maxTime = PublicFunction.ConvertPersianToInt(new Date().getTime()+777600000);
            int selectedTime = PublicFunction.ConvertPersianToInt(new Date().getTime()+777600000);
            if(searchInfo.CheckIn_long > 0L){
                minTime = PublicFunction.ConvertPersianToInt(searchInfo.CheckIn_long) ;
                maxTime = PublicFunction.ConvertPersianToInt(searchInfo.CheckIn_long+777600000) ;
                selectedTime = PublicFunction.ConvertPersianToInt(searchInfo.CheckIn_long+777600000) ;
            }

            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(view.getId())
                    .minTime(minTime)
                    .maxTime(maxTime)
                    .selectedTime(selectedTime)
                    .title("تا تاریخ:")
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            sunDatePickerBuilder.build(HotelFragment.this).show(obtainFragmentManager(), "");
            gregorianDatePickerBuilder = null;

        });

        // Request code 102 is matched in onActivityResult to read the chosen city back.
        cityCard.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SearchCityActivity.class);
            intent.putExtra("title","جستجوی شهر مقصد...");
            intent.putExtra("CountryCode","IR");
            startActivityForResult(intent, 102);



        });

        searchButton.setOnClickListener(v -> {

            // Milliseconds for now, compared below with CheckIn_long and CheckOut_long, which
            // applyDate fills from PersianDate.getTime.
            Long currentDate = new PersianDate(new Date().getTime()).getTime();

            // Checks run in order and stop at the first failure, which shows a toast: city,
            // check-in, check-out, equal date strings, check-in not before check-out, check-in
            // earlier than now minus 864000, then a span longer than 950400000 ms (11 days) after
            // check-in.
            if(Strings.isNullOrEmpty(searchInfo.CityId))
                CustomDialog.Toast(getContext(), "شهر مورد نظر را انتخاب کنید", 1500, 2);
            else if(Strings.isNullOrEmpty(searchInfo.CheckIn))
                CustomDialog.Toast(getContext(), "از تاریخ را انتخاب کنید", 1500, 2);
            else if(Strings.isNullOrEmpty(searchInfo.CheckOut))
                CustomDialog.Toast(getContext(), "تا تاریخ را انتخاب کنید", 1500, 2);
            else if(searchInfo.CheckIn.equals(searchInfo.CheckOut))
                CustomDialog.Toast(getContext(), "از تاریخ و تا تاریخ یکسان است", 1500, 2);
            else if(searchInfo.CheckIn_long >= searchInfo.CheckOut_long)
                CustomDialog.Toast(getContext(), "تاریخ ها را به درستی انتخاب کنید", 1500, 2);
            else if(searchInfo.CheckIn_long < currentDate - 864000)
                CustomDialog.Toast(getContext(), "از تاریخ به درستی انتخاب نشده است", 1500, 2);
            else if(searchInfo.CheckOut_long > searchInfo.CheckIn_long + 950400000)
                CustomDialog.Toast(getContext(), "فاصله از تاریخ تا تاریخ حداکثر 10 روز باید باشد", 1500, 2);

            else {
                Intent intent = new Intent(context, HotelListActivity.class);
                intent.putExtra("search_info", searchInfo);
                startActivity(intent);
            }
        });

        // Defaults: check-in one day from now and check-out four days (345600000 ms) from now.
        // Both builders are still null here, so applyDate takes the Persian branch and the -1
        // year, month and day are never read.
        applyDate(1, new PersianDate(new Date().getTime()+86400000), null, -1, -1,-1);
        applyDate(2, new PersianDate(new Date().getTime()+345600000), null, -1, -1,-1);


    }

    /**
     * Runs on the main thread when a picker asks to switch calendars. It removes every fragment
     * after the first two, then shows a Persian picker if none is kept, otherwise a Gregorian one,
     * nulling the other builder. Pickers opened here carry no id, min, max or selected time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar switchCalendar) {
        for (int i = 0; i < obtainFragmentManager().getFragments().size(); i++) {
            if (i > 1) {
                obtainFragmentManager().beginTransaction().remove(obtainFragmentManager().getFragments().get(i)).commit();
            }
        }


        if (sunDatePickerBuilder == null) {

            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getShYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            sunDatePickerBuilder.build(this).show(obtainFragmentManager(), "");
            gregorianDatePickerBuilder = null;
        } else if (gregorianDatePickerBuilder == null) {

            gregorianDatePickerBuilder = new GregorianDatePicker.Builder()
                    .future(true)
                    .past(false)
                    .title(getString(R.string.departure_date))
                    .minYear(new PersianDate().getGrgYear())
                    .isSwitchable(true)
                    .closeYearAutomatically(true);
            gregorianDatePickerBuilder.build(this).show(obtainFragmentManager(), "");
            sunDatePickerBuilder = null;
        }
    }

    /**
     * Caches the manager on first use; if getFragmentManager returns null, the next call asks
     * again.
     */
    private FragmentManager obtainFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getFragmentManager();
        }
        return fragmentManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means SwitchCalendar events reach this fragment only
        // while it is visible; onStop unregisters it before the superclass call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int d, int m, int y) {
        PersianDate pDate = new PersianDate(calendar.getTime());
        applyDate(dateSelection, pDate, calendar, y, m, d);

    }


    /**
     * Writes one date into SearchInfo and the matching three text views. The long field always
     * holds the millisecond time and the string field always holds a yyyy-MM-dd Gregorian date,
     * whichever calendar was used.
     */
    private void applyDate(int dateSelection, PersianDate persianDate, Calendar calendar, int y, int m, int d){
        Log.e("datedate", persianDate.getTime()+"");
        // The "l j F" pattern gives day name, day of month and month name; splitting on spaces
        // assumes none of the three contains a space, or the month text would hold only part of
        // it.
        PersianDateFormat persianDateFormat = new PersianDateFormat("l j F");
        String formattedDate = persianDateFormat.format(persianDate);

        String persianDayName = formattedDate.split(" ")[0];
        String persianDayOfMonth = formattedDate.split(" ")[1];
        String persianMonth = formattedDate.split(" ")[2];

        int gy, gm, gd;
        gy = persianDate.getGrgYear();
        gm = persianDate.getGrgMonth();
        gd = persianDate.getGrgDay();
        // Zero-pads month and day to two digits, so month 3 and day 7 become "03" and "07".
        String gMonth = (gm<10 ? ("0"+gm) : (gm+""));
        String gDay = (gd<10 ? ("0"+gd) : (gd+""));

        String gregorianDate = gy + "-" + gMonth + "-" + gDay ;


        // Persian date selected
        if (gregorianDatePickerBuilder == null) {
            if(dateSelection == 1) {

                searchInfo.CheckIn_long = persianDate.getTime();
                searchInfo.CheckIn = gregorianDate;


                startMonthText.setText(persianMonth);
                startDayOfWeekText.setText(persianDayName);
                startDayOfMonthText.setText(persianDayOfMonth);

            }else {

                searchInfo.CheckOut_long = persianDate.getTime();
                searchInfo.CheckOut = gregorianDate;

                endMonthText.setText(persianMonth);
                endDayOfWeekText.setText(persianDayName);
                endDayOfMonthText.setText(persianDayOfMonth);
            }
            // Gregorian date selected
        } else if (sunDatePickerBuilder == null) {
            // In this branch m is 1-based, so month 1 reads index 0 of the gregorian_months array.
            GregorianJDF gregorianJDF = new GregorianJDF(y, m, d);

            if(dateSelection == 1) {

                searchInfo.CheckIn_long = persianDate.getTime();
                searchInfo.CheckIn = gregorianDate;

                startMonthText.setText(getResources().getStringArray(R.array.gregorian_months)[m - 1]);
                startDayOfWeekText.setText(gregorianJDF.getWeekDayStr());
                startDayOfMonthText.setText(String.valueOf(d));
            }else {

                searchInfo.CheckOut_long = persianDate.getTime();
                searchInfo.CheckOut = gregorianDate;

                endMonthText.setText(getResources().getStringArray(R.array.gregorian_months)[m - 1]);
                endDayOfWeekText.setText(gregorianJDF.getWeekDayStr());
                endDayOfMonthText.setText(String.valueOf(d));
            }

        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 is never sent by this fragment's startActivityForResult call, which
            // only uses 102.
            case 0:
                Timber.i("No city selected");
                break;
            case 102:
                // A cancelled pick leaves the city unchanged.
                if (resultCode == Activity.RESULT_OK) {

                    // Only the city id goes into SearchInfo; the name and state name are
                    // display-only, shown in the two city text views.
                    String id = data.getStringExtra("select_city_id_online");
                    String cityName = data.getStringExtra("select_city_name_online");
                    String stateName = data.getStringExtra("select_city_state_name_online");

                    destinationCityText.setText(cityName);
                    destinationCityEnText.setText(stateName);

                    searchInfo.CityId = id;

                }
                break;



        }
    }

}
