/*
 * Pays bus and tour orders from the account credit through the shared helpers of PaymentTestBase.
 * Each helper starts the payment screen with an order id and price, picks choice 1 and presses
 * pay. It then checks the toast, the screen's result and the order's status on the test server.
 * The too-low prices exceed the credit, while the purchases are subtracted from it.
 */
package com.calbedor.android.payment;

import android.app.Activity;

import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.payment.view.bus.BusPaymentActivity;
import com.calbedor.android.payment.view.tour.TourPaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bus and tour payment screens, which pay the same way.
 */
public class BusAndTourPaymentTest extends PaymentTestBase {

    @Test
    public void creditTooLowShowsToast() {
        creditTooLow(BusPaymentActivity.class, "bus", "B-2002", 52000000);
        creditTooLow(TourPaymentActivity.class, "tour", "T-4002", 85000000);
    }

    @Test
    public void creditPurchaseFinishesWithTicket() throws Exception {
        creditPurchase(BusPaymentActivity.class, "B-2001", 450000);
        creditPurchase(TourPaymentActivity.class, "T-4001", 15000000);
        // Both purchases come off one credit: 50,000,000 − 450,000 − 15,000,000 leaves 34,550,000.
        assertEquals(50000000 - 450000 - 15000000, credit());
    }

    private void creditTooLow(Class<? extends Activity> screen, String kind, String orderId, int price) {
        Activity activity = start(screen, extras(screen, orderId, price, banks())).get();
        choose(activity, 1);
        pay(activity);
        assertEquals("موجودی کافی نیست", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open, and the order stays unpaid with paymentStatus "0".
        assertFalse(activity.isFinishing());
        assertEquals("0", order(kind, orderId).get("paymentStatus").getAsString());
    }

    private void creditPurchase(Class<? extends Activity> screen, String orderId, int price) throws Exception {
        Activity activity = start(screen, extras(screen, orderId, price, banks())).get();
        choose(activity, 1);
        pay(activity);
        // Payment completes asynchronously, so the test polls until the screen is finishing.
        waitFor(activity::isFinishing);
        assertEquals("خرید با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StatusResponse status = (StatusResponse) shadowOf(activity).getResultIntent().getSerializableExtra("paymentData");
        // After a successful purchase, the returned ticket carries status "3" and paymentStatus
        // "1".
        assertEquals("3", status.ticket.status);
        assertEquals("1", status.ticket.paymentStatus);
    }
}
