/*
 * Host activity for the ticket steps. onCreate builds the Dagger component, creates the
 * select-ticket step from the "internalInfo" extra and puts it in a non-swiping pager. The
 * toolbar's sort and filter actions are passed on to that step. The flight and captcha details
 * chosen by a step are kept here through FragmentInteractor, and the steps after it read them back
 * with the getters.
 */
package com.calbedor.android.flight.view.steps_ticket;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.flight.R;
import com.calbedor.android.flight.di.DaggerTicketComponent;
import com.calbedor.android.flight.di.TicketComponent;
import com.calbedor.android.flight.pojo.CaptchaInfo;
import com.calbedor.android.flight.pojo.InternalInfo;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.SelectTicketFragment;
import com.calbedor.android.flight.view.steps_ticket.select_ticket_1.adapter.FilterView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The steps of buying a flight ticket for the search in the "internalInfo" extra. Step 1 is the
 * day's flight list; the flight chosen there and its captcha details are kept here for the
 * steps after it.
 */
public class TicketActivity extends AppCompatActivity implements FragmentInteractor<Integer> {

    /**
     * Static so that step fragments can reach it through getComponent(); each onCreate replaces
     * it.
     */
    private static TicketComponent component;
    private CustomViewPager viewPager;
    private SelectTicketFragment selectTicketFragment;
    private List<Fragment> steps;
    private Flight flight;
    private CaptchaInfo captchaInfo;

    /**
     * The graph the steps inject from; built in onCreate, before the steps are made.
     */
    public static TicketComponent getComponent() {
        return component;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        // Built before SelectTicketFragment is made, so the step finds the component ready when it
        // injects.
        component = DaggerTicketComponent.create();
        // Null if the starting intent has no such extra; it is passed to the step as it is.
        InternalInfo internalInfo = getIntent().getParcelableExtra("internalInfo");

        ((TextView) findViewById(R.id.title_activity)).setText("انتخاب پرواز");
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        // Sorting is done entirely by the list step.
        findViewById(R.id.textView_activity_ticket_sort).setOnClickListener(v -> selectTicketFragment.invokeSort());
        findViewById(R.id.textView_activity_ticket_filter).setOnClickListener(v -> showFilterDialog());

        selectTicketFragment = SelectTicketFragment.getInstance(internalInfo);
        // An immutable list with one step, so the pager has only page 0.
        steps = Collections.singletonList(selectTicketFragment);
        viewPager = findViewById(R.id.viewPager_activity_ticket);
        // FragmentPagerAdapter keeps the fragment instances alive; getItem hands out the objects
        // from steps, so the activity keeps references to the same fragments.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return steps.get(position);
            }

            @Override
            public int getCount() {
                return steps.size();
            }
        });
    }

    /**
     * Three groups of choices: departure slots, flight type, and the airlines of the shown result.
     * Apply hands them to the list in that order; clear unchecks them all and shows every flight.
     */
    private void showFilterDialog() {
        // All three views start from the list's current filter, with group indices 0 (time), 1
        // (type) and 2 (airline).
        FilterView timeFilter = new FilterView(this, selectTicketFragment.getFlightFilter(), 0);
        FilterView typeFilter = new FilterView(this, selectTicketFragment.getFlightFilter(), 1);
        FilterView airlineFilter = new FilterView(this, selectTicketFragment.getFlightFilter(), 2);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        String[] headings = {"ساعت پرواز", "نوع پرواز", "ایرلاین"};
        FilterView[] filters = {timeFilter, typeFilter, airlineFilter};
        // Each heading is placed right above the FilterView of its group.
        for (int i = 0; i < filters.length; i++) {
            TextView heading = new TextView(this);
            heading.setText(headings[i]);
            content.addView(heading);
            content.addView(filters[i]);
        }
        // Wrapped in a ScrollView so that a long airline list stays within the dialog.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);

        new AlertDialog.Builder(this)
                .setTitle("فیلتر پروازها")
                .setView(scrollView)
                .setPositiveButton("اعمال", (dialog, which) -> selectTicketFragment.invokeFilter(Arrays.asList(
                        timeFilter.getApplyFilter(), typeFilter.getApplyFilter(), airlineFilter.getApplyFilter())))
                .setNegativeButton("حذف فیلترها", (dialog, which) -> {
                    // Every group is cleared first, so the filters then passed on are the cleared
                    // ones.
                    for (FilterView filter : filters)
                        filter.clearFilter();
                    selectTicketFragment.invokeFilter(Arrays.asList(
                            timeFilter.getApplyFilter(), typeFilter.getApplyFilter(), airlineFilter.getApplyFilter()));
                })
                .show();
    }

    @Override
    public void onPageChanged(Integer page) {
        // Pages at or past steps.size() are ignored; ViewPager itself turns a negative page into
        // 0.
        if (page < steps.size())
            viewPager.setCurrentItem(page);
    }

    @Override
    public void SetFlightInfo(Flight flight) {
        // Kept for the later steps, which read it with getFlight().
        this.flight = flight;
    }

    @Override
    public void SetCaptchaInfo(CaptchaInfo captchaInfo) {
        this.captchaInfo = captchaInfo;
    }

    /**
     * Null until a step has called SetFlightInfo; getCaptchaInfo works the same way with
     * SetCaptchaInfo.
     */
    public Flight getFlight() {
        return flight;
    }

    public CaptchaInfo getCaptchaInfo() {
        return captchaInfo;
    }
}
