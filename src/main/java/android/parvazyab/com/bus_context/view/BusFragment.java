/*
 * Builds a bus search from the user's choices and opens the result list. Origin and destination
 * cities come back from a city-picker activity through request codes 101 and 102. The departure
 * date comes from a Persian or Gregorian date picker. Each choice is written into one shared
 * SearchInfo. The two picker builder fields act as shared state: whichever one is non-null marks
 * the active calendar, and updateDepartureDate reads them to choose how to label the date.
 * EventBus is registered only between onStart and onStop, so calendar-switch events reach the
 * fragment only while it is started.
 */
package android.parvazyab.com.bus_context.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.parvazyab.com.bus_context.R;
import android.parvazyab.com.bus_context.model.SearchInfo;
import android.parvazyab.com.bus_context.view._1_search_list.BusListActivity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.city.view.bus_city.BusCityActivity;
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

public class BusFragment extends Fragment implements DateSetListener {
    Context context;
    RelativeLayout sourceLayout;
    RelativeLayout destinationLayout;
    TextView destinationCityName;
    TextView destinationCityNameEn;
    TextView sourceCityName;
    TextView sourceCityNameEn;
    ImageView swipeImage;
    TextView startDateDayOfWeek;
    TextView startDateDayOfMonth;
    TextView startDateMonth;
    RelativeLayout startDateLayout;
    Button searchButton;
    private FragmentManager fragmentManager;
    /**
     * At most one of the two builders is non-null after any picker opens, because each opening
     * path nulls the other. Both being null means Persian labelling.
     */
    private SunDatePicker.Builder sunDatePickerBuilder = null;
    private GregorianDatePicker.Builder gregorianDatePickerBuilder = null;
    int dateSelectionType = 0;
    /**
     * Collects origin, destination and date as the user picks them, and is passed whole to
     * BusListActivity when the search starts.
     */
    SearchInfo searchInfo = new SearchInfo();

    public static BusFragment newInstance() {
        return new BusFragment();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bus, container, false);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        sourceLayout = view.findViewById(R.id.relativeLayout_source);
        destinationLayout = view.findViewById(R.id.relativeLayout_destination);
        destinationCityName = view.findViewById(R.id.textView_destination_city_name);
        destinationCityNameEn = view.findViewById(R.id.textView_destination_city_name_en);
        sourceCityName = view.findViewById(R.id.textView_source_city_name);
        sourceCityNameEn = view.findViewById(R.id.textView_source_city_name_en);
        swipeImage = view.findViewById(R.id.imageView_swipe);
        startDateDayOfWeek = view.findViewById(R.id.textView_start_date_day_of_week);
        startDateDayOfMonth = view.findViewById(R.id.textView_start_date_day_of_month);
        startDateMonth = view.findViewById(R.id.textView_start_date_month);
        startDateLayout = view.findViewById(R.id.RelativeLayout_date_start);
        searchButton = view.findViewById(R.id.button_search);

