/*
 * Robolectric tests of ConditionActivity against StubServer. One test checks the tabs and the page
 * that opens first. One test checks that the offline prompt retries the load once the server is
 * back. shownText reads the text of the page the pager shows.
 */
package com.calbedor.android.common;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class ConditionActivityTest extends ServerTestBase {

    @Test
    public void showsSevenTabsOnDomesticFlightTerms() throws Exception {
        ConditionActivity activity = Robolectric.setupActivity(ConditionActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The adapter is set only after the terms arrive.
        waitFor(() -> pager.getAdapter() != null);

        assertEquals(7, ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        // The pager opens on index 5, the domestic-flight terms.
        assertEquals(5, pager.getCurrentItem());
        // The shown text must equal the server's terms.flightInternal value.
        assertEquals(server.data.getAsJsonObject("terms").get("flightInternal").getAsString(), shownText(activity));
    }

    @Test
    public void offlinePromptRetriesWhenServerIsBack() throws Exception {
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        // Started with the server down, so the first load fails.
        ConditionActivity activity = Robolectric.setupActivity(ConditionActivity.class);
        View offline = activity.findViewById(R.id.offline_mode_layout);
        // The offline prompt appears after the failed load.
        waitFor(() -> offline.getVisibility() == View.VISIBLE);

        // Reusing the port keeps api.url valid without changing the property.
        server = new StubServer(port);
        // The yes button retries the load.
        activity.findViewById(R.id.offline_mode_yes).performClick();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // A successful retry hides the offline prompt again.
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(server.data.getAsJsonObject("terms").get("flightInternal").getAsString(), shownText(activity));
    }

    private static String shownText(ConditionActivity activity) {
        // The pager's adapter marks only the current page's fragment with a visible menu, so that
        // fragment is the shown page.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return ((TextView) fragment.getView().findViewById(R.id.conditions_text)).getText().toString();
        // Null when no page is current, which makes the assertion fail.
        return null;
    }
}
