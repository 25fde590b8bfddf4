/*
 * Checks that PassengerFragment fills its read-only fields from a Passenger. show hosts the
 * fragment in a bare AppCompatActivity, and text reads an EditText back from the fragment's view.
 * The one test feeds a foreign child passenger, then shows the same object again with a different
 * nationality to see which number the shared ID field takes.
 */
package com.calbedor.android.common;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.calbedor.android.common.model.Passenger;
import com.calbedor.android.common.view.dialog.PassengerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PassengerFragmentTest {

    @Test
    public void showsForeignPassengerDetails() {
        Passenger passenger = new Passenger();
        // pType "2" is shown as the child label, and nationality "2" makes the ID field show
        // passNumber rather than meliCode.
        passenger.pType = "2";
        passenger.nationality = "2";
        passenger.passNumber = "P1234567";
        passenger.meliCode = "0012345678";
        passenger.birthday = "2016-03-20";
        passenger.firstName = "سارا";
        passenger.lastName = "احمدی";
        passenger.firstNameE = "Sara";
        passenger.lastNameE = "Ahmadi";
        passenger.price = "15000000";

        Fragment fragment = show(passenger);
        assertEquals("کودک", text(fragment, R.id.editText_dialog_passenger_type));
        assertEquals("P1234567", text(fragment, R.id.editText_dialog_passenger_pass_id));
        // The Gregorian birthday 2016-03-20 is shown in the Persian calendar as 1395/1/1, with no
        // zero padding.
        assertEquals("1395/1/1", text(fragment, R.id.editText_dialog_passenger_birthday));
        assertEquals("سارا احمدی", text(fragment, R.id.editText_dialog_passenger_name_fa));
        assertEquals("Sara Ahmadi", text(fragment, R.id.editText_dialog_passenger_name_en));
        // The raw price string gets thousands separators and the rial suffix.
        assertEquals("15,000,000 ریال", text(fragment, R.id.editText_dialog_price));

        // With nationality "1", a freshly shown fragment puts meliCode into the same ID field
        // instead of the passport number.
        passenger.nationality = "1";
        assertEquals("0012345678", text(show(passenger), R.id.editText_dialog_passenger_pass_id));
    }

    private static Fragment show(Passenger passenger) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        Fragment fragment = PassengerFragment.getInstance(passenger);
        // commitNow runs the transaction at once, so getView is already non-null when the fields
        // are read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(Fragment fragment, int id) {
        return ((EditText) fragment.getView().findViewById(id)).getText().toString();
    }
}
