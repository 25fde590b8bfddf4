/*
 * Shows one passenger's details in six text fields. getInstance stores the Passenger in the
 * fragment arguments under the key "passenger". onCreateView inflates the layout and binds the
 * fields, and onViewCreated then reads the passenger back and fills each field. Binding has to
 * happen first, because the fields are null until bindViews runs.
 */
package com.calbedor.android.common.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbedor.android.common.R;
import com.calbedor.android.common.model.Passenger;
import com.calbedor.android.common.utils.PublicFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

public class PassengerFragment extends Fragment {

    private EditText typeInput;
    private EditText passIdInput;
    private EditText birthdayInput;
    private EditText nameFaInput;
    private EditText nameEnInput;
    private EditText priceInput;

    /**
     * Build the fragment only through this factory. onViewCreated reads the arguments under the
     * same "passenger" key, and a fragment created without them has null arguments.
     */
    public static Fragment getInstance(Passenger passenger) {

        Fragment fragment = new PassengerFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("passenger", passenger);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Called from onCreateView, so all six fields are set before onViewCreated writes to them.
     */
    private void bindViews(View view) {

        typeInput = view.findViewById(R.id.editText_dialog_passenger_type);
        passIdInput = view.findViewById(R.id.editText_dialog_passenger_pass_id);
        birthdayInput = view.findViewById(R.id.editText_dialog_passenger_birthday);
        nameFaInput = view.findViewById(R.id.editText_dialog_passenger_name_fa);
        nameEnInput = view.findViewById(R.id.editText_dialog_passenger_name_en);
        priceInput = view.findViewById(R.id.editText_dialog_price);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_passenger_item, container, false);

        bindViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Passenger passenger = getArguments().getParcelable("passenger");

        typeInput.setText(passenger.getType());

        // A nationality above 1 shows the passport number. Any other value, including 1, 0 or a
        // negative one, shows meliCode in the same field.
        if (passenger.getNationality() > 1)
            passIdInput.setText(passenger.passNumber);
        else
            passIdInput.setText(passenger.meliCode);

        try {
            // The birthday must be in yyyy-MM-dd form. It is converted to the Persian calendar and
            // joined with slashes, without zero padding, so a one-digit month prints as one digit.
            // Text that fails to parse leaves the field empty.
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = sdf.parse(passenger.birthday);
            PersianDate pDate = new PersianDate(date);
            String dateS = pDate.getShYear() + "/" + pDate.getShMonth() + "/" + pDate.getShDay();

            birthdayInput.setText(dateS);


        } catch (ParseException e) {
            birthdayInput.setText("");
        }


        // Each name field joins a first and a last name with a single space.
        nameFaInput.setText(passenger.firstName + " " + passenger.lastName);
        nameEnInput.setText(passenger.firstNameE + " " + passenger.lastNameE);

        // Parsing and re-stringifying turns the price into Double.toString form, so "1500" reaches
        // Pool as "1500.0". A fixed currency suffix is then appended.
        priceInput.setText(PublicFunction.Pool("" + Double.parseDouble(passenger.price)) + " ریال");


    }
}
