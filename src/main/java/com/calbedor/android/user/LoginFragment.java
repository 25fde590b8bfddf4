/*
 * Login form that checks the phone number and password locally and hands valid input to an
 * injected LoginPresenter, which reports back through the LoginContract.LoginView methods here.
 * onCreateView must inject the presenter and attach this view first, because the click handler set
 * in onViewCreated and the unsubscribe in onDestroy both depend on that setup. Progress callbacks
 * toggle the button and the spinner, and errors become toasts. A successful login ends the host
 * activity with RESULT_OK and login_status 1.
 */
package com.calbedor.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.user.di.CacheModule;
import com.calbedor.android.user.di.DaggerLoginComponent;
import com.calbedor.android.user.presenter.LoginPresenter;
import com.calbedor.android.user.register.RegisterActivity;

import javax.inject.Inject;

public class LoginFragment extends Fragment implements LoginContract.LoginView {

    /**
     * Filled by the Dagger component built in onCreateView, and null until then.
     */
    @Inject
    LoginPresenter presenter;

    private Context context;
    private Activity activity;
    private Button loginButton;
    private RelativeLayout registerLayout;
    private EditText phoneEditText,passEditText;
    private TextInputLayout passwordLayout;
    Typeface typeface;

    TextView titleView;
    ImageView toolbarBack;
    ProgressBar progressBar;

    @Override
    public void onDestroy() {
        presenter.unSubscribe();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        View view = inflater.inflate(R.layout.frg_login, container, false);

        context = getContext();
        activity = getActivity();
        typeface = ResourcesCompat.getFont(context,R.font.iran_sans);

        titleView = view.findViewById(R.id.title_activity);
        toolbarBack = view.findViewById(R.id.toolbar_back);
        progressBar = view.findViewById(R.id.progress_bar);

        titleView.setText("ورود");
        // The back arrow closes the whole host activity rather than only removing this fragment.
        toolbarBack.setOnClickListener(v -> {
            activity.finish();
        });


        // Injection must run before presenter.onViewAttached below, otherwise presenter is still
        // null. Each onCreateView call builds a fresh component from a new CacheModule wrapping
        // this fragment's context.
        DaggerLoginComponent
                .builder()
                .cacheModule(new CacheModule(context))
                .build()
                .inject(this);

        loginButton = view.findViewById(R.id.button_frg_login);
        registerLayout = view.findViewById(R.id.relativeLayout_register);
        phoneEditText = view.findViewById(R.id.editText_act_login_phone_number);
        passEditText = view.findViewById(R.id.editText_act_login_pass);
        passwordLayout = view.findViewById(R.id.textInputLayout_frg_login_password);
        passwordLayout.setTypeface(typeface);

        // Attaching gives the presenter its view and a fresh disposable container, which
        // unSubscribe in onDestroy later clears.
        presenter.onViewAttached(this, context);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are set here because onCreateView has already assigned the views they use.
        loginButton.setOnClickListener(v -> {

            String m_number = phoneEditText.getText().toString();
            String m_pass = passEditText.getText().toString();


            // Checks run in order and stop at the first failure. An invalid number shows its
            // message and the password is not checked; the presenter is called only when both
            // checks pass.
            if (!Validation.mobile(m_number)) {
                CustomDialog.Toast(context, "لطفا شماره خود را به طور کامل وارد نمایید", 1500, 2);
            } else if (!Validation.password(m_pass)) {
                CustomDialog.Toast(context, "لطفا رمز عبور را خود وارد نمایید", 1500, 2);
            }else {
                presenter.loginUser(phoneEditText.getText().toString(), passEditText.getText().toString());
            }
        });

        registerLayout.setOnClickListener(v -> {
            startActivityForResult(new Intent(context, RegisterActivity.class),113);
            activity.finish();
        });

    }

    @Override
    public void onLoginUserResult() {
        // login_status 1 with RESULT_OK is the same result RegisterActivity returns after a
        // successful registration.
        Intent intent=new Intent();
        intent.putExtra("login_status",1);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void showMessage(String message) {
        if (!Strings.isNullOrEmpty(message))
            CustomDialog.Toast(getContext(), message, 1500, 2);
    }

    @Override
    public void showProgress() {
        // Disabling the button keeps a second login request from starting while one is running;
        // hideProgress enables it again.
        loginButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }


    @Override
    public void hideProgress() {
        loginButton.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {
        // The log line is written even when the message is null, because the empty-string
        // concatenation turns null into "null". Only a non-empty message reaches the user.
        Log.i(getClass().getSimpleName(), "" + throwable.getMessage());
        if (!Strings.isNullOrEmpty(throwable.getMessage()))
            showMessage(throwable.getMessage());
    }

}
