package android.parvazyab.com;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts a search form and walks its screens: the city pickers and the result lists.
 */
public abstract class TravelTestBase extends ServerTestBase {

    protected AppCompatActivity host;

    protected <F extends Fragment> F show(F fragment) {
        host = Robolectric.setupActivity(AppCompatActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    protected void click(int id) {
        host.findViewById(id).performClick();
    }

    protected String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Starts the activity the host started last, as the app would. */
    protected <A extends Activity> A open(Class<A> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the city picker's layout, types, taps the only city found and hands the result back. */
    protected void pickCity(int layoutId, Class<? extends Activity> picker, String typed) throws Exception {
        click(layoutId);
        Intent request = shadowOf(host).peekNextStartedActivityForResult().intent;
        Activity activity = open(picker);
        ((EditText) activity.findViewById(R.id.editText_search_city)).setText(typed);
        RecyclerView list = activity.findViewById(R.id.recyclerView_city);
        waitFor(() -> rows(list).size() == 1);
        list.getChildAt(0).performClick();
        shadowOf(host).receiveResult(request, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    /** The texts of each shown row of a list, the given views of a row joined by " | ". */
    protected static List<String> rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids)
                row.append(row.length() > 0 ? " | " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }
}