        // Request code 102 marks a destination pick and 101 an origin pick; onActivityResult uses
        // these codes to decide which side to fill.
        destinationLayout.setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), BusCityActivity.class);
            intent.putExtra("title", "جستجوی شهر مقصد...");
            startActivityForResult(intent, 102);
        });

        sourceLayout.setOnClickListener(view1 -> {
            Intent intent = new Intent(getContext(), BusCityActivity.class);
            intent.putExtra("title", "جستجوی شهر مبدا...");
            startActivityForResult(intent, 101);
        });

        // Swaps the visible labels and the SearchInfo ids and names together, so the screen and
        // the search agree. Null fields swap like any other value.
        swipeImage.setOnClickListener(view1 -> {
            String sourceText = sourceCityName.getText().toString();
            String sourceTextEn = sourceCityNameEn.getText().toString();
            sourceCityName.setText(destinationCityName.getText().toString());
            sourceCityNameEn.setText(destinationCityNameEn.getText().toString());
            destinationCityName.setText(sourceText);
            destinationCityNameEn.setText(sourceTextEn);
            String tmp = searchInfo.OriginCity;
            searchInfo.OriginCity = searchInfo.DestinationCity;
            searchInfo.DestinationCity = tmp;
            tmp = searchInfo.Origin;
            searchInfo.Origin = searchInfo.Destination;
            searchInfo.Destination = tmp;
        });

        // Opens the Persian picker. Nulling the Gregorian builder afterwards makes
        // updateDepartureDate take the Persian branch when the date comes back.
        startDateLayout.setOnClickListener(view2 -> {
            dateSelectionType = 1;
            sunDatePickerBuilder = new SunDatePicker.Builder()
                    .id(view.getId())
                    .title("تاریخ رفت:")
                    .minTime(PublicFunction.ConvertPersianToInt(new Date().getTime()))
                    .past(false)
                    .isSwitchable(true)
                    .closeYearAutomatically(true)
                    .future(true);
            sunDatePickerBuilder.build(this).show(obtainFragmentManager(), "");
            gregorianDatePickerBuilder = null;

        });


        // The checks run in order and only the first failure is shown. The date check rejects a
        // DepartDate_long more than 86,400,000 ms (one day) before now. For example, a stored time
        // 23 hours before now passes, but one 25 hours before now is refused.
        searchButton.setOnClickListener(view1 -> {
            PersianDate now=new PersianDate(new Date().getTime());
            Long now_date=now.getTime();

            Log.e("now_date",now_date+"");

            if (Strings.isNullOrEmpty(searchInfo.OriginCity))
                CustomDialog.Toast(getContext(),"شهر مبدا مورد نظر را انتخاب کنید",1500,2);
            else if (Strings.isNullOrEmpty(searchInfo.DestinationCity))
                CustomDialog.Toast(getContext(),"شهر مقصد مورد نظر را انتخاب کنید",1500,2);
            else if (Strings.isNullOrEmpty(searchInfo.DepartDate))
                CustomDialog.Toast(getContext(),"تاریخ رفت را انتخاب کنید",1500,2);
            else if (searchInfo.DepartDate_long < now_date-(1*24*60*60*1000L))
                CustomDialog.Toast(getContext(),"تاریخ رفت به درستی انتخاب نشده است",1500,2);
            else {
                Intent intent = new Intent(context, BusListActivity.class);
                intent.putExtra("search_info", searchInfo);
                startActivity(intent);
            }
        });

        // Seeds today's date before any picker is used, so DepartDate is already non-empty. Both
        // builders are still null here, so the Persian branch runs and the Calendar and -1
        // arguments are never read.
        updateDepartureDate(1, new PersianDate(new Date().getTime()), null, -1, -1, -1);




    }

    /**
     * Toggles the calendar. If the Persian builder is absent, the Persian picker is opened;
     * otherwise, if the Gregorian builder is absent, the Gregorian picker is opened. The other
     * builder is nulled each time. For example, after the date layout is tapped, the first switch
     * shows the Gregorian picker and a second switch shows the Persian one again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchCalendar(SwitchCalendar event) {

        // Every fragment past index 1 in the manager's list gets a removal transaction before the
        // new picker is shown.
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
     * Looks up the fragment manager once and reuses the cached one after that.
     */
    private FragmentManager obtainFragmentManager() {
        if (fragmentManager == null)
            fragmentManager = getFragmentManager();
        return fragmentManager;

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so each start registers exactly once and no events
        // arrive while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

    }


    @Override
    public void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year) {
        // The calendar is dereferenced here, so the picker must supply a non-null one.
        PersianDate pDate = new PersianDate(calendar.getTime());
        updateDepartureDate(dateSelectionType, pDate, calendar, year, month, day);
    }

    /**
     * Sets DepartDate and DepartDate_long the same way in both branches, using the Gregorian parts
     * of pDate. Only the on-screen labels differ by calendar.
     */
    private void updateDepartureDate(int dateSelectionType, PersianDate pDate, Calendar calendar, int year, int month, int day) {
        PersianDateFormat persianDateFormat = new PersianDateFormat("l j F");
        String date = persianDateFormat.format(pDate);
        // Indexes 0 to 2 rely on the "l j F" pattern yielding weekday, day-of-month and month name
        // as three space-separated parts.
        String[] dateList = date.split(" ");
        String persianDayOfWeek = dateList[0];
        String persianDayOfMonth = dateList[1];
        String persianMonth = dateList[2];
        String grgMonthS;
        String grgDayS;
        int grgYear = pDate.getGrgYear();
        int grgMonth = pDate.getGrgMonth();
        int grgDay = pDate.getGrgDay();
        // Pads to two digits so DepartDate always has the form year-MM-dd. For example, month 3
        // becomes "03", while day 12 stays "12".
        grgMonthS = grgMonth < 10 ? "0" + grgMonth : "" + grgMonth;
        grgDayS = grgDay < 10 ? "0" + grgDay : "" + grgDay;

        // Gregorian labelling uses the picker's own year, month and day. The month is treated as
        // 1-based, since month 1 reads the first entry of gregorian_months.
        if (gregorianDatePickerBuilder != null && sunDatePickerBuilder == null)//miladi
        {
            GregorianJDF gregorianJDF = new GregorianJDF(year, month, day);
            String gregorianDayOfWeek = gregorianJDF.getWeekDayStr();
            searchInfo.DepartDate_long = pDate.getTime();
            searchInfo.DepartDate = grgYear + "-" + grgMonthS + "-" + grgDayS;
            Log.e("now_date7",searchInfo.DepartDate_long+"");
            Log.e("now_date8",searchInfo.DepartDate+"");
            this.startDateMonth.setText(getResources().getStringArray(R.array.gregorian_months)[month - 1]);
            this.startDateDayOfWeek.setText(gregorianDayOfWeek);
            this.startDateDayOfMonth.setText(String.valueOf(day));


        }else if (gregorianDatePickerBuilder == null) {
            searchInfo.DepartDate_long = pDate.getTime();
            searchInfo.DepartDate = grgYear + "-" + grgMonthS + "-" + grgDayS;
            Log.e("now_date5",searchInfo.DepartDate_long+"");
            Log.e("now_date6",searchInfo.DepartDate+"");
            startDateMonth.setText(persianMonth);
            startDateDayOfWeek.setText(persianDayOfWeek);
            startDateDayOfMonth.setText(persianDayOfMonth);

        }



    }

    /**
     * A result that is not RESULT_OK leaves the previous selection untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101: {
                if (resultCode == Activity.RESULT_OK) {

                    // Both cases read the same three extras. The id goes to Origin or Destination,
                    // and the Persian name goes to the city field that the search button checks
                    // for emptiness.
                    String cityId = data.getStringExtra("select_bus_city_id");
                    String cityNameFa = data.getStringExtra("select_bus_city_dataf");
                    String cityNameEn = data.getStringExtra("select_bus_city_data");

                    this.sourceCityName.setText(cityNameFa);
                    this.sourceCityNameEn.setText(cityNameEn);
                    searchInfo.Origin = cityId;
                    searchInfo.OriginCity = cityNameFa;



                }
                break;
            }
            case 102: {
                if (resultCode == Activity.RESULT_OK) {
                    String cityId = data.getStringExtra("select_bus_city_id");
                    String cityNameFa = data.getStringExtra("select_bus_city_dataf");
                    String cityNameEn = data.getStringExtra("select_bus_city_data");

                    this.destinationCityName.setText(cityNameFa);
                    this.destinationCityNameEn.setText(cityNameEn);
                    searchInfo.Destination = cityId;
                    searchInfo.DestinationCity = cityNameFa;



                }
                break;
            }
        }
    }

}
