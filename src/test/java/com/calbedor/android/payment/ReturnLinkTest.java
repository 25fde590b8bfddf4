/*
 * Checks the manifest's link routing through the package manager. Each product's return link must
 * resolve to its own payment screen with singleTask launch mode, which lets returnFromBank reach
 * the running screen. The bank payment page link must match none of the app's activities, so the
 * app itself does not catch its ACTION_VIEW.
 */
package com.calbedor.android.payment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.calbedor.android.payment.view.PaymentActivity;
import com.calbedor.android.payment.view.bus.BusPaymentActivity;
import com.calbedor.android.payment.view.hotel.HotelPaymentActivity;
import com.calbedor.android.payment.view.tour.TourPaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReturnLinkTest {

    @Test
    public void eachReturnLinkReachesItsSingleTaskScreenButThePaymentPageDoesNot() {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        String[][] links = {
                {"https://flights.example/flight/payment/return/id/F-1001", PaymentActivity.class.getName()},
                {"https://travel.example/bus/payment/return/id/B-2001", BusPaymentActivity.class.getName()},
                {"https://app.example/hotel/payment/return/id/H-3001", HotelPaymentActivity.class.getName()},
                {"https://travel.example/tour/payment/return/id/T-4001", TourPaymentActivity.class.getName()}};
        for (String[] link : links) {
            // resolveActivity picks the activity whose intent filter matches the link's scheme,
            // host and path.
            ActivityInfo screen = manager.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0])), 0).activityInfo;
            assertEquals(link[1], screen.name);
            assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.launchMode);
        }
        // The bank page shares the flight host but not the return path, so no filter matches and
        // resolveActivity returns null.
        assertNull(manager.resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://flights.example/flight/payment/mellat/F-1001/APP?dev=1")), 0));
    }
}
