package com.calbedor.android.payment;

import android.app.Activity;

import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.payment.view.tour.TourPaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class TourPaymentActivityTest extends PaymentTestBase {

    @Test
    public void creditTooLowShowsToast() {
        TourPaymentActivity activity = start(TourPaymentActivity.class, extras(TourPaymentActivity.class, "T-4002", 85000000, banks())).get();
        choose(activity, 1);
        pay(activity);
        assertEquals("موجودی کافی نیست", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("0", order("tour", "T-4002").get("paymentStatus").getAsString());
    }

    @Test
    public void creditPurchaseFinishesWithTicket() throws Exception {
        TourPaymentActivity activity = start(TourPaymentActivity.class, extras(TourPaymentActivity.class, "T-4001", 15000000, banks())).get();
        choose(activity, 1);
        pay(activity);
        waitFor(activity::isFinishing);
        assertEquals("خرید با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StatusResponse status = (StatusResponse) shadowOf(activity).getResultIntent().getSerializableExtra("paymentData");
        assertEquals("3", status.ticket.status);
        assertEquals("1", status.ticket.paymentStatus);
        assertEquals(50000000 - 15000000, credit());
    }
}
