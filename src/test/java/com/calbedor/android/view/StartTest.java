/*
 * Two Robolectric tests of the splash screen against the server held by ServerTestBase. The first
 * waits until the cities the server data lists under flightCities are in the ApiCache. It then
 * checks that MainActivity starts only after the main looper is advanced by a second, opens the
 * intent that was started and prints every shown text of the main screen, collected by
 * visibleTexts. The second stops the server first and expects the progress bar to end up
 * invisible.
 */
package com.calbedor.android.view;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.view.main.MainActivity;
import com.calbedor.android.view.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a user starts it: the launcher, then the main screen, whose visible texts it prints.
 */
public class StartTest extends ServerTestBase {

    @Test
    public void splashStoresCitiesThenOpensMainScreen() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The cache reads the default SharedPreferences of the splash's context, so it sees what
        // the app stored there.
        ApiCache cities = new ApiCacheImpl(new SharedPrefsHelper(PreferenceManager.getDefaultSharedPreferences(splash)));
        // The City route replies with the whole flightCities array, so equal sizes mean every city
        // was stored.
        waitFor(() -> cities.loadCities().size() == server.data.getAsJsonArray("flightCities").size());
        // Nothing has been started yet: storing the cities alone does not open the main screen.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Advancing the main looper's clock by one second runs the posts that are due within it,
        // and the start of MainActivity is expected among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // With the cities already stored, a second splash's progress bar is checked right after
        // setup, without waiting.
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("progress hidden when cities are stored", View.INVISIBLE, again.findViewById(R.id.progress_bar).getVisibility());

        // MainActivity gets the very intent the splash started, with whatever extras the splash
        // put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView alert = main.findViewById(R.id.show_alert);
        waitFor(() -> alert.length() > 0);
        List<String> texts = new ArrayList<>();
        visibleTexts(main.getWindow().getDecorView(), texts);
        // Printed only for a person to read; the single assertion below is on the alert text.
        System.out.println("Main screen:\n  " + String.join("\n  ", texts));
        // The alert counts only if visibleTexts took it, so it must be shown, which means it and
        // all its ancestors are visible and attached.
        assertTrue(texts.contains(alert.getText().toString()));
    }

    @Test
    public void cityFetchFailureHidesProgress() throws Exception {
        // The server is stopped before the splash exists, so its city request fails from the
        // start.
        server.stop();
        View progress = Robolectric.setupActivity(SplashActivity.class).findViewById(R.id.progress_bar);
        waitFor(() -> progress.getVisibility() == View.INVISIBLE);
    }

    /**
     * Walks the tree depth-first, adding a view's text before those of its children. A text is
     * added only if it is not empty and its view is shown.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
            texts.add(((TextView) view).getText().toString());
        // The instanceof test sits in the loop condition, so a view that is not a group never
        // enters the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            visibleTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
