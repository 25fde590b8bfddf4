/*
 * Shows the hotels found for one search. onCreate reads the SearchInfo extra, sets a fixed title
 * and finds the views. It then calls loadHotels, which posts the city id and the check-in and
 * check-out strings to the server. The callback hides the progress bar and either fills the list
 * through HotelListAdapter or shows a toast. The views must be found before loadHotels runs, since
 * the callback uses them.
 */
package android.parvazyab.com.hotel_context.view._1_search_list;

import android.content.Context;
import android.os.Bundle;
import android.parvazyab.com.hotel_context.R;
import android.parvazyab.com.hotel_context.model.Hotel;
import android.parvazyab.com.hotel_context.model.SearchInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.common.interfaces.HotelInterface;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.view.CustomDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The hotels of the "search_info" city, each priced for the nights from check-in to check-out.
 */
public class HotelListActivity extends AppCompatActivity {

    /**
     * Kept for use inside the anonymous callback, where "this" is the callback and not the
     * activity.
     */
    private Context context = this;
    ProgressBar progressBar;
    RecyclerView hotelRecycler;
    TextView emptyText;
    SearchInfo searchInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list);

        // A missing extra leaves searchInfo null, and loadHotels then throws on its fields.
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        ((TextView) findViewById(R.id.title_activity)).setText("لیست هتل ها");
        findViewById(R.id.toolbar_back).setOnClickListener(view -> finish());
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.textView_empty);
        hotelRecycler = findViewById(R.id.recyclerView_list);
        hotelRecycler.setLayoutManager(new LinearLayoutManager(context));

        loadHotels();
    }

    private void loadHotels() {
        progressBar.setVisibility(View.VISIBLE);
        PrimaryJsonObject parameters = new PrimaryJsonObject();
        parameters.addProperty("CityId", searchInfo.CityId);
        parameters.addProperty("CheckIn", searchInfo.CheckIn);
        parameters.addProperty("CheckOut", searchInfo.CheckOut);
        // The call is enqueued, so the reply arrives after onCreate returns, and the progress bar
        // stays until a callback hides it.
        ApiRetrofit2SetSetting.createService(HotelInterface.class).search(parameters.toJsonObject())
                .enqueue(new Callback<Response<List<Hotel>>>() {
                    @Override
                    public void onResponse(Call<Response<List<Hotel>>> call, retrofit2.Response<Response<List<Hotel>>> response) {
                        progressBar.setVisibility(View.GONE);
                        Response<List<Hotel>> result = response.body();
                        // Only code 1 fills the list. Another code, or no readable body, shows msg
                        // or the default text and leaves the list as it was.
                        if (result != null && result.code == 1) {
                            hotelRecycler.setAdapter(new HotelListAdapter(context, result.data));
                            // The empty text appears only for a successful reply that has no
                            // hotels.
                            emptyText.setVisibility(result.data.isEmpty() ? View.VISIBLE : View.GONE);
                        } else
                            CustomDialog.Toast(context, result != null ? result.msg : "دریافت لیست هتل ها ممکن نشد", 1500, 2);
                    }

                    @Override
                    public void onFailure(Call<Response<List<Hotel>>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        CustomDialog.Toast(context, "ارتباط با سرور برقرار نشد", 1500, 2);
                    }
                });
    }
}
