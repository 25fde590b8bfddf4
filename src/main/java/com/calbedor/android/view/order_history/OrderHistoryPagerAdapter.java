/*
 * Pager adapter for the order-history tabs, mapping each tab position to one category list of
 * OrderHistoryData. The page count is whatever the caller passes, so it must match the number of
 * tabs the activity adds.
 */
package com.calbedor.android.view.order_history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calbedor.android.model.order_history.OrderHistoryData;

/**
 * Serves one OrderHistoryFragment per tab, in the order OrderHistoryActivity adds the tabs.
 */
public class OrderHistoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Number of pages; nothing here checks it against the five categories that getItem can serve.
     */
    private final int pageCount;
    private final OrderHistoryData orderHistoryData;

    public OrderHistoryPagerAdapter(FragmentManager fm, int numOfTabs, OrderHistoryData orderHistoryData) {
        super(fm);
        this.pageCount = numOfTabs;
        this.orderHistoryData = orderHistoryData;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 map to hotel, train, bus and flight; each call builds a new fragment
        // from that category's list.
        switch (position) {
            case 0:
                return OrderHistoryFragment.newInstance(orderHistoryData.hotel);
            case 1:
                return OrderHistoryFragment.newInstance(orderHistoryData.train);
            case 2:
                return OrderHistoryFragment.newInstance(orderHistoryData.bus);
            case 3:
                return OrderHistoryFragment.newInstance(orderHistoryData.flight);
            // Position 4, and any higher position, falls through to the domestic-flight list, so a
            // count above five repeats that page.
            default:
                return OrderHistoryFragment.newInstance(orderHistoryData.flightInternal);
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
