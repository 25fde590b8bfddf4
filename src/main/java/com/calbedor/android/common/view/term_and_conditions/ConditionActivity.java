/*
 * Shows terms and conditions fetched from the server in a pager with seven tabs. onCreate binds
 * the views, sets the title and back button, adds the tabs and calls loadConditions. That call
 * shows the progress bar and sends a Retrofit request with lang "fa". A response with code 1 goes
 * to showConditions, which builds the pager adapter and links tabs and pager. An HTTP error with a
 * body, an exception while handling the response, or a failed call reveals the offline layout. Its
 * yes button hides it and retries, and its no button only hides it.
 */
package com.calbedor.android.common.view.term_and_conditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.common.R;
import com.calbedor.android.common.interfaces.ConditionInterface;
import com.calbedor.android.common.model.ConditionData;
import com.calbedor.android.common.model.ConditionResult;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.CustomViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConditionActivity extends AppCompatActivity {

    Activity activity = this;
    /**
     * Used for the toast inside the Retrofit callback, where this refers to the anonymous callback
     * rather than the activity.
     */
    private Context activityContext = this;


    TextView titleView;
    ImageView backImage;

    ProgressBar progressBar;
    TabLayout tabLayout;
    CustomViewPager viewPager;

    LinearLayout offlineLayout;
    TextView offlineNoButton , offlineYesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.condition_activity);

        offlineLayout = findViewById(R.id.offline_mode_layout);
        offlineNoButton = findViewById(R.id.offline_mode_no);
        offlineYesButton = findViewById(R.id.offline_mode_yes);

        offlineNoButton.setOnClickListener(view -> offlineLayout.setVisibility(View.GONE));

        offlineYesButton.setOnClickListener(view -> {

            offlineLayout.setVisibility(View.GONE);

            loadConditions();
        });

        titleView = findViewById(R.id.title_activity);
        backImage = findViewById(R.id.toolbar_back);
        titleView.setText("قوانین و مقررات");

        backImage.setOnClickListener(view -> finish());

        progressBar = findViewById(R.id.progress_bar);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // The tab order must match the positions in TermsAndConditionPagerAdapter.getItem, and the
        // tab count becomes the adapter's page count.
        tabLayout.addTab(tabLayout.newTab().setText("تور"));
        tabLayout.addTab(tabLayout.newTab().setText("هتل"));
        tabLayout.addTab(tabLayout.newTab().setText("قطار"));
        tabLayout.addTab(tabLayout.newTab().setText("اتوبوس"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز خارجی"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز داخلی"));
        tabLayout.addTab(tabLayout.newTab().setText("ثبت نام"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        // Runs last, because loadConditions uses progressBar, which is only assigned above.
        loadConditions();
    }

    private void loadConditions() {

        progressBar.setVisibility(View.VISIBLE);
        // A new service instance is created on every load, including each retry from the offline
        // layout.
        ConditionInterface conditions = ApiRetrofit2SetSetting.createService(ConditionInterface.class);

        PrimaryJsonObject parameters = new PrimaryJsonObject();
        parameters.addProperty("lang", "fa");

        Log.d("UserInfoUserInfo", parameters.toJsonObject().toString());
        conditions.GetTermAndCondition(parameters.toJsonObject()).enqueue(new Callback<ConditionResult>() {
            @Override
            public void onResponse(Call<ConditionResult> call, Response<ConditionResult> response) {

                // The progress bar is hidden here and in onFailure, so it stops whichever way the
                // call ends.
                progressBar.setVisibility(View.INVISIBLE);

                // Any exception thrown while reading the body, such as from a null body, shows the
                // offline layout instead of propagating.
                try {
                    if (response.isSuccessful()) {

                        final ConditionResult result = response.body();
                        // Only code 1 counts as success. Any other code shows the server's message
                        // as a toast, with 1500 and 2 passed to CustomDialog.Toast as given.
                        if (result.getCode() == 1)
                            showConditions(result.getData());
                        else
                            CustomDialog.Toast(activityContext, result.getMsg(), 1500, 2);


                    } else {

                        // A non-2xx response shows the offline layout only when it carries an
                        // error body.
                        if (response.errorBody() != null) {
                            Log.d("trakking", "2");
                            offlineLayout.setVisibility(View.VISIBLE);
                            Log.d("errorBody", response.errorBody() + "");
                        }
                    }
                } catch (Exception ex) {

                    Log.d("trakking", "3");
                    offlineLayout.setVisibility(View.VISIBLE);

                }
                Log.d("trakking", "1");
            }

            @Override
            public void onFailure(Call<ConditionResult> call, Throwable t) {
                Log.d("ErrorGetMessage", t.getMessage() + "");
                progressBar.setVisibility(View.INVISIBLE);


                offlineLayout.setVisibility(View.VISIBLE);
                Log.d("trakking", "4");

            }
        });
    }

    private void showConditions(ConditionData data) {

        // Using the tab count keeps the number of pages equal to the seven tabs added in onCreate.
        final TermsAndConditionPagerAdapter pagerAdapter = new TermsAndConditionPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), data);
        viewPager.setAdapter(pagerAdapter);

        // Sync runs both ways: swiping the pager selects the matching tab, and tapping a tab moves
        // the pager.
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

        // Opens on position 5, which getItem maps to flightInternal.
        viewPager.setCurrentItem(5);

        Utils.applyFontTab(tabLayout, ResourcesCompat.getFont(getApplicationContext(), R.font.iran_sans));

    }
}
