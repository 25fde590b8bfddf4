package com.calbedor.android.payment;

import android.app.Activity;
import android.content.Intent;

import com.calbedor.android.common.model.Bank;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.payment.view.PaymentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentActivityTest extends PaymentTestBase {

    private static ActivityController<PaymentActivity> startFlight(String orderId) {
        Bank bank = new Bank();
        bank.id = 1;
        bank.name = "mellat";
        bank.nameP = "بانک ملت";
        ArrayList<Bank> banks = new ArrayList<>();
        banks.add(bank);
        return start(PaymentActivity.class, extras(PaymentActivity.class, orderId, 1200000, banks));
    }

    @Test
    public void noChoiceThenCreditPurchaseReturnsPaymentData() throws Exception {
        PaymentActivity activity = startFlight("F-1001").get();
        pay(activity);
        assertEquals("نوع پرداخت را مشخص کنید", ShadowToast.getTextOfLatestToast());

        choose(activity, 1);
        pay(activity);
        waitFor(activity::isFinishing);
        assertEquals("خرید با موفقیت انجام شد", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        StatusResponse status = (StatusResponse) shadowOf(activity).getResultIntent().getSerializableExtra("paymentData");
        assertEquals("3", status.ticket.status);
        assertEquals("1", status.ticket.paymentStatus);
        assertEquals(50000000 - 1200000, credit());
    }

    @Test
    public void bankOpensPaymentPageAndReturnLinkChecksStatus() throws Exception {
        ActivityController<PaymentActivity> controller = startFlight("F-1002");
        PaymentActivity activity = controller.get();
        choose(activity, 0);
        assertFalse(pay(activity).isEnabled());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://flights.example/flight/payment/mellat/F-1002/APP?dev=1", page.getDataString());

        returnFromBank(controller, "https://flights.example/flight/payment/return/id/F-1002");
        waitForToast(activity.getString(R.string.the_purchase_has_not_been_completed));
        assertTrue(activity.findViewById(R.id.button_activity_payment_do_pay).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverRefusalsShowTheServersMessage() throws Exception {
        order("flight", "F-1001").addProperty("paymentStatus", "1");
        ActivityController<PaymentActivity> controller = startFlight("F-1001");
        PaymentActivity activity = controller.get();
        choose(activity, 1);
        pay(activity);
        waitForToast("این سفارش پیش از این پرداخت شده است");
        assertEquals(50000000, credit());
        assertTrue(activity.findViewById(R.id.button_activity_payment_do_pay).isEnabled());

        returnFromBank(controller, "https://flights.example/flight/payment/return/id/F-9999");
        waitForToast("سفارش یافت نشد");
        assertFalse(activity.isFinishing());
    }
}
