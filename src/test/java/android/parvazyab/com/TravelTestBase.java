/*
 * Base class for the Robolectric search-form tests. show sets host, and every later helper reads
 * from it. click and text act on host's views. open and pickCity move through the screens that
 * host starts. picker and pickDate drive the date dialog, and rows reads a RecyclerView's shown
 * rows. All of these idle the main looper themselves, so the tests can check results right after
 * each call.
 */
package android.parvazyab.com;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.view.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNumberPicker;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shows a search form on its tab of the main screen and walks its screens: the city pickers and
 * the result lists.
 */
public abstract class TravelTestBase extends ServerTestBase {

    /**
     * Set only by show, so every other helper needs show to have run first.
     */
    protected AppCompatActivity host;

    /** Starts the main screen and taps its bottom bar's tab: 0 hotel, 1 bus, 2 tour. */
    protected void show(int tab) {
        host = Robolectric.setupActivity(MainActivity.class);
        // A real touch is dispatched, not performClick, so that the bottom bar's own touch
        // handling switches the tab.
        tap(host, ((AHBottomNavigation) host.findViewById(R.id.bottom_navigation_activity_main)).getViewAtPosition(tab));
    }

    protected void click(int id) {
        host.findViewById(id).performClick();
    }

    protected String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Starts the activity the host started last, as the app would. */
    protected <A extends Activity> A open(Class<A> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once, and a second open looks at the next intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails the test if host started a different screen than the caller expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the city picker's layout, types, taps the only city found and hands the result back. */
    protected void pickCity(int layoutId, Class<? extends Activity> picker, String typed) throws Exception {
        click(layoutId);
        // The intent is only peeked, so that open can still take it; it is kept because
        // receiveResult needs the same request to match its request code.
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity activity = open(picker);
        ((EditText) activity.findViewById(R.id.editText_search_city)).setText(typed);
        RecyclerView list = activity.findViewById(R.id.recyclerView_city);
        // The city search is asynchronous, so the test waits until exactly one row is shown; text
        // that matches two cities fails after waitFor's ten seconds.
        waitFor(() -> rows(list).size() == 1);
        list.getChildAt(0).performClick();
        // Hands the picker's result code and data to host as onActivityResult, which fills the
        // form's city.
        shadowOf(host).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    /** The date picker the form shows. */
    protected DialogFragment picker() {
        // Idling first lets a pending dialog transaction commit, so the new dialog is among the
        // fragments.
        ShadowLooper.idleMainLooper();
        DialogFragment shown = null;
        // Keeps the last added DialogFragment found; it returns null if no dialog is showing, so
        // pickDate must follow a click that opens one.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments())
            if (fragment instanceof DialogFragment && fragment.isAdded())
                shown = (DialogFragment) fragment;
        return shown;
    }

    /** Turns the shown picker's wheels to the day, as a user does, and presses OK. */
    protected void pickDate(int year, int month, int day) {
        DialogFragment picker = picker();
        // Each entry pairs a wheel's view id with its target value, in year, month, day order, so
        // any listener that reacts to the year or month runs before the day is set.
        int[][] wheels = {{R.id.date_picker_year, year}, {R.id.date_picker_month, month}, {R.id.date_picker_day, day}};
        for (int[] wheel : wheels) {
            NumberPicker numberPicker = picker.getView().findViewById(wheel[0]);
            int old = numberPicker.getValue();
            numberPicker.setValue(wheel[1]);
            // NumberPicker.setValue does not call the change listener, so the shadow's stored
            // listener is called by hand with the old and new values.
            NumberPicker.OnValueChangeListener listener = ((ShadowNumberPicker) Shadow.extract(numberPicker)).getOnValueChangeListener();
            if (listener != null)
                listener.onValueChange(numberPicker, old, wheel[1]);
        }
        // Pressing OK and idling lets the form show the chosen date before the caller reads it.
        picker.getView().findViewById(R.id.date_picker_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of each shown row of a list, the given views of a row joined by " | ". */
    protected static List<String> rows(RecyclerView list, int... ids) {
        // Idling lets the adapter bind and lay out rows before the children are counted.
        ShadowLooper.idleMainLooper();
        List<String> rows = new ArrayList<>();
        // Only children that are laid out count, so rows scrolled off screen are not returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids)
                row.append(row.length() > 0 ? " | " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }
}
