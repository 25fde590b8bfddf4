/*
 * Shows the logged-in user's order history in five tabs. onCreate binds the views, adds the tab
 * labels and calls loadOrderHistory, which posts the stored user's phone and token through
 * Retrofit. A successful reply with code 1 goes to setupViewPager, which builds the pager adapter
 * and links it to the tabs. Network failures, HTTP errors with an error body, and exceptions while
 * reading the reply show offline_mode_layout: its yes button retries the load and its no button
 * only hides it. Both callbacks check isDestroyed before touching views.
 */
package com.calbedor.android.view.order_history;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calbedor.android.R;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.interfaces.OrderHistoryInterface;
import com.calbedor.android.model.order_history.OrderHistoryData;
import com.calbedor.android.model.order_history.OrderHistoryResult;

import retrofit2.Call;
import retrofit2.Response;

public class OrderHistoryActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used in onDestroy to release the bound views and listeners.
     */
    private Unbinder unbinder;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.title_activity)
    TextView title_activity;

    @BindView(R.id.offline_mode_layout)
    LinearLayout offline_mode_layout;

    @BindView(R.id.viewPager_fragment_flight)
    CustomViewPager viewPager;
    @BindView(R.id.tabLayout_fragment_flight)
    TabLayout tabLayout;

    @OnClick(R.id.toolbar_back)
    void finish_page() {
        finish();
    }

    @OnClick(R.id.offline_mode_no)
    void setOffline_mode_no() {
        // Hides the prompt without retrying.
        offline_mode_layout.setVisibility(View.GONE);
    }

    @OnClick(R.id.offline_mode_yes)
    void setOffline_mode_yes() {
        offline_mode_layout.setVisibility(View.GONE);
        // Hides the prompt and repeats the whole request, which shows the progress bar again until
        // the reply arrives.
        loadOrderHistory();
    }

    /**
     * Aliases this activity; the anonymous Retrofit callback uses it for the toast, and
     * loadOrderHistory uses it for storage.
     */
    Context context = this;

    Activity activity = this;

    @Override
    protected void onDestroy() {

        // Unbinding before super.onDestroy removes the click listeners and nulls all five bound
        // view fields.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        unbinder = ButterKnife.bind(this);

        title_activity.setText("تاریخچه سفارشات");

        // Tabs are added in this order, so positions 0 to 4 map to these labels; setCurrentItem(4)
        // in setupViewPager opens the last one added.
        tabLayout.addTab(tabLayout.newTab().setText("هتل"));
        tabLayout.addTab(tabLayout.newTab().setText("قطار"));
        tabLayout.addTab(tabLayout.newTab().setText("اتوبوس"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز خارجی"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز داخلی"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The request starts at once; the pager has no adapter until a code-1 reply arrives.
        loadOrderHistory();


    }

    private void loadOrderHistory() {
        // user is dereferenced for phoneNumber and token below, so getUser must return a non-null
        // User here.
        User user = UserInformation.getUser(context);

        progress_bar.setVisibility(View.VISIBLE);

        // A new service instance is made on each load, including retries.
        OrderHistoryInterface ohi = ApiRetrofit2SetSetting.createService(OrderHistoryInterface.class);

        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject();
        // The request body holds the fixed pair All=user plus the user's phone number and token.
        primaryJsonObject.addProperty("All", "user");
        primaryJsonObject.addProperty("UserCellphone", user.phoneNumber);
        primaryJsonObject.addProperty("token", user.token);
        Call<OrderHistoryResult> orderHistoryResultCall = ohi.GetOrderHistory(primaryJsonObject.toJsonObject());
        orderHistoryResultCall.enqueue(new retrofit2.Callback<OrderHistoryResult>() {
            @Override
            public void onResponse(Call<OrderHistoryResult> call, Response<OrderHistoryResult> response) {
                // A reply that comes after the screen is left finds its views unbound.
                if (isDestroyed())
                    return;

                // Hidden on every response path, before the body is examined.
                progress_bar.setVisibility(View.INVISIBLE);
                // Any exception while reading the reply, such as a null body reaching getCode,
                // shows the retry prompt instead of crashing.
                try {
                    if (response.isSuccessful()) {
                        OrderHistoryResult orderHistoryResult = response.body();
                        // Code 1 means success; any other code shows the server's message in a
                        // toast and leaves the pager empty.
                        if (orderHistoryResult.getCode() == 1) {
                            setupViewPager(orderHistoryResult.getData());
                        } else {
                            CustomDialog.Toast(context, orderHistoryResult.getMsg(), 1500, 2);
                        }
                    } else {

                        // A non-success reply without an error body changes nothing except hiding
                        // the progress bar.
                        if (response.errorBody() != null) {
                            offline_mode_layout.setVisibility(View.VISIBLE);
                            Log.d("errorBody", "" + response.errorBody());
                        }


                    }
                } catch (Exception ex) {
                    offline_mode_layout.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Call<OrderHistoryResult> call, Throwable t) {
                // Transport failures such as no connection land here and always offer the retry
                // prompt.
                if (isDestroyed())
                    return;
                Log.d("ErrorGetMessage", "" + t.getMessage());
                progress_bar.setVisibility(View.INVISIBLE);
                offline_mode_layout.setVisibility(View.VISIBLE);

            }
        });
    }

    private void setupViewPager(OrderHistoryData orderHistoryData) {
        // The page count comes from the tab layout, so the adapter gets 5, matching the tabs added
        // in onCreate.
        OrderHistoryPagerAdapter adapter = new OrderHistoryPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), orderHistoryData);
        viewPager.setAdapter(adapter);
        // This links the two in both directions: swiping pages moves the tab indicator, and the
        // listener below turns tab taps into page changes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setCurrentItem(4);
        // Applies the iran_sans font to the tab labels once the pager is in place.
        Utils.applyFontTab(tabLayout, ResourcesCompat.getFont(getApplicationContext() , R.font. iran_sans));
    }
}
