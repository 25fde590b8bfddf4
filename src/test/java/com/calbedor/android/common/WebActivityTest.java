/*
 * Drives WebActivity with no network. It checks that loading a page opens InternetNoAccess and
 * that tapping that screen closes it. It also checks that coming back replaces the web page with a
 * fresh copy, and that a link tapped while offline is stopped. All steps share one WebActivity, so
 * their order matters: each getNextStartedActivity call takes the next intent off that activity's
 * started queue.
 */
package com.calbedor.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.calbedor.android.common.view.web_view.InternetNoAccess;
import com.calbedor.android.common.view.web_view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void offlineOpensNoAccessScreenAndTapClosesIt() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network info is how the shadow ConnectivityManager reports being offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(context, WebActivity.class).putExtra("url", "http://127.0.0.1:9/#tracking");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Advancing the main looper by two seconds runs any work posted with a delay in that span
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(InternetNoAccess.class.getName(), started.getComponent().getClassName());

        InternetNoAccess noAccess = Robolectric.buildActivity(InternetNoAccess.class, started).setup().get();
        noAccess.findViewById(R.id.layer_internet_no_access).performClick();
        assertTrue(noAccess.isFinishing());

        // Back from the no-access screen: a new copy of the page starts in place of this one.
        shadowOf(web).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(WebActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        // The old page finishes itself once the new copy is started.
        assertTrue(web.isFinishing());

        // A link tapped with no connection is not loaded.
        WebView page = web.findViewById(R.id.web_view);
        // Returning true from shouldOverrideUrlLoading means the WebView does not load the link
        // itself; the activity opens the no-access screen instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:9/#blog"));
        assertEquals(InternetNoAccess.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
