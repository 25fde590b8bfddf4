/*
 * Exercises the login screen against the stub server: the local checks that stop a request, a
 * recreated screen, a wrong password, a right password and the link to registration. login fills
 * the phone and password fields and taps the login button. Results are read from toasts, the
 * stored user, the progress bar and the result intent.
 */
package com.calbedor.android.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.user.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTestBase {

    @Test
    public void badPhoneOrEmptyPasswordShowsToastAndSendsNothing() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // A seven-digit phone fails the length check before anything is sent.
        login(activity, "0912000", "123456");
        assertEquals("لطفا شماره خود را به طور کامل وارد نمایید", ShadowToast.getTextOfLatestToast());
        // With a full phone, the empty password is the next check to fail.
        login(activity, "09120000000", "");
        assertEquals("لطفا رمز عبور را خود وارد نمایید", ShadowToast.getTextOfLatestToast());
        // loginUser shows the progress bar first, so a request would have left it visible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(activity.findViewById(R.id.button_frg_login).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recreatedScreenShowsOneLoginForm() {
        // After recreation the container still holds exactly one child, so the login form is not
        // added a second time.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.frameLayout_act_login_container)).getChildCount());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        login(activity, "09120000000", "654321");
        // The server's refusal arrives asynchronously, so the test waits for any toast before
        // comparing it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("شماره همراه یا رمز عبور اشتباه است", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the stored token empty and hides the progress bar again.
        assertEquals("", UserInformation.getUser(activity).token);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightPasswordStoresUserAndReturnsOk() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        login(activity, "09120000000", "123456");
        // A successful login ends with the screen finishing, so the test waits for that before
        // reading the stored user.
        waitFor(activity::isFinishing);

        User user = UserInformation.getUser(activity);
        // The stored values are the stub server's seeded user: its token, phone, mojodi and a
        // credit of 50,000,000.
        assertEquals("token-09120000000", user.token);
        assertEquals("09120000000", user.phoneNumber);
        assertEquals("1000000", user.mojodi);
        assertEquals(50000000L, UserInformation.getCredit(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra is read with a default of 0, so a missing login_status fails this check.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("login_status", 0));
    }

    @Test
    public void registerRowOpensRegisterInstead() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        activity.findViewById(R.id.relativeLayout_register).performClick();
        // The register row replaces login: it starts RegisterActivity and finishes this screen.
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void login(Activity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.editText_act_login_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.editText_act_login_pass)).setText(password);
        // The click is what runs the checks and sends any request.
        activity.findViewById(R.id.button_frg_login).performClick();
    }
}
