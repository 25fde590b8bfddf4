/*
 * Runs TicketActivity against the test server for a search with two adults. It checks which
 * flights each day lists, the day buttons, sorting, the filter dialog and choosing a flight. open
 * builds the activity from an InternalInfo and keeps activity and list for the other helpers.
 * Because flights load asynchronously, tests poll with waitFor on ids, which stays empty until the
 * adapter holds the wanted day. Later steps read the same list, so sort and filter results depend
 * on the steps before them.
 */
package com.calbedor.android.flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.model.Flight;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.steps_ticket.TicketActivity;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter.SelectTicketAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class TicketActivityTest extends ServerTestBase {

    private TicketActivity activity;
    private RecyclerView list;

    @Test
    public void daysSortFiltersAndChoice() throws Exception {
        // Starting two days out and moving forward to a Monday fixes the weekday the server data
        // depends on, while keeping the Sunday before it in the future.
        LocalDate day = LocalDate.now().plusDays(2);
        while (day.getDayOfWeek() != DayOfWeek.MONDAY)
            day = day.plusDays(1);
        LocalDate monday = day;
        open("THR", "MHD", monday);
        // Two adults: flight 103 has one seat left and is left out; 105 flies Fridays and Sundays.
        waitFor(() -> ids(monday).equals(Arrays.asList(101, 102, 104, 106)));

        activity.findViewById(R.id.linearLayout_fragment_select_ticket_nextDay).performClick();
        // On Tuesday, 106 is no longer listed.
        waitFor(() -> ids(monday.plusDays(1)).equals(Arrays.asList(101, 102, 104)));
        activity.findViewById(R.id.linearLayout_fragment_select_ticket_previousDay).performClick();
        waitFor(() -> ids(monday).size() == 4);
        activity.findViewById(R.id.linearLayout_fragment_select_ticket_previousDay).performClick();
        // Going back twice reaches Sunday, which lists 105 instead of 106.
        waitFor(() -> ids(monday.minusDays(1)).equals(Arrays.asList(101, 102, 104, 105)));

        activity.findViewById(R.id.textView_activity_ticket_sort).performClick();
        // The first sort tap orders the list one way; the second tap reverses it.
        assertEquals(Arrays.asList(104, 105, 101, 102), ids(null));
        activity.findViewById(R.id.textView_activity_ticket_sort).performClick();
        assertEquals(Arrays.asList(102, 101, 105, 104), ids(null));

        // Each call ticks one label in the dialog and applies it, and the expected ids are what
        // that label leaves shown.
        assertEquals(Arrays.asList(102), filter("ظهر"));
        assertEquals(Arrays.asList(105), filter("نیم شب"));
        assertEquals(Arrays.asList(104), filter("چارتر"));
        assertEquals(Arrays.asList(101, 102, 105), filter("سیستمی"));
        assertEquals(Arrays.asList(102, 105), filter("ماهان"));
        // Clearing all filters brings back every flight in the order 101, 102, 104, 105, not in
        // the last sort's order.
        assertEquals(Arrays.asList(101, 102, 104, 105), filter(null));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Flight chosen = activity.getFlight();
        // The chosen flight is the adapter's own object, and its id, date and searchId fill the
        // captcha info.
        assertSame(adapter().getList().get(1), chosen);
        assertEquals("102", activity.getCaptchaInfo().id);
        assertEquals(chosen.date, activity.getCaptchaInfo().date);
        assertEquals(String.valueOf(chosen.searchId), activity.getCaptchaInfo().searchId);
        TextView price = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textView_item_select_ticket_price);
        // The price is shown with thousands separators and the rial suffix.
        assertEquals("16,200,000 ریال", price.getText().toString());
    }

    @Test
    public void todayCannotGoBackAndEmptyDayShowsEmptyView() throws Exception {
        // Today's date, where this route has no flights, shows the empty view, and the
        // previous-day button only shows a toast.
        open("AWZ", "THR", LocalDate.now());
        View empty = activity.findViewById(R.id.relativeLayout_fragment_select_ticket_empty_view);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.linearLayout_fragment_select_ticket_previousDay).performClick();
        assertEquals(activity.getString(R.string.previous_day_cannot_to_be_shown), ShadowToast.getTextOfLatestToast());
    }

    private void open(String origin, String goal, LocalDate date) {
        InternalInfo info = new InternalInfo();
        info.originCity = origin;
        info.goalCity = goal;
        // Uses the same unpadded year-month-day form as the flights' date field, which ids
        // compares against.
        info.date = date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth();
        info.adultCount = 2;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class).putExtra("internalInfo", info);
        activity = Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView_fragment_select_ticket);
    }

    private SelectTicketAdapter adapter() {
        return (SelectTicketAdapter) list.getAdapter();
    }

    /** The shown flights' ids, or an empty list while they are not yet those of the given day. */
    private List<Integer> ids(LocalDate day) {
        List<Integer> ids = new ArrayList<>();
        for (Flight flight : adapter().getList()) {
            // A flight from another day means the list has not refreshed yet, so an empty list
            // keeps waitFor polling. A null day skips this check.
            if (day != null && !flight.date.equals(day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth()))
                return new ArrayList<>();
            ids.add(flight.id);
        }
        return ids;
    }

    /** Ticks the choice with this label in the filter dialog and applies it; null clears all. */
    private List<Integer> filter(String label) {
        activity.findViewById(R.id.textView_activity_ticket_filter).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (label == null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            // Each choice is found by its label, which it carries as a view tag.
            dialog.getWindow().getDecorView().findViewWithTag(label).performClick();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Idling lets any queued list update run before ids reads the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        return ids(null);
    }
}
