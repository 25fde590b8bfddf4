/*
 * Drives the flight payment screen through its stub-server flows: paying with the credit row or
 * the bank row, coming back through the bank's return link, backing out, and server refusals, plus
 * the discount row on all four payment screens. Each test starts a screen with startFlight or
 * start, picks a row with choose and taps pay. It then reads toasts, the pay button, the result
 * intent and the stub server's order and user records. Tests seed those records by editing
 * order(...) before the screen asks for them.
 */
package com.calbedor.android.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.calbedor.android.common.model.Bank;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.payment.view.PaymentActivity;
import com.calbedor.android.payment.view.bus.BusPaymentActivity;
import com.calbedor.android.payment.view.hotel.HotelPaymentActivity;
import com.calbedor.android.payment.view.tour.TourPaymentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentActivityTest extends PaymentTestBase {

    /**
     * Starts PaymentActivity for a 1,200,000 order with a one-bank list, so row 0 is the bank and
     * row 1 is the credit entry.
     */
    private static ActivityController<PaymentActivity> startFlight(String orderId) {
        return start(PaymentActivity.class, extras(PaymentActivity.class, orderId, 1200000, flightBanks()));
    }

    /**
     * The flight screen takes Bank objects, while PaymentTestBase.banks builds Banks objects for
     * the bus, hotel and tour screens.
     */
    private static ArrayList<Bank> flightBanks() {
        Bank bank = new Bank();
        bank.id = 1;
        bank.name = "mellat";
        bank.nameP = "بانک ملت";
        ArrayList<Bank> banks = new ArrayList<>();
        banks.add(bank);
        return banks;
    }

    @Test
    public void noChoiceThenCreditPurchaseReturnsPaymentData() throws Exception {
        PaymentActivity activity = startFlight("F-1001").get();
        pay(activity);
        // Tapping pay before any row is chosen only raises the choose-a-payment-type toast, and
        // the same screen is used for the rest of the test.
        assertEquals("نوع پرداخت را مشخص کنید", ShadowToast.getTextOfLatestToast());

        choose(activity, 1);
        pay(activity);
        // The credit purchase answers over the network, so the test waits for the screen to finish
        // before reading its result.
        waitFor(activity::isFinishing);
        assertEquals("خرید با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StatusResponse status = (StatusResponse) shadowOf(activity).getResultIntent().getSerializableExtra("paymentData");
        assertEquals("3", status.ticket.status);
        assertEquals("1", status.ticket.paymentStatus);
        // The server took the full price from the user's credit: 50,000,000 − 1,200,000 =
        // 48,800,000.
        assertEquals(50000000 - 1200000, credit());
    }

    @Test
    public void bankOpensPaymentPageAndReturnLinkChecksStatus() throws Exception {
        ActivityController<PaymentActivity> controller = startFlight("F-1002");
        PaymentActivity activity = controller.get();
        choose(activity, 0);
        // With a bank chosen, paying disables the button and hands the bank page, built from the
        // bank name and order id, to an ACTION_VIEW intent.
        assertFalse(pay(activity).isEnabled());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://flights.example/flight/payment/mellat/F-1002/APP?dev=1", page.getDataString());

        // The return link carries the same order id, and the status check for it ends in the
        // not-completed toast, re-enables pay and keeps the screen open.
        returnFromBank(controller, "https://flights.example/flight/payment/return/id/F-1002");
        waitForToast(activity.getString(R.string.the_purchase_has_not_been_completed));
        assertTrue(activity.findViewById(R.id.button_activity_payment_do_pay).isEnabled());
        assertFalse(activity.isFinishing());

        // Backing out after an unfinished bank payment cancels rather than returning payment data.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void paidButNotIssuedAsksForRetry() throws Exception {
        // The server takes the credit but has not issued the ticket yet: paid, status 2.
        order("flight", "F-1001").addProperty("paymentStatus", "1");
        order("flight", "F-1001").addProperty("status", "2");
        // paymentStatus 1 alone makes BuyCredit refuse with the already-paid message, as
        // serverRefusalsShowTheServersMessage shows. This route therefore answers success with the
        // order id and leaves the status check to find status 2.
        server.route("/webservice/flight/payment/BuyCredit", request -> StubServer.reply(1, "", Collections.singletonMap("id", "F-1001")));
        PaymentActivity activity = startFlight("F-1001").get();
        choose(activity, 1);
        Button button = pay(activity);
        waitForToast("برای تکمیل خرید دوباره تلاش کنید");
        // The pay button turns into a retry button and stays enabled.
        assertEquals("تلاش دوباره", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    /** Each payment screen: 1,200,000 less a discount of 200,000 is 1,000,000 to pay. */
    @Test
    public void discountRowShowsTheDiscount() {
        // The flight screen needs its Bank list, and the other three take the Banks list from
        // PaymentTestBase.
        discountShown(PaymentActivity.class, flightBanks());
        discountShown(BusPaymentActivity.class, banks());
        discountShown(HotelPaymentActivity.class, banks());
        discountShown(TourPaymentActivity.class, banks());
    }

    private static void discountShown(Class<? extends Activity> screen, Serializable banks) {
        // The later putExtra calls replace the total_price and discount that extras set, giving
        // price 1,200,000, total 1,000,000 and discount 200,000.
        Intent intent = extras(screen, "X-1", 1200000, banks).putExtra("total_price", 1000000).putExtra("discount", 200000);
        Activity activity = start(screen, intent).get();
        // All four screens share this view id, and the discount is shown with a thousands
        // separator and the rial suffix.
        assertEquals("200,000 ریال", ((TextView) activity.findViewById(R.id.textView_act_payment_flight_discount_value)).getText().toString());
    }

    @Test
    public void serverRefusalsShowTheServersMessage() throws Exception {
        // Marking the order paid before the screen starts makes the server refuse the credit
        // purchase.
        order("flight", "F-1001").addProperty("paymentStatus", "1");
        ActivityController<PaymentActivity> controller = startFlight("F-1001");
        PaymentActivity activity = controller.get();
        choose(activity, 1);
        pay(activity);
        waitForToast("این سفارش پیش از این پرداخت شده است");
        // A refused purchase leaves the 50,000,000 credit untouched and pay enabled.
        assertEquals(50000000, credit());
        assertTrue(activity.findViewById(R.id.button_activity_payment_do_pay).isEnabled());

        // An order id the server does not hold brings its not-found message, and the screen stays
        // open.
        returnFromBank(controller, "https://flights.example/flight/payment/return/id/F-9999");
        waitForToast("سفارش یافت نشد");
        assertFalse(activity.isFinishing());
    }
}
