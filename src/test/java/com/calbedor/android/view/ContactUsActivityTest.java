/*
 * Covers the contact-us screen: showing the server's details, links and map, checking the message
 * form before sending it, and leaving the screen while a request is still out, first on load and
 * then on send. Expected values come from the stub server's contact_us record. Sent messages are
 * read back from its contact_messages array.
 */
package com.calbedor.android.view;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.android.R;
import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.view.contact_us.ContactUsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsActivityTest extends ServerTestBase {

    @Test
    public void showsDetailsLinksAndMap() throws Exception {
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        TextView email1 = activity.findViewById(R.id.email1);
        // The details arrive asynchronously, and a non-empty first email means the reply has been
        // shown.
        waitFor(() -> email1.length() > 0);
        JsonObject contact = server.data.getAsJsonObject("contact_us");

        assertEquals(contact.get("email1").getAsString(), email1.getText().toString());
        // The phone is shown after formatting with PublicFunction.TellStyle, so the test formats
        // the server's value the same way.
        assertEquals(PublicFunction.TellStyle(contact.get("tell").getAsString()), ((TextView) activity.findViewById(R.id.tell)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linkedin).getVisibility());
        activity.findViewById(R.id.telegram).performClick();
        // The telegram intent is read from the application's shadow rather than the activity's,
        // because that is where this start is recorded.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(contact.get("telegram").getAsString(), link.getDataString());
        String map = shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The map page's url carries the server's coordinates as lat and lng values, and the url
        // doubles as the failure message.
        assertTrue(map, map.contains("lat=" + contact.get("lat").getAsString() + "&lng=" + contact.get("lng").getAsString()));
    }

    @Test
    public void formChecksThenSends() throws Exception {
        ContactUsActivity activity = Robolectric.setupActivity(ContactUsActivity.class);
        View send = activity.findViewById(R.id.send_message);
        ((EditText) activity.findViewById(R.id.message_text)).setText("بلیت من صادر نشده است");

        // Only the message is filled, so the name check fails first.
        send.performClick();
        assertEquals("نام و نام خانوادگی خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.name_family)).setText("علی رضایی");
        ((EditText) activity.findViewById(R.id.mobile_number)).setText("0912123");
        // Once the name passes, a seven-digit mobile fails the length check.
        send.performClick();
        assertEquals("شماره موبایل خود را به طور صحیح وارد کنید", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.mobile_number)).setText("09121234567");
        send.performClick();
        // The success toast is matched by its start only, and the server then holds the message as
        // the first contact_messages entry.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("پیام شما ارسال شد"));
        JsonObject sent = server.data.getAsJsonArray("contact_messages").get(0).getAsJsonObject();
        assertEquals("09121234567", sent.get("mobile_number").getAsString());
        assertEquals("بلیت من صادر نشده است", sent.get("message_text").getAsString());
    }

    @Test
    public void leftBeforeTheReply() throws Exception {
        ActivityController<ContactUsActivity> screen = Robolectric.buildActivity(ContactUsActivity.class);
        leaveBeforeReply(screen, screen::setup);

        // Points api.url at the stub server before building the second screen, so its load gets a
        // reply and the form can be filled.
        System.setProperty("api.url", server.url());
        screen = Robolectric.buildActivity(ContactUsActivity.class).setup();
        ContactUsActivity activity = screen.get();
        // Waits for the details to load first, so the only request still out when the screen is
        // left is the send.
        waitFor(() -> ((TextView) activity.findViewById(R.id.email1)).length() > 0);
        ((EditText) activity.findViewById(R.id.name_family)).setText("علی رضایی");
        ((EditText) activity.findViewById(R.id.mobile_number)).setText("09121234567");
        ((EditText) activity.findViewById(R.id.message_text)).setText("بلیت من صادر نشده است");
        // This time the send tap is the step that puts the request in flight.
        leaveBeforeReply(screen, activity.findViewById(R.id.send_message)::performClick);
    }

}
