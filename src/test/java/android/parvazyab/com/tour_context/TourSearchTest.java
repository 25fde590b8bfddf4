/*
 * Robolectric tests of the tour tab, covering the missing-city check, the list for a picked city
 * and the favourites list. tours opens TourListActivity straight from an intent, so the favourite
 * marks set on one screen can be read on new screens.
 */
package android.parvazyab.com.tour_context;

import android.content.Intent;
import android.parvazyab.com.TravelTestBase;
import android.parvazyab.com.tour_context.view._1_search_tour.TourListActivity;
import android.support.v7.widget.RecyclerView;

import com.calbedor.android.city.view.hotel.SearchCityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TourSearchTest extends TravelTestBase {

    /**
     * Row views in column order: title, detail and price.
     */
    private static final int[] ROW = {R.id.textView_tour_title, R.id.textView_tour_detail, R.id.textView_tour_price};

    @Test
    public void searchWithoutCityShowsToast() {
        show(2);
        click(R.id.button_search);
        assertEquals("شهر مقصد مورد نظر را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        // A failed search opens no list.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void searchListsTheCitysTours() throws Exception {
        show(2);
        pickCity(R.id.cardView_city_single, SearchCityActivity.class, "کیش");
        assertEquals("کیش", text(R.id.textView_destination_city_name_single));
        // The second label holds the province, not an English name.
        assertEquals("هرمزگان", text(R.id.textView_destination_city_name_en_single));

        click(R.id.button_search);
        TourListActivity list = open(TourListActivity.class);
        RecyclerView tours = list.findViewById(R.id.recyclerView_list);
        waitFor(() -> tours.getAdapter() != null);
        assertEquals(Arrays.asList(
                "تور کیش ۳ شب | 3 شب، آفتاب | 89,000,000 ریال",
                "تور کیش ۴ شب | 4 شب، ستاره | 115,000,000 ریال",
                "تور کیش نوروزی | 5 شب، آفتاب | 168,000,000 ریال"), rows(tours, ROW));
    }

    @Test
    public void favouritesListShowsTheMarkedTours() throws Exception {
        // A list opened straight from a city id and name, with no form in front of it.
        RecyclerView tours = tours(new Intent().putExtra("city_id", "14").putExtra("city_name", "کیش"));
        // Called only for its idling, so the rows are laid out before their check boxes are
        // clicked.
        rows(tours);
        tours.getChildAt(0).findViewById(R.id.checkBox_tour_favorite).performClick();
        tours.getChildAt(2).findViewById(R.id.checkBox_tour_favorite).performClick();

        // The favourites screen is a new activity, so the marks outlive the screen where they were
        // set, and they keep the list order of the first and third tours.
        RecyclerView favourites = tours(new Intent().putExtra("is_favorite", true));
        assertEquals(Arrays.asList("تور کیش ۳ شب", "تور کیش نوروزی"), rows(favourites, R.id.textView_tour_title));

        // Unmarking the first favourite leaves only the other one on a fresh favourites screen.
        favourites.getChildAt(0).findViewById(R.id.checkBox_tour_favorite).performClick();
        assertEquals(Arrays.asList("تور کیش نوروزی"), rows(tours(new Intent().putExtra("is_favorite", true)), R.id.textView_tour_title));
    }

    private RecyclerView tours(Intent intent) throws Exception {
        // The class must be set on the intent because callers pass intents with extras only.
        intent.setClass(RuntimeEnvironment.getApplication(), TourListActivity.class);
        TourListActivity activity = Robolectric.buildActivity(TourListActivity.class, intent).setup().get();
        RecyclerView tours = activity.findViewById(R.id.recyclerView_list);
        waitFor(() -> tours.getAdapter() != null);
        return tours;
    }
}
