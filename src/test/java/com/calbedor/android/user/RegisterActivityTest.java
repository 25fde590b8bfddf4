/*
 * Exercises the registration screen: its form checks, a successful sign-up against the stub
 * server, a phone that is already taken, and the links to the terms and to login. fill sets all
 * five fields and the terms box, then taps register. Tests read the latest toast or alert dialog,
 * the stub server's users array, the stored user and the result intent.
 */
package com.calbedor.android.user;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calbedor.android.ServerTestBase;
import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;
import com.calbedor.android.user.register.RegisterActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends ServerTestBase {

    @Test
    public void checksRunInOrderAndFirstFailureIsShown() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Each row fixes the field that made the row before it fail, so every row isolates one
        // check. The rows follow the order the screen checks in: name, phone, email, password,
        // repeated password, then the unchecked terms box. For example, a phone without its
        // leading 0, an email with no dot after the @, and a repeat that differs by one letter are
        // each refused.
        String[][] steps = {
                {"", "09121112233", "ali@example.com", "secret", "secret", "نام و نام خانوادگی خود را وارد کنید"},
                {"علی رضایی", "9121112233", "ali@example.com", "secret", "secret", "شماره خود را به طور صحیح وارد کنید"},
                {"علی رضایی", "09121112233", "ali@example", "secret", "secret", "پست الکترونیک خود را به طور صحیح وارد کنید"},
                {"علی رضایی", "09121112233", "ali@example.com", "", "", "رمز عبور خود را وارد کنید"},
                {"علی رضایی", "09121112233", "ali@example.com", "secret", "secrets", "تکرار رمز عبور را به طور صحیح وارد کنید"},
                {"علی رضایی", "09121112233", "ali@example.com", "secret", "secret", "موافقت خود را با قوانین و مقررات اعلام کنید"},
        };
        for (String[] step : steps) {
            fill(activity, step[0], step[1], step[2], step[3], step[4], false);
            assertEquals(step[5], ShadowToast.getTextOfLatestToast());
        }
        // The users array still holds only the seeded user, so none of the failing forms reached
        // the server.
        assertEquals(1, server.data.getAsJsonArray("users").size());
    }

    @Test
    public void newUserIsRegisteredStoredAndReturned() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // Every field is valid and the terms box is checked, so this form passes all local checks
        // and is sent.
        fill(activity, "علی رضایی", "09121112233", "ali@example.com", "secret", "secret", true);
        waitFor(activity::isFinishing);

        // The new user is appended after the seeded one at index 1, and the server keeps the
        // password as it was sent.
        JsonElement added = server.data.getAsJsonArray("users").get(1);
        assertEquals("secret", added.getAsJsonObject().get("password").getAsString());
        assertEquals("علی رضایی", added.getAsJsonObject().get("name").getAsString());
        // The stored token follows the token- plus phone pattern, and the new name is stored with
        // it.
        assertEquals("token-09121112233", UserInformation.getUser(activity).token);
        assertEquals("علی رضایی", UserInformation.getUser(activity).name);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Read with a default of 0, so a missing login_status extra fails this check.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("login_status", 0));
    }

    @Test
    public void takenCellphoneShowsServerMessage() throws Exception {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        // This is the seeded user's phone, so the server refuses the sign-up.
        fill(activity, "علی رضایی", "09120000000", "ali@example.com", "secret", "secret", true);
        // This refusal arrives as an alert dialog rather than a toast, so the test waits on the
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("این شماره همراه قبلا ثبت نام کرده است",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is stored, no user is added and the screen stays open.
        assertEquals("", UserInformation.getUser(activity).token);
        assertEquals(1, server.data.getAsJsonArray("users").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void termsLinkOpensTermsAndLoginLinkOpensLogin() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        activity.findViewById(R.id.term_and_condition).performClick();
        // The terms link starts ConditionActivity and leaves the form open.
        assertEquals(ConditionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Unlike the terms link, the login link finishes the register screen after starting login.
        assertTrue(activity.isFinishing());
    }

    private static void fill(Activity activity, String name, String phone, String email, String pass, String rePass, boolean terms) {
        ((EditText) activity.findViewById(R.id.editText_frg_register_name)).setText(name);
        ((EditText) activity.findViewById(R.id.editText_frg_register_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.editText_frg_register_email)).setText(email);
        ((EditText) activity.findViewById(R.id.editText_frg_register_pass1)).setText(pass);
        ((EditText) activity.findViewById(R.id.editText_frg_register_pass2)).setText(rePass);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(terms);
        activity.findViewById(R.id.button_frg_register).performClick();
    }
}
