/*
 * Checks that a hotel order whose hold has run out offers a request for more time after the return
 * from the bank, and that the request renews the order on the test server.
 */
package com.calbedor.android.payment;

import android.app.Activity;
import android.widget.Button;

import com.calbedor.android.payment.view.hotel.HotelPaymentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotelPaymentActivityTest extends PaymentTestBase {

    @Test
    public void expiredOrderAsksForMoreTime() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Setting the order's registerdate 1800 seconds in the past, in epoch seconds, makes the
        // order count as expired when the screen checks it after the bank return.
        order("hotel", "H-3002").addProperty("registerdate", String.valueOf(now - 1800));
        ActivityController<HotelPaymentActivity> controller = start(HotelPaymentActivity.class,
                extras(HotelPaymentActivity.class, "H-3002", 2800000, banks()));
        HotelPaymentActivity activity = controller.get();
        returnFromBank(controller, "https://app.example/hotel/payment/return/id/H-3002");
        Button button = activity.findViewById(R.id.button_activity_payment_do_pay);
        // The pay button's label changes to the more-time request once the expiry is detected.
        waitFor(() -> button.getText().toString().equals("درخواست زمان بیشتر"));

        button.performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries "retry_wait" under an empty key.
        assertEquals("retry_wait", shadowOf(activity).getResultIntent().getStringExtra(""));
        assertEquals("0", order("hotel", "H-3002").get("expired").getAsString());
        // The server clears expired and moves registerdate to at least the time the test started.
        assertTrue(order("hotel", "H-3002").get("registerdate").getAsLong() >= now);
    }
}
