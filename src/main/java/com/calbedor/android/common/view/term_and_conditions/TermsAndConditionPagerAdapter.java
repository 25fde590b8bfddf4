/*
 * Supplies one ConditionsFragment per pager page, each built from one section of a ConditionData.
 * Positions 0 to 6 map in order to tour, hotel, train, bus, flight, flightInternal and register.
 * The page count is whatever the caller passes in.
 */
package com.calbedor.android.common.view.term_and_conditions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calbedor.android.common.model.ConditionData;

public class TermsAndConditionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count the pager asks for. It must be at most 7, since positions past 6 return null.
     */
    int pageCount;
    ConditionData conditionData;

    public TermsAndConditionPagerAdapter(FragmentManager fm, int numOfTabs, ConditionData conditionData) {
        super(fm);
        this.pageCount = numOfTabs;
        this.conditionData = conditionData;
    }


    @Override
    public Fragment getItem(int position) {

        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                return ConditionsFragment.newInstance(conditionData.tour);
            case 1:
                return ConditionsFragment.newInstance(conditionData.hotel);
            case 2:
                return ConditionsFragment.newInstance(conditionData.train);
            case 3:
                return ConditionsFragment.newInstance(conditionData.bus);
            case 4:
                return ConditionsFragment.newInstance(conditionData.flight);
            case 5:
                return ConditionsFragment.newInstance(conditionData.flightInternal);
            case 6:
                return ConditionsFragment.newInstance(conditionData.register);
            // Positions beyond 6 have no section and return null.
            default:
                return null;
        }
    }


    @Override
    public int getCount() {
        return pageCount;
    }
}
