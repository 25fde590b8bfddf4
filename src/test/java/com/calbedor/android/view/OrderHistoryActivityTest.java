/*
 * Robolectric tests of the order history screen against the server held by ServerTestBase. Each
 * test first stores a signed-in user with UserInformation.SaveUser and then opens
 * OrderHistoryActivity. The first test checks which pager page the screen opens on and which rows
 * each tab's fragment lists. The second checks the toast for a token the server does not know,
 * then stops the server and checks for the offline layout. The third gives a screen that has not
 * been started to leaveBeforeReply. Rows are reached through shownRows, which picks the fragment
 * the pager currently shows, and are read through text.
 */
package com.calbedor.android.view;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.view.order_history.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class OrderHistoryActivityTest extends ServerTestBase {

    @Test
    public void userOrdersShowUnderTheirTabs() throws Exception {
        // ShellApi's OrderHistory route answers only when the token belongs to a user and that
        // user's cellphone equals the UserCellphone sent, so both values here have to match one
        // user in the server data.
        UserInformation.SaveUser(RuntimeEnvironment.getApplication(), "token-09120000000", "کاربر آزمایشی", "09120000000", "", "1000000", "50000000");
        OrderHistoryActivity activity = Robolectric.setupActivity(OrderHistoryActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager_fragment_flight);
        // The pager is checked through waitFor rather than at once, because the test does not
        // expect the adapter to be set by the time setupActivity returns.
        waitFor(() -> pager.getAdapter() != null);

        // The screen is expected to open on page 4, not on page 0; ShellApi's reply carries five
        // kinds (hotel, train, bus, flight, flightInternal).
        assertEquals(4, pager.getCurrentItem());
        ViewGroup rows = shownRows(activity);
        assertEquals(2, rows.getChildCount());
        assertEquals("تهران به مشهد", text(rows.getChildAt(0), R.id.order_history_title));
        assertEquals("15,000,000 ریال", text(rows.getChildAt(0), R.id.order_history_price));
        assertEquals("در انتظار پرداخت", text(rows.getChildAt(1), R.id.order_history_status));

        TabLayout tabs = activity.findViewById(R.id.tabLayout_fragment_flight);
        // Selecting a tab is expected to change the pager's page, so shownRows is called again to
        // find the fragment that is now menu-visible; the rows are read at once, without waitFor.
        tabs.getTabAt(0).select();
        assertEquals("هتل پارس شیراز", text(shownRows(activity).getChildAt(0), R.id.order_history_title));
        tabs.getTabAt(1).select();
        // An empty list, not an error: ShellApi puts every kind in its reply, with an empty array
        // for any kind the user has no orders of.
        assertEquals(0, shownRows(activity).getChildCount());
    }

    @Test
    public void refusedOrUnreachableServer() throws Exception {
        // If no user in the server data has this token, userByToken gives null and ShellApi
        // replies with the sign-in message that the toast is compared with.
        UserInformation.SaveUser(RuntimeEnvironment.getApplication(), "token-other", "کاربر آزمایشی", "09120000000", "", "0", "0");
        Robolectric.setupActivity(OrderHistoryActivity.class);
        waitFor(() -> "ابتدا وارد حساب کاربری خود شوید".equals(ShadowToast.getTextOfLatestToast()));

        // The server is stopped only after the first activity has had its reply, so the second,
        // fresh activity's request cannot reach it.
        server.stop();
        View offline = Robolectric.setupActivity(OrderHistoryActivity.class).findViewById(R.id.offline_mode_layout);
        waitFor(() -> offline.getVisibility() == View.VISIBLE);
    }

    @Test
    public void leftBeforeTheReply() throws Exception {
        UserInformation.SaveUser(RuntimeEnvironment.getApplication(), "token-09120000000", "کاربر آزمایشی", "09120000000", "", "1000000", "50000000");
        // buildActivity does not run any lifecycle step, so leaveBeforeReply receives setup as the
        // step to run and decides when it runs.
        ActivityController<OrderHistoryActivity> screen = Robolectric.buildActivity(OrderHistoryActivity.class);
        leaveBeforeReply(screen, screen::setup);
    }

    /**
     * FragmentPagerAdapter sets menu visibility only on the pager's primary item, so the first
     * menu-visible fragment is the page on screen. The result is null when no fragment is
     * menu-visible yet.
     */
    private static ViewGroup shownRows(OrderHistoryActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return fragment.getView().findViewById(R.id.order_history_list);
        return null;
    }

    private static String text(View row, int id) {
        // The id has to name a TextView inside the given row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
