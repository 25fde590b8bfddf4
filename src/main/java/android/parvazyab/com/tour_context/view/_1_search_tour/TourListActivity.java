/*
 * Lists tours from the server in one of two modes, chosen by the "is_favorite" extra. In city mode
 * the request carries the city id and every tour returned is shown. In favourite mode the request
 * carries no city, and showTours keeps only the tours whose ids are in the stored FAVORITE_TOURS
 * set. showTours passes that same set to TourListAdapter, which edits it and stores it as rows are
 * toggled.
 */
package android.parvazyab.com.tour_context.view._1_search_tour;

import android.content.Context;
import android.os.Bundle;
import android.parvazyab.com.tour_context.R;
import android.parvazyab.com.tour_context.model.Tour;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.common.interfaces.TourInterface;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The server's tours to the "city_id" city, or with "is_favorite" true the tours marked as
 * favourite, whose ids are kept under FAVORITE_TOURS.
 */
public class TourListActivity extends AppCompatActivity {

    /**
     * Preference key shared with TourListAdapter, which writes the set that this activity reads.
     */
    public static final String FAVORITE_TOURS = "favorite_tours";

    private Context context = this;
    ProgressBar progressBar;
    RecyclerView tourRecycler;
    TextView emptyText;
    boolean isFavorite;
    String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_list);

        // Defaults to false, so an intent without the extra opens city mode.
        isFavorite = getIntent().getBooleanExtra("is_favorite", false);
        cityId = getIntent().getStringExtra("city_id");
        ((TextView) findViewById(R.id.title_activity)).setText(isFavorite ? "تورهای مورد علاقه"
                : "تورهای " + getIntent().getStringExtra("city_name"));
        findViewById(R.id.toolbar_back).setOnClickListener(view -> finish());
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.textView_empty);
        tourRecycler = findViewById(R.id.recyclerView_list);
        tourRecycler.setLayoutManager(new LinearLayoutManager(context));

        loadTours();
    }

    private void loadTours() {
        progressBar.setVisibility(View.VISIBLE);
        PrimaryJsonObject parameters = new PrimaryJsonObject();
        // The favourites may be in any city, so they are picked from all tours.
        parameters.addProperty("CityId", isFavorite ? "" : cityId);
        ApiRetrofit2SetSetting.createService(TourInterface.class).search(parameters.toJsonObject())
                .enqueue(new Callback<Response<List<Tour>>>() {
                    @Override
                    public void onResponse(Call<Response<List<Tour>>> call, retrofit2.Response<Response<List<Tour>>> response) {
                        progressBar.setVisibility(View.GONE);
                        Response<List<Tour>> result = response.body();
                        // Success is code 1. Other codes, or an unreadable body, show msg or the
                        // default text and no list.
                        if (result != null && result.code == 1)
                            showTours(result.data);
                        else
                            CustomDialog.Toast(context, result != null ? result.msg : "دریافت لیست تورها ممکن نشد", 1500, 2);
                    }

                    @Override
                    public void onFailure(Call<Response<List<Tour>>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        CustomDialog.Toast(context, "ارتباط با سرور برقرار نشد", 1500, 2);
                    }
                });
    }

    private void showTours(List<Tour> tours) {
        // The stored set is copied into a new HashSet, so the adapter's adds and removes change
        // this copy and not the instance the store returned. An absent key gives an empty set.
        Set<String> favorites = new HashSet<>(MySharedPreferences.get(context, FAVORITE_TOURS, new HashSet<>()));
        List<Tour> shown = new ArrayList<>();
        // In city mode the condition is always true and every tour is kept. In favourite mode,
        // with stored ids {"7"} and tours 5, 7 and 9, only tour 7 is kept.
        for (Tour tour : tours)
            if (!isFavorite || favorites.contains(tour.id))
                shown.add(tour);
        // shown is fixed once it is built, so unchecking a tour in favourite mode leaves its row
        // listed until the tours are loaded again.
        tourRecycler.setAdapter(new TourListAdapter(context, shown, favorites));
        emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
