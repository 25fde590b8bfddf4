/*
 * Hosts a two-tab screen whose TabLayout and CustomViewPager are kept in step. onCreateView looks
 * up both views. onViewCreated then adds the tabs, gives the pager a FlightsFragmentAdapter sized
 * by the tab count, and links swipes and tab taps in both directions.
 */
package com.calbedor.android.flight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.android.common.view.CustomViewPager;
import com.calbedor.android.flight.R;

public class FlightFragment extends Fragment {

    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    
    Context context;

    public static FlightFragment newInstance() {
        return new FlightFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_flight, container, false);

        // Both views are kept in fields because onViewCreated uses them after this method returns.
        viewPager=view.findViewById(R.id.viewPager_fragment_flight);
        tabLayout=view.findViewById(R.id.tabLayout_fragment_flight);



        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context=getContext();

        // The tabs must exist before the adapter is built, because its page count comes from
        // getTabCount(), which is 2 here.
        tabLayout.addTab(tabLayout.newTab().setText("پرواز خارجی"));
        tabLayout.addTab(tabLayout.newTab().setText("پرواز داخلی"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        FlightsFragmentAdapter adapter = new FlightsFragmentAdapter
                (getChildFragmentManager(), tabLayout.getTabCount(),context);
        viewPager.setAdapter(adapter);


        // Swipes on the pager move the tab indicator; the listener below does the reverse, so
        // tapping a tab changes the page.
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

        // Opens on the second page (index 1) rather than the first.
        viewPager.setCurrentItem(1);



    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
