/*
 * Registration screen that checks its form fields locally, then posts the data asynchronously
 * through a Retrofit service. On success it stores the returned user and closes with RESULT_OK and
 * login_status 1. Register runs only after every check in the button's click handler passes. It
 * shows the spinner and enqueues the call, and the callback hides the spinner on each response or
 * failure before acting on the result. Links on the screen open the terms page or switch back to
 * LoginActivity.
 */
package com.calbedor.android.user.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.common.view.term_and_conditions.ConditionActivity;
import com.calbedor.android.user.LoginActivity;
import com.calbedor.android.user.R;
import com.calbedor.android.user.interfaces.RegisterInterface;
import com.calbedor.android.user.model.UserResponse;
import com.calbedor.android.user.model.register.RegisterResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    /**
     * Both fields point to this activity, so the anonymous Callback in Register can still reach
     * it; inside that callback, this means the callback.
     */
    private Activity activity=this;
    private Context context=this;

    TextView titleView;
    ImageView toolbarBack;
    ProgressBar progressBar;
    EditText nameEditText,phoneEditText,emailEditText,passEditText,repeatPassEditText;
    Button registerButton;
    TextView termsTextView,loginTextView;

    Typeface typeface;

    TextInputLayout passLayout,repeatPassLayout;
    CheckBox termsCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        typeface = ResourcesCompat.getFont(context,R.font.iran_sans);

        titleView = findViewById(R.id.title_activity);
        toolbarBack = findViewById(R.id.toolbar_back);
        progressBar = findViewById(R.id.progress_bar);

        titleView.setText("ثبت نام");
        toolbarBack.setOnClickListener(view -> {
            activity.finish();
        });

        nameEditText = findViewById(R.id.editText_frg_register_name);
        phoneEditText = findViewById(R.id.editText_frg_register_phone);
        emailEditText = findViewById(R.id.editText_frg_register_email);
        passEditText = findViewById(R.id.editText_frg_register_pass1);
        repeatPassEditText = findViewById(R.id.editText_frg_register_pass2);

        passLayout = findViewById(R.id.textInputLayout_frg_register_pass1);
        repeatPassLayout = findViewById(R.id.textInputLayout_frg_register_pass2);
        termsCheckBox = findViewById(R.id.checkBox);

        passLayout.setTypeface(typeface);
        repeatPassLayout.setTypeface(typeface);
        registerButton = findViewById(R.id.button_frg_register);
        termsTextView = findViewById(R.id.term_and_condition);
        loginTextView = findViewById(R.id.login);

        // Set Text Actions
        termsTextView.setOnClickListener(view -> {
            // The terms page opens without finishing this activity, so going back returns here.
            startActivity(new Intent(context, ConditionActivity.class));
        });
        loginTextView.setOnClickListener(view -> {
            // Switching to login starts a new LoginActivity and finishes this one, so no
            // registration result is set.
            startActivity(new Intent(context, LoginActivity.class));
            activity.finish();
        });
        registerButton.setOnClickListener(view -> {
            String m_name = nameEditText.getText().toString();
            String m_phone = phoneEditText.getText().toString();
            String m_email = emailEditText.getText().toString();
            String m_pass = passEditText.getText().toString();
            String m_rePass = repeatPassEditText.getText().toString();


            // Checks run top to bottom and stop at the first failure. For example, a filled name,
            // a valid phone and a bad email show only the email message, and the password fields
            // are not checked.
            if (Strings.isNullOrEmpty(m_name)) {
                CustomDialog.Toast(context,"نام و نام خانوادگی خود را وارد کنید", 1500, 2);
            } else if (!Validation.mobile(m_phone)) {
                CustomDialog.Toast(context,"شماره خود را به طور صحیح وارد کنید", 1500, 2);
            } else if (!Validation.email(m_email)) {
                CustomDialog.Toast(context,"پست الکترونیک خود را به طور صحیح وارد کنید", 1500, 2);
            } else if (!Validation.password(m_pass)) {
                CustomDialog.Toast(context,"رمز عبور خود را وارد کنید", 1500, 2);
            } else if (!m_pass.equals(m_rePass)) {
                CustomDialog.Toast(context,"تکرار رمز عبور را به طور صحیح وارد کنید", 1500, 2);
            }else if (!termsCheckBox.isChecked()){
                CustomDialog.Toast(context,"موافقت خود را با قوانین و مقررات اعلام کنید", 1500, 2);
            }else {
                Register();
            }
        });

    }

    public void Register() {

        progressBar.setVisibility(View.VISIBLE);

        // The service comes from ApiRetrofit2SetSetting, not from the Dagger graph used by the
        // login screen.
        RegisterInterface registerInterface = ApiRetrofit2SetSetting.createService(RegisterInterface.class);

        PrimaryJsonObject params=new PrimaryJsonObject();
        params.addProperty("captcha","1358");
        params.addProperty("password",passEditText.getText().toString());
        params.addProperty("cellphoneRegister",phoneEditText.getText().toString());
        // The whole name field is sent under the lastname key.
        params.addProperty("lastname",nameEditText.getText().toString());
        params.addProperty("email",emailEditText.getText().toString());
        params.addProperty("image","");

        Call<RegisterResult> call = registerInterface.GetRegister(
                params.toJsonObject()
        );
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<RegisterResult>() {
            @Override
            public void onResponse(Call<RegisterResult> call, Response<RegisterResult> response) {
                // The spinner is hidden before any check, so it disappears on every HTTP response,
                // successful or not.
                progressBar.setVisibility(View.INVISIBLE);
                if (response.isSuccessful()) {
                    // Any exception inside, such as one from a null body or null data, is caught
                    // and ignored. The form stays open with the spinner already hidden.
                    try {

                        RegisterResult myResult = response.body();
                        // Only code 1 counts as registered. Any other code shows the server's msg
                        // in a dialog and keeps the form open.
                        if (myResult.getCode() == 1) {

                            UserResponse userResponse = myResult.getData();
                            // Stores the token, name, cellphone, avatar and the two remaining user
                            // fields from the response data. It then returns the same result that
                            // LoginFragment sets on login.
                            UserInformation.SaveUser
                                    (
                                            context,
                                            userResponse.getToken(),userResponse.getUser_name(),userResponse.getUser_cellphone(),userResponse.getAvatar(),userResponse.getUser_mojodi(),userResponse.getUser_etebar());
                            Intent intent=new Intent();
                            intent.putExtra("login_status",1);
                            activity.setResult(RESULT_OK, intent);
                            activity.finish();
                        } else {
                            CustomDialog.DialogOk(context,"خطا",myResult.getMsg(),2);
                        }

                    } catch (Exception e) {

                    }
                } else {
                    // A non-2xx response is only logged, and the user sees nothing beyond the
                    // spinner going away.
                    if (response.errorBody() != null) {
                        Log.d("errorBody", "" + response.errorBody());

                    }
                }
            }

            @Override
            public void onFailure(Call<RegisterResult> call, Throwable t) {

                // Network or conversion failures are logged and the spinner is hidden, with no
                // message to the user.
                Log.d("ErrorGetMessage", "" + t.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
