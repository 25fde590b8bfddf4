/*
 * Robolectric tests of the bus tab: validating the form, picking and swapping cities, picking
 * dates, and the result list against StubServer's data. Each test starts from show(1) or builds
 * BusListActivity directly. search chains the date pick, the search click, a check of the sent
 * SearchInfo and the list's rows.
 */
package android.parvazyab.com.bus_context;

import android.content.Intent;
import android.parvazyab.com.TravelTestBase;
import android.parvazyab.com.bus_context.model.SearchInfo;
import android.parvazyab.com.bus_context.view._1_search_list.BusListActivity;
import android.parvazyab.com.bus_context.view.BusFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.android.city.view.bus_city.BusCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import saman.zamani.persiandate.PersianDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class BusSearchTest extends TravelTestBase {

    /**
     * Row views in column order, so each expected row reads company, departure time, price and
     * free seats.
     */
    private static final int[] ROW = {R.id.textView_bus_company, R.id.textView_bus_departure_time,
            R.id.textView_bus_price, R.id.textView_bus_free_seats};

    @Test
    public void searchWithoutOriginOrDestinationShowsToast() throws Exception {
        // Tab 1 is the bus form.
        show(1);
        click(R.id.button_search);
        // With neither city picked, the origin check runs first and its toast is shown.
        assertEquals("شهر مبدا مورد نظر را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        // Once the origin is set, the same click reaches the destination check.
        pickCity(R.id.relativeLayout_source, BusCityActivity.class, "تهر");
        click(R.id.button_search);
        assertEquals("شهر مقصد مورد نظر را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        // Neither failed search started a screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void citiesArePickedAndSwapped() throws Exception {
        show(1);
        // A Latin prefix and a Persian prefix both find a city, each one a single match.
        pickCity(R.id.relativeLayout_source, BusCityActivity.class, "MASH");
        pickCity(R.id.relativeLayout_destination, BusCityActivity.class, "تهر");
        assertEquals("مشهد Mashhad تهران Tehran", shownCities());

        // The swap button exchanges the two cities, both the Persian and the English labels.
        click(R.id.imageView_swipe);
        assertEquals("تهران Tehran مشهد Mashhad", shownCities());
        // The form, and so its default date, today, was set two minutes before the search.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments())
            if (fragment instanceof BusFragment) {
                // The form's SearchInfo is a private field, so reflection is needed to move its
                // date.
                Field form = BusFragment.class.getDeclaredField("searchInfo");
                form.setAccessible(true);
                ((SearchInfo) form.get(fragment)).DepartDate_long -= 2 * 60 * 1000;
            }
        click(R.id.button_search);
        // Peeked rather than taken, because only the extra is checked and no list screen is
        // opened.
        SearchInfo info = (SearchInfo) shadowOf(host).peekNextStartedActivity().getSerializableExtra("search_info");
        PersianDate today = new PersianDate();
        // After the swap, origin id 1 and destination id 2 are sent with their city names, and the
        // date goes out as today's Gregorian yyyy-MM-dd.
        assertEquals("1 تهران 2 مشهد " + String.format("%d-%02d-%02d", today.getGrgYear(), today.getGrgMonth(), today.getGrgDay()),
                info.Origin + " " + info.OriginCity + " " + info.Destination + " " + info.DestinationCity + " " + info.DepartDate);
    }

    @Test
    public void persianPickAfterGregorianPickIsShown() {
        show(1);
        click(R.id.RelativeLayout_date_start);
        // The switch moves the dialog to the Gregorian calendar, so the wheel values below are
        // Gregorian; Calendar months are zero-based, hence the plus one.
        picker().getView().findViewById(R.id.date_picker_switch).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        pickDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE));
        assertEquals(String.valueOf(day.get(Calendar.DATE)), text(R.id.textView_start_date_day_of_month));

        // Two more days give a date five days ahead, picked in the Persian calendar the dialog
        // opens with on its next use.
        day.add(Calendar.DATE, 2);
        PersianDate persian = new PersianDate(day.getTimeInMillis());
        click(R.id.RelativeLayout_date_start);
        // The shown day of month is now the Persian day, so the form follows the calendar of the
        // latest pick.
        pickDate(persian.getShYear(), persian.getShMonth(), persian.getShDay());
        assertEquals(String.valueOf(persian.getShDay()), text(R.id.textView_start_date_day_of_month));
    }

    @Test
    public void searchListsThatDaysBusesForThePair() throws Exception {
        show(1);
        pickCity(R.id.relativeLayout_source, BusCityActivity.class, "تهر");
        pickCity(R.id.relativeLayout_destination, BusCityActivity.class, "مشهد");
        // Route 103 runs on Thursdays and Fridays only.
        assertEquals(Arrays.asList(
                "همسفر | 07:30 | 6,500,000 ریال | 25 صندلی خالی",
                "رویال سفر | 13:15 | 6,900,000 ریال | 30 صندلی خالی",
                "سیروسفر | 21:00 | 7,800,000 ریال | 18 صندلی خالی"), search(Calendar.THURSDAY));
        // The next Saturday lists only two buses, since the Thursday-only route is missing.
        assertEquals(2, search(Calendar.SATURDAY).size());
    }

    @Test
    public void pairWithoutBusesShowsEmptyView() throws Exception {
        show(1);
        // This pair has no buses in StubServer's data.
        pickCity(R.id.relativeLayout_source, BusCityActivity.class, "tabr");
        pickCity(R.id.relativeLayout_destination, BusCityActivity.class, "یزد");
        click(R.id.button_search);
        BusListActivity list = open(BusListActivity.class);
        RecyclerView buses = list.findViewById(R.id.recyclerView_list);
        // A set adapter means the reply has arrived, even with no rows.
        waitFor(() -> buses.getAdapter() != null);
        assertEquals(0, rows(buses).size());
        assertEquals(View.VISIBLE, list.findViewById(R.id.textView_empty).getVisibility());
    }

    @Test
    public void listShowsServerErrors() throws Exception {
        SearchInfo info = new SearchInfo();
        // Same origin and destination, sent straight to the list screen with no form in front of
        // it.
        info.Origin = info.Destination = "1";
        info.DepartDate = "2030-01-01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusListActivity.class).putExtra("search_info", info);
        Robolectric.buildActivity(BusListActivity.class, intent).setup();
        // The server's error message is shown as a toast.
        waitFor(() -> "مبدا و مقصد یکسان است".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped, the next request cannot connect.
        server.stop();
        BusListActivity list = Robolectric.buildActivity(BusListActivity.class, intent).setup().get();
        waitFor(() -> "ارتباط با سرور برقرار نشد".equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden after the failure as well as after a success.
        assertEquals(View.GONE, list.findViewById(R.id.progress_bar).getVisibility());
    }

    /** Picks the next such weekday in the Persian picker, searches, and gives the list's rows. */
    private List<String> search(int weekday) throws Exception {
        Calendar day = Calendar.getInstance();
        // The do-while always moves at least one day, so when today is the asked weekday the
        // search is for the same day next week.
        do day.add(Calendar.DATE, 1); while (day.get(Calendar.DAY_OF_WEEK) != weekday);
        PersianDate persian = new PersianDate(day.getTimeInMillis());
        click(R.id.RelativeLayout_date_start);
        pickDate(persian.getShYear(), persian.getShMonth(), persian.getShDay());
        click(R.id.button_search);
        SearchInfo info = (SearchInfo) shadowOf(host).peekNextStartedActivity().getSerializableExtra("search_info");
        // The Persian pick must reach the list as the matching Gregorian yyyy-MM-dd, for example a
        // pick that falls on a Gregorian 5 March sends the month as 03 and the day as 05.
        assertEquals(String.format("%d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DATE)),
                info.DepartDate);
        // Takes the started list screen off the queue, so a second search in the same test peeks
        // at its own intent.
        BusListActivity list = open(BusListActivity.class);
        RecyclerView buses = list.findViewById(R.id.recyclerView_list);
        waitFor(() -> buses.getAdapter() != null);
        return rows(buses, ROW);
    }

    private String shownCities() {
        return text(R.id.textView_source_city_name) + " " + text(R.id.textView_source_city_name_en) + " "
                + text(R.id.textView_destination_city_name) + " " + text(R.id.textView_destination_city_name_en);
    }
}
