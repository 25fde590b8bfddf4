package com.calbedor.android.payment;

import android.app.Activity;

import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.payment.view.bus.BusPaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BusPaymentActivityTest extends PaymentTestBase {

    @Test
    public void creditTooLowShowsToast() {
        BusPaymentActivity activity = start(BusPaymentActivity.class, extras(BusPaymentActivity.class, "B-2002", 52000000, banks())).get();
        choose(activity, 1);
        pay(activity);
        assertEquals("موجودی کافی نیست", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("0", order("bus", "B-2002").get("paymentStatus").getAsString());
    }

    @Test
    public void creditPurchaseFinishesWithTicket() throws Exception {
        BusPaymentActivity activity = start(BusPaymentActivity.class, extras(BusPaymentActivity.class, "B-2001", 450000, banks())).get();
        choose(activity, 1);
        pay(activity);
        waitFor(activity::isFinishing);
        assertEquals("خرید با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StatusResponse status = (StatusResponse) shadowOf(activity).getResultIntent().getSerializableExtra("paymentData");
        assertEquals("3", status.ticket.status);
        assertEquals("1", status.ticket.paymentStatus);
        assertEquals(50000000 - 450000, credit());
    }
}
