/*
 * Shared setup for the payment tests. Before each test it stores a logged-in user on the device.
 * Its helpers build the launch intent a booking step sends, start a screen through Robolectric's
 * full lifecycle, tap a bank row or the pay button, and deliver a return link to the running
 * screen. order returns the live Gson object inside server.data, so editing it changes what the
 * stub server answers later.
 */
package com.calbedor.android.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.model.Banks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The seeded user stored on the phone, payment screens started as a booking step starts them.
 */
abstract class PaymentTestBase extends ServerTestBase {

    /**
     * The token the stub server issues follows the pattern token- plus the phone, as the login and
     * register tests show.
     */
    static final String TOKEN = "token-09120000000";

    @Before
    public void storeUser() {
        // Runs before each test so payment screens find a logged-in user without going through
        // login.
        UserInformation.SaveUser(RuntimeEnvironment.getApplication(), TOKEN, "کاربر آزمایشی", "09120000000", "", "1000000", "50000000");
    }

    static Intent extras(Class<?> screen, String orderId, int price, Serializable banks) {
        Context context = RuntimeEnvironment.getApplication();
        // price and total_price start equal with a zero discount, and callers overwrite
        // total_price and discount with later putExtra calls when they need a discount.
        return new Intent(context, screen).putExtra("order_id", orderId).putExtra("paymentData", 1003)
                .putExtra("price", price).putExtra("total_price", price).putExtra("discount", 0)
                .putExtra("bank_list", banks);
    }

    static ArrayList<Banks> banks() {
        Banks bank = new Banks();
        bank.id = 1;
        bank.name = "mellat";
        bank.nameP = "بانک ملت";
        bank.link = "";
        ArrayList<Banks> banks = new ArrayList<>();
        banks.add(bank);
        return banks;
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps row position of the bank list (the credit entry is the last row). */
    static void choose(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_list_bank);
        // The list creates no view holders until it has been measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Button pay(Activity activity) {
        Button button = activity.findViewById(R.id.button_activity_payment_do_pay);
        button.performClick();
        return button;
    }

    /** The bank's return link reaches the running screen. */
    static void returnFromBank(ActivityController<?> controller, String link) {
        // Pausing, delivering the intent and resuming hands the link to the running screen through
        // onNewIntent instead of starting a new screen.
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).resume();
    }

    void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns null when no order of that kind has the id.
     */
    JsonObject order(String kind, String id) {
        for (JsonElement order : server.data.getAsJsonObject("orders").getAsJsonArray(kind))
            if (order.getAsJsonObject().get("id").getAsString().equals(id))
                return order.getAsJsonObject();
        return null;
    }

    long credit() {
        // Reads the etebar field of the server's first user, the credit the credit-purchase tests
        // compare.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject().get("etebar").getAsLong();
    }
}
