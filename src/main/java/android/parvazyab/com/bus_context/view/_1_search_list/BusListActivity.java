/*
 * Shows the buses found for one search. onCreate reads the SearchInfo extra, titles the page with
 * both city names and finds the views. It then calls loadBuses, which posts the origin and
 * destination ids and the date to the server. The reply comes to a callback that hides the
 * progress bar and then either fills the list through BusListAdapter or shows a toast. The views
 * must be found before loadBuses runs, because the callback uses them.
 */
package android.parvazyab.com.bus_context.view._1_search_list;

import android.content.Context;
import android.os.Bundle;
import android.parvazyab.com.bus_context.R;
import android.parvazyab.com.bus_context.model.Bus;
import android.parvazyab.com.bus_context.model.SearchInfo;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.common.interfaces.BusInterface;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.view.CustomDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The buses of the "search_info" day between its two cities, one row each; the empty view when
 * there are none.
 */
public class BusListActivity extends AppCompatActivity {

    /**
     * Kept for the layout manager, the adapter and the toasts, since inside the anonymous callback
     * "this" means the callback and not the activity.
     */
    private Context context = this;
    ProgressBar progressBar;
    RecyclerView busRecycler;
    TextView emptyText;
    SearchInfo searchInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_list);

        // The extra must be present: without it searchInfo is null and the title line throws.
        searchInfo = (SearchInfo) getIntent().getSerializableExtra("search_info");
        ((TextView) findViewById(R.id.title_activity)).setText(searchInfo.OriginCity + " به " + searchInfo.DestinationCity);
        findViewById(R.id.toolbar_back).setOnClickListener(view -> finish());
        progressBar = findViewById(R.id.progress_bar);
        emptyText = findViewById(R.id.textView_empty);
        busRecycler = findViewById(R.id.recyclerView_list);
        busRecycler.setLayoutManager(new LinearLayoutManager(context));

        loadBuses();
    }

    private void loadBuses() {
        progressBar.setVisibility(View.VISIBLE);
        PrimaryJsonObject parameters = new PrimaryJsonObject();
        parameters.addProperty("Origin", searchInfo.Origin);
        parameters.addProperty("Destination", searchInfo.Destination);
        parameters.addProperty("DepartDate", searchInfo.DepartDate);
        // The call is enqueued, so the reply arrives after onCreate returns, and the progress bar
        // stays visible until one of the two callbacks hides it.
        ApiRetrofit2SetSetting.createService(BusInterface.class).search(parameters.toJsonObject())
                .enqueue(new Callback<Response<List<Bus>>>() {
                    @Override
                    public void onResponse(Call<Response<List<Bus>>> call, retrofit2.Response<Response<List<Bus>>> response) {
                        progressBar.setVisibility(View.GONE);
                        Response<List<Bus>> result = response.body();
                        // Only code 1 counts as success. Any other code, or a body that could not
                        // be read, shows the server's msg or the default text instead.
                        if (result != null && result.code == 1) {
                            busRecycler.setAdapter(new BusListAdapter(context, result.data));
                            // Every successful reply sets a new adapter, even one with no buses,
                            // so the empty text then shows over a blank list.
                            emptyText.setVisibility(result.data.isEmpty() ? View.VISIBLE : View.GONE);
                        } else
                            CustomDialog.Toast(context, result != null ? result.msg : "دریافت لیست اتوبوس ها ممکن نشد", 1500, 2);
                    }

                    @Override
                    public void onFailure(Call<Response<List<Bus>>> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        CustomDialog.Toast(context, "ارتباط با سرور برقرار نشد", 1500, 2);
                    }
                });
    }
}
