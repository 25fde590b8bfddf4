/*
 * Pager adapter for the flight tabs; the tab count is chosen by the caller.
 */
package com.calbedor.android.flight.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calbedor.android.flight.view.domestic.DomesticFlightFragment;
import com.calbedor.android.flight.view.foreign.ForeignFlightFragment;

/**
 * The flight tabs' pages: 0 the foreign-flight web page, 1 the domestic search form.
 */
public class FlightsFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Returned as getCount, so it has to match the number of tabs shown.
     */
    private final int numOfTabs;

    public FlightsFragmentAdapter(FragmentManager fm, int numOfTabs, Context context) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gives the domestic form, so a count above 2 would repeat it.
        // FragmentStatePagerAdapter saves the state of off-screen pages and rebuilds them through
        // getItem.
        if (position == 0)
            return ForeignFlightFragment.newInstance();
        return DomesticFlightFragment.getInstance();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
