/*
 * Checks the main screen's side menu for a logged-out and a logged-in user: which rows need a
 * login, opening and closing the menu, the history and tracking rows, and the logout confirmation.
 * name reads the user row. started pops the next started activity, so each call looks at a later
 * start.
 */
package com.calbedor.android.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.view.web_view.WebActivity;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.view.main.MainActivity;
import com.calbedor.android.view.order_history.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuTest extends ServerTestBase {

    @Test
    public void loggedOutTrackingAndHistoryAskForLogin() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Without a stored user, the user row shows the go-to-account text and the logout row is
        // hidden.
        assertLoggedOutRow(activity);
        for (int row : new int[]{R.id.linearLayout_menu_right_tracking_ticket, R.id.linearLayout_menu_right_order_history}) {
            // Both rows refuse with a login toast and start LoginActivity instead of their own
            // screen.
            activity.findViewById(row).performClick();
            assertEquals("لطفا ابتدا وارد حساب کاربری خود شوید", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), started(activity));
        }
    }

    @Test
    public void loggedInRowsOpenHistoryAndTrackingAndLogoutAsksFirst() {
        // Stores the seeded user directly so the screen opens logged in.
        UserInformation.SaveUser(RuntimeEnvironment.getApplication(), "token-09120000000", "کاربر آزمایشی", "09120000000", "", "1000000", "50000000");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("کاربر آزمایشی", name(activity));
        View menuButton = activity.findViewById(R.id.imageView_activity_main_menu);
        View history = activity.findViewById(R.id.linearLayout_menu_right_order_history);

        tap(activity, menuButton);
        // The menu button opens the menu, and tapping the alert behind it closes it again.
        assertTrue(history.isShown());
        tap(activity, activity.findViewById(R.id.show_alert));
        assertFalse(history.isShown());
        tap(activity, menuButton);
        // Opening history from the menu starts OrderHistoryActivity and closes the menu.
        tap(activity, history);
        assertEquals(OrderHistoryActivity.class.getName(), started(activity));
        assertFalse(history.isShown());

        activity.findViewById(R.id.linearLayout_menu_right_tracking_ticket).performClick();
        Intent tracking = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), tracking.getComponent().getClassName());
        // Tracking opens in WebActivity on a url ending in /#tracking.
        assertTrue(tracking.getStringExtra("url").endsWith("/#tracking"));

        activity.findViewById(R.id.linearLayout_menu_right_logout).performClick();
        // Answering no in the logout dialog keeps the user logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.rtl_dialog_no).performClick();
        assertEquals("کاربر آزمایشی", name(activity));
        activity.findViewById(R.id.linearLayout_menu_right_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Answering yes dismisses the dialog, clears the stored token and puts the menu back in
        // its logged-out state.
        confirm.findViewById(R.id.rtl_dialog_yes).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("", UserInformation.getUser(activity).token);
        assertLoggedOutRow(activity);
    }

    private static void assertLoggedOutRow(MainActivity activity) {
        assertEquals(activity.getString(R.string.go_to_user_account), name(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout_menu_right_logout).getVisibility());
    }

    private static String name(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView_menu_right_user_name)).getText().toString();
    }

    private static String started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
