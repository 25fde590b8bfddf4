package com.calbedor.android.view;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.view.about.AboutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class AboutActivityTest extends ServerTestBase {

    @Test
    public void offlinePanelRetriesThenServerTextShows() throws Exception {
        MySharedPreferences.put(RuntimeEnvironment.getApplication(), "componyNameSite", "سفر");
        // Takes the port out of the server url, so a url ending in :8080/ gives 8080.
        int port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/", "$1"));
        server.stop();
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        View offline = activity.findViewById(R.id.offline_mode_layout);
        waitFor(() -> offline.getVisibility() == View.VISIBLE);

        // Same port as before, so the retry reaches the new server with no change to the address
        // the app uses.
        server = new StubServer(port);
        activity.findViewById(R.id.offline_mode_yes).performClick();
        TextView text = activity.findViewById(R.id.textview_act_about_text_about);
        waitFor(() -> text.length() > 0);
        assertEquals(View.GONE, offline.getVisibility());
        assertEquals(Html.fromHtml(server.data.getAsJsonObject("about").get("about_text").getAsString()).toString(), text.getText().toString());
        assertEquals("تمامی حقوق برای سفر محفوظ است.", ((TextView) activity.findViewById(R.id.textView_act_about_calbedor_law)).getText().toString());
    }

    @Test
    public void leftBeforeTheReply() throws Exception {
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class);
        // The controller's setup is the step that sends the about request.
        leaveBeforeReply(screen, screen::setup);
    }
}
