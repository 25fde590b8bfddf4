/*
 * Robolectric tests of the hotel tab. One test runs the form's checks in the order the form
 * applies them: city, equal dates, reversed dates, then the ten-day limit. One test follows the
 * default-date search to its priced list, and one checks that the city search finds no foreign
 * city. Dates are built from the current time, so the expected values move with the day the tests
 * run.
 */
package android.parvazyab.com.hotel_context;

import android.parvazyab.com.TravelTestBase;
import android.parvazyab.com.hotel_context.model.SearchInfo;
import android.parvazyab.com.hotel_context.view._1_search_list.HotelListActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calbedor.android.city.view.hotel.SearchCityActivity;
import com.calbedor.android.common.sundatepicker.components.GregorianJDF;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import saman.zamani.persiandate.PersianDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HotelSearchTest extends TravelTestBase {

    /**
     * Milliseconds in a day; date and dateChecksRunInOrder add multiples of it to the current
     * time.
     */
    private static final long DAY = 86400000L;

    @Test
    public void dateChecksRunInOrder() throws Exception {
        show(0);
        click(R.id.button_search);
        // Without a city the form stops at the city check.
        assertEquals("شهر مورد نظر را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        pickCity(R.id.cardView_city_single, SearchCityActivity.class, "tehr");
        // The second name label shows the city's province in this form.
        assertEquals("تهران استان تهران", text(R.id.textView_destination_city_name_single) + " " + text(R.id.textView_destination_city_name_en_single));

        PersianDate tomorrow = new PersianDate(System.currentTimeMillis() + DAY);
        click(R.id.RelativeLayout_date_end);
        // The default check-in is tomorrow, so setting check-out to tomorrow too trips the
        // equal-dates check.
        pickDate(tomorrow.getShYear(), tomorrow.getShMonth(), tomorrow.getShDay());
        assertEquals("از تاریخ و تا تاریخ یکسان است", search());

        PersianDate later = new PersianDate(System.currentTimeMillis() + 6 * DAY);
        click(R.id.RelativeLayout_date_start);
        // A check-in six days ahead now falls after the check-out, so the order check fails.
        pickDate(later.getShYear(), later.getShMonth(), later.getShDay());
        assertEquals("تاریخ ها را به درستی انتخاب کنید", search());

        // The Gregorian calendar has no ten-day window; check-out is 12 days after check-in.
        Calendar out = Calendar.getInstance();
        out.add(Calendar.DATE, 6 + 12);
        click(R.id.RelativeLayout_date_end);
        // The end-date dialog is switched to Gregorian before the wheels turn; the plus one in the
        // month turns Calendar's zero-based month into the wheel's month.
        picker().getView().findViewById(R.id.date_picker_switch).performClick();
        pickDate(out.get(Calendar.YEAR), out.get(Calendar.MONTH) + 1, out.get(Calendar.DATE));
        // The form then shows the weekday from GregorianJDF, the day, and the month name from
        // gregorian_months, read at Calendar's zero-based month index.
        assertEquals(new GregorianJDF(out.get(Calendar.YEAR), out.get(Calendar.MONTH) + 1, out.get(Calendar.DATE)).getWeekDayStr() + " "
                        + out.get(Calendar.DATE) + " " + RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.gregorian_months)[out.get(Calendar.MONTH)],
                text(R.id.textView_end_date_day_of_week) + " " + text(R.id.textView_end_date_day_of_month) + " " + text(R.id.textView_end_date_month));
        // Twelve nights is over the limit, so the date-span toast is shown.
        assertEquals("فاصله از تاریخ تا تاریخ حداکثر 10 روز باید باشد", search());
        // None of the four failed searches opened a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void searchListsTheCitysHotelsPricedForTheNights() throws Exception {
        show(0);
        pickCity(R.id.cardView_city_single, SearchCityActivity.class, "تهر");
        click(R.id.button_search);
        HotelListActivity list = open(HotelListActivity.class);
        SearchInfo info = (SearchInfo) list.getIntent().getSerializableExtra("search_info");
        // With the default dates, city id 11 is sent with check-in tomorrow and check-out four
        // days from today, three nights, as Gregorian yyyy-MM-dd.
        assertEquals("11 " + date(1) + " " + date(4), info.CityId + " " + info.CheckIn + " " + info.CheckOut);
        RecyclerView hotels = list.findViewById(R.id.recyclerView_list);
        waitFor(() -> hotels.getAdapter() != null);
        assertEquals(Arrays.asList(
                "هتل آزادی | 5 ستاره | 3 شب: 96,000,000 ریال",
                "هتل فردوسی | 4 ستاره | 3 شب: 55,500,000 ریال",
                "هتل نادری | 2 ستاره | 3 شب: 18,000,000 ریال"),
                rows(hotels, R.id.textView_hotel_name, R.id.textView_hotel_stars, R.id.textView_hotel_price));
    }

    @Test
    public void citySearchKeepsToTheCountry() throws Exception {
        show(0);
        click(R.id.cardView_city_single);
        SearchCityActivity picker = open(SearchCityActivity.class);
        ((EditText) picker.findViewById(R.id.editText_search_city)).setText("Istanbul");
        View empty = picker.findViewById(R.id.textView_empty);
        // An empty note, not an empty list alone, marks that the search has finished.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(picker.findViewById(R.id.recyclerView_city)).size());
    }

    private String search() {
        click(R.id.button_search);
        // Returns the latest toast, which is the last one shown even if this click showed none.
        return ShadowToast.getTextOfLatestToast();
    }

    private static String date(int days) {
        // Example: a days value of 1 is tomorrow, formatted from PersianDate's Gregorian year,
        // month and day as yyyy-MM-dd.
        PersianDate day = new PersianDate(System.currentTimeMillis() + days * DAY);
        return String.format("%d-%02d-%02d", day.getGrgYear(), day.getGrgMonth(), day.getGrgDay());
    }
}
