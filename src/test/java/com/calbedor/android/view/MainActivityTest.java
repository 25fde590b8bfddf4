/*
 * Checks the main screen's bottom tabs and the settings it fetches on start. The first test taps
 * each tab and reads which fragment fills the container. The second waits for the settings reply
 * to be stored in shared preferences and checks the stored values and the shown alert. It then
 * edits the server's settings and starts the screen again to see the new-version notification.
 */
package com.calbedor.android.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.parvazyab.com.bus_context.view.BusFragment;
import android.parvazyab.com.hotel_context.view.HotelFragment;
import android.parvazyab.com.tour_context.view.TourFragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.flight.view.FlightFragment;
import com.calbedor.android.view.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static com.calbedor.android.common.local_storage.cache.MySharedPreferences.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void opensOnFlightTabAndEachTabShowsItsForm() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AHBottomNavigation tabs = activity.findViewById(R.id.bottom_navigation_activity_main);
        // Tab positions 0 to 3 hold the hotel, bus, tour and flight forms, and the screen opens on
        // flight at position 3.
        Class<?>[] forms = {HotelFragment.class, BusFragment.class, TourFragment.class, FlightFragment.class};
        assertEquals(forms[3], shown(activity));
        for (int tab = 0; tab < 4; tab++) {
            tap(activity, tabs.getViewAtPosition(tab));
            assertEquals(forms[tab], shown(activity));
            // The favorite icon is visible only on tab 2, the tour form.
            assertEquals(tab == 2 ? View.VISIBLE : View.GONE, activity.findViewById(R.id.favorite_icon).getVisibility());
        }
    }

    @Test
    public void storesBaseSettingsAndNotifiesOfNewVersion() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        JsonObject settings = server.data.getAsJsonObject("settings");
        String alert = settings.get("alert").getAsString();
        // The test waits on alert, and once it matches, the settings reply has been stored.
        waitFor(() -> get(activity, "alert", "").equals(alert));
        // The logo is stored as the server address plus files/logo.png.
        assertEquals(server.url() + "files/logo.png", get(activity, "LOGO", ""));
        assertEquals("سفر", get(activity, "componyNameSite", ""));
        assertTrue(get(activity, "ACTIVEBU", false));
        assertFalse(get(activity, "ACTIVETA", true));
        assertEquals(Html.fromHtml(alert).toString(), ((TextView) activity.findViewById(R.id.show_alert)).getText().toString());
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        // With the server's seeded version, no notification with id 1367 is posted.
        assertNull(notifications.getNotification(1367));

        settings.addProperty("version", "1.1");
        // The alert changes along with the version, so waiting on it tells the second reply apart
        // from the first.
        settings.addProperty("alert", "نسخه تازه");
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> get(again, "alert", "").equals("نسخه تازه"));
        Notification update = notifications.getNotification(1367);
        assertEquals("نسخه جدید در دسترس است", shadowOf(update).getContentTitle());
        // The notification opens the apk at the server address plus files/app-latest.apk.
        assertEquals(server.url() + "files/app-latest.apk", shadowOf(update.contentIntent).getSavedIntent().getDataString());
    }

    private static Class<?> shown(MainActivity activity) {
        // The fragment in the main container is the form of the selected tab.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_activity_main_container).getClass();
    }
}
