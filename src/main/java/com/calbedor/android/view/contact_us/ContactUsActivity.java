/*
 * Shows a contact screen filled from a server request and a form that posts a message. onCreate
 * binds views, applies two fonts, sets the title and form caption, enables JavaScript and DOM
 * storage in the WebView, wires the send button and calls loadContactUs. A successful load with
 * result code 1 hands the data to showContactUs. showContactUs fills the phone and email texts,
 * makes them dial or open mail when tapped, hides social icons with empty links and loads a map
 * page for the returned coordinates into the WebView. The send button validates name, mobile and
 * message in that order before calling sendMessage, whose outcome is shown in a toast. Load
 * failures reveal the offline layout, which offers a retry or closes the screen.
 */
package com.calbedor.android.view.contact_us;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calbedor.android.R;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.PublicFunction;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.common.utils.Validation;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.interfaces.ContactUsInterface;
import com.calbedor.android.model.contact_us.ContactUsData;
import com.calbedor.android.model.contact_us.ContactUsResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends FragmentActivity
{
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @BindView(R.id.title_activity)
    TextView title_activity;

    @BindView(R.id.label_email)
    TextView label_email;

    @BindView(R.id.label_title_form)
    TextView label_title_form;

    @BindView(R.id.label_tell)
    TextView label_tell;

    @BindView(R.id.offline_mode_layout)
    LinearLayout offline_mode_layout;

    @BindView(R.id.tell)
    TextView tell;

    @BindView(R.id.mobile)
    TextView mobile;

    @BindView(R.id.email1)
    TextView email1;

    @BindView(R.id.email2)
    TextView email2;

    @BindView(R.id.linkedin)
    ImageView linkedin;

    @BindView(R.id.telegram)
    ImageView telegram;

    @BindView(R.id.instagram)
    ImageView instagram;

    @BindView(R.id.twitter)
    ImageView twitter;

    @BindView(R.id.facebook)
    ImageView facebook;

    @BindView(R.id.gPlus)
    ImageView gPlus;





    @BindView(R.id.name_family)
    TextInputEditText name_family;

    @BindView(R.id.mobile_number)
    TextInputEditText mobile_number;

    @BindView(R.id.email_address)
    TextInputEditText email_address;

    @BindView(R.id.message_text)
    EditText message_text;


    @BindView(R.id.send_message)
    Button send_message;


    /**
     * Both are loaded in onCreate before any text is set, and reused for every styled view.
     */
    Typeface regularFont;
    Typeface boldFont;

    WebView webView;

    private Unbinder unbinder;


    /**
     * The activity itself, passed to preferences, dialogs and the PublicFunction helpers,
     * including from callbacks and click lambdas.
     */
    Context context = this;


    Activity activity = this;


    @OnClick(R.id.toolbar_back)
    void finish_page()
    {
        finish();
    }


    @Override
    protected void onDestroy()
    {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Must follow setContentView; the bound fields stay null until this runs.
        unbinder = ButterKnife.bind(this);
          
        // ResourcesCompat.getFont loads the typefaces from the app's font resources, which works
        // on older API levels too.
        regularFont = ResourcesCompat.getFont(this, R.font.iran_sans);
        boldFont = ResourcesCompat.getFont(this, R.font.iran_sans_bold);

        title_activity.setTypeface(boldFont);

        tell.setTypeface(regularFont);
        mobile.setTypeface(regularFont);
        email1.setTypeface(regularFont);
        email2.setTypeface(regularFont);

        message_text.setTypeface(regularFont);
        send_message.setTypeface(regularFont);

        label_tell.setTypeface(regularFont);
        label_email.setTypeface(regularFont);
        label_title_form.setTypeface(regularFont);


        title_activity.setText("تماس با ما");

        // The caption embeds the company name stored under "componyNameSite", read once here at
        // create time.
        label_title_form.setText("فرم زیر این امکان را به شما می دهد تا برای " + MySharedPreferences.get(context, "componyNameSite", "") + " پیام ارسال نمایید");



        // Must be assigned before loadContactUs, because a successful load ends in
        // webView.loadUrl.
        webView = findViewById(R.id.web_view);

        /** Enable Javascript */
        WebSettings webSettings = webView.getSettings();
        // These settings apply to every page later loaded into this WebView, so they are set
        // before loadContactUs can trigger a load.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);


        // The checks run in order, and only the first failing one shows its toast; with a name
        // filled in but an invalid mobile and an empty message, only the mobile warning appears.
        // The email is sent without a check, even when empty.
        send_message.setOnClickListener(v -> {

            if (Strings.isNullOrEmpty(name_family.getText().toString()))
            {
                CustomDialog.Toast(context, "نام و نام خانوادگی خود را وارد کنید", 1500, 3);
            } else if (!Validation.mobile(mobile_number.getText().toString()))
            {
                CustomDialog.Toast(context, "شماره موبایل خود را به طور صحیح وارد کنید", 1500, 3);
            } else if (Strings.isNullOrEmpty(message_text.getText().toString()))
            {
                CustomDialog.Toast(context, "متن پیام خود را وارد کنید", 1500, 3);
            } else
            {
                // Values are read from the fields at tap time and passed as plain strings.
                sendMessage(name_family.getText().toString(), mobile_number.getText().toString(), email_address.getText().toString(), message_text.getText().toString());
            }
        });


        // Called last, after the WebView and the send listener are ready.
        loadContactUs();
    }

    @Override
    public void onBackPressed()
    {
         finish();
    }


    private void sendMessage(String name_family, String mobile, String email, String message)
    {
        // Shown until either callback hides it.
        progress_bar.setVisibility(View.VISIBLE);

        ContactUsInterface cui = ApiRetrofit2SetSetting.createService(ContactUsInterface.class);

        // The four property names become the keys of the JSON body sent with the message.
        PrimaryJsonObject objectRequester = new PrimaryJsonObject();
        objectRequester.addProperty("name_family", name_family);
        objectRequester.addProperty("mobile_number", mobile);
        objectRequester.addProperty("email_address", email);
        objectRequester.addProperty("message_text", message);

        Log.d("UserInfoUserInfo", objectRequester.toJsonObject().toString());
        cui.ContactUsSendMessage(objectRequester.toJsonObject()).enqueue(new Callback<ContactUsResult>()
        {
            @Override
            public void onResponse(Call<ContactUsResult> call, Response<ContactUsResult> response)
            {
                // A reply that comes after the screen is left finds its views unbound.
                if (isDestroyed())
                    return;
                progress_bar.setVisibility(View.INVISIBLE);

                // On success the server's msg is shown whatever its result code; a null body
                // throws inside the try and is caught, leaving only the hidden progress bar.
                if (response.isSuccessful())
                {
                    try
                    {
                        ContactUsResult contactUsResult = response.body();
                        CustomDialog.Toast(context, contactUsResult.getMsg(), 1500, 2);
                    } catch (Exception e)
                    {

                    }
                } else
                {
                    // A non-2xx reply with an error body gets a generic failure toast; one without
                    // an error body shows nothing.
                    if (response.errorBody() != null)
                    {
                        CustomDialog.Toast(context, "خطا در ارسال اطلاعات.مجددا تلاش کنید", 1500, 2);
                        Log.d("errorBody", "" + response.errorBody());
                    }
                }
            }

            @Override
            public void onFailure(Call<ContactUsResult> call, Throwable t)
            {
                if (isDestroyed())
                    return;
                Log.d("ErrorGetMessage", "" + t.getMessage());
                progress_bar.setVisibility(View.INVISIBLE);
                // The form fields are not cleared on failure, so the user can tap send again with
                // the same text.
                CustomDialog.Toast(context, "خطا در ارسال اطلاعات.مجددا تلاش کنید", 1500, 2);
            }
        });
    }


    private void loadContactUs()
    {
        // Also shown again on each retry from the offline prompt.
        progress_bar.setVisibility(View.VISIBLE);

        ContactUsInterface cui = ApiRetrofit2SetSetting.createService(ContactUsInterface.class);

        // No properties are added, so the body holds only what PrimaryJsonObject itself provides.
        PrimaryJsonObject objectRequester = new PrimaryJsonObject();
        Log.d("UserInfoUserInfo", objectRequester.toJsonObject().toString());
        cui.GetContactUs(objectRequester.toJsonObject()).enqueue(new Callback<ContactUsResult>()
        {
            @Override
            public void onResponse(Call<ContactUsResult> call, Response<ContactUsResult> response)
            {
                // A reply that comes after the screen is left finds its views unbound.
                if (isDestroyed())
                    return;
                progress_bar.setVisibility(View.INVISIBLE);
                // The try covers the whole reply, including showContactUs, so a null field that
                // throws while the views are filled shows the offline prompt.
                try
                {
                    if (response.isSuccessful())
                    {
                        ContactUsResult contactUsResult = response.body();
                        // Only result code 1 fills the screen; any other code shows the server's
                        // message.
                        if (contactUsResult.getCode() == 1)
                        {
                            ContactUsData contactUsData = contactUsResult.getData();
                            Log.e("location", "lat ,lng3 ");
                            showContactUs(contactUsData);
                            Log.e("location", "lat ,lng4 ");
                        } else
                        {
                            CustomDialog.Toast(context, contactUsResult.getMsg(), 1500, 2);
                        }
                    } else
                    {
                        if (response.errorBody() != null)
                        {
                            offline_mode_layout.setVisibility(View.VISIBLE);
                            Log.d("errorBody", "" + response.errorBody());
                        }
                    }
                } catch (Exception e)
                {
                    offline_mode_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ContactUsResult> call, Throwable t)
            {
                if (isDestroyed())
                    return;
                Log.d("ErrorGetMessage", "" + t.getMessage());
                progress_bar.setVisibility(View.INVISIBLE);
                offline_mode_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs on the main thread from the load callback. The lambdas capture contactUsData, so each
     * tap uses the values from the load that set the listener.
     */
    private void showContactUs(ContactUsData contactUsData)
    {
        email1.setText(contactUsData.getEmail1());
        email2.setText(contactUsData.getEmail2());

        // The numbers are shown through TellStyle, but Call_Dial receives the raw values from the
        // data.
        tell.setText(PublicFunction.TellStyle(contactUsData.getTell()));
        mobile.setText(PublicFunction.TellStyle(contactUsData.getMobile()));

        tell.setOnClickListener(v -> PublicFunction.Call_Dial(context, contactUsData.getTell(), 0));
        mobile.setOnClickListener(v -> PublicFunction.Call_Dial(context, contactUsData.getMobile(), 0));

        email1.setOnClickListener(v -> PublicFunction.OpenEmail(context, contactUsData.getEmail1()));
        email2.setOnClickListener(v -> PublicFunction.OpenEmail(context, contactUsData.getEmail2()));


        // An empty link hides its icon; a null link makes length() throw, which the try in
        // loadContactUs catches before the remaining icons and the map are handled.
        if (contactUsData.getLinkedin().length() == 0)
            linkedin.setVisibility(View.GONE);

        if (contactUsData.getTelegram().length() == 0)
            telegram.setVisibility(View.GONE);

        if (contactUsData.getInstagram().length() == 0)
            instagram.setVisibility(View.GONE);

        if (contactUsData.getTwitter().length() == 0)
            twitter.setVisibility(View.GONE);

        if (contactUsData.getFacebook().length() == 0)
            facebook.setVisibility(View.GONE);

        if (contactUsData.getgPlus().length() == 0)
            gPlus.setVisibility(View.GONE);


        // Listeners are set even on hidden icons, but a view set to GONE receives no clicks.
        linkedin.setOnClickListener(v -> PublicFunction.OpenUrl(context, contactUsData.getLinkedin()));
        telegram.setOnClickListener(v -> PublicFunction.OpenUrl(context, contactUsData.getTelegram()));
        instagram.setOnClickListener(v -> PublicFunction.OpenUrl(context, contactUsData.getInstagram()));
        twitter.setOnClickListener(v -> PublicFunction.OpenUrl(context, contactUsData.getTwitter()));
        facebook.setOnClickListener(v -> PublicFunction.OpenUrl(context, contactUsData.getFacebook()));
        gPlus.setOnClickListener(v -> PublicFunction.OpenUrl(context, contactUsData.getgPlus()));

        Log.e("location", "lat ,lng2 ");

        Log.e("location", "lat ,lng1 ");

        Log.e("location", "https://travel-booking.example/common/Location/web_location?lat=" + contactUsData.getLat() + "&lng=" + contactUsData.getLng() + "&zoom=10&dev=1");


        // The location page takes lat and lng from the data and a zoom of 15 as query parameters,
        // so the map centres on the returned coordinates.
        webView.loadUrl("https://travel-booking.example/common/Location/web_location?lat=" + contactUsData.getLat() + "&lng=" + contactUsData.getLng() + "&zoom=15&dev=1");


    }


    @OnClick(R.id.offline_mode_yes)
    void setOffline_mode_yes()
    {
        // The prompt is hidden before retrying, so that a second failure shows it again.
        offline_mode_layout.setVisibility(View.GONE);
        loadContactUs();
    }

    @OnClick(R.id.offline_mode_no)
    void setOffline_mode_no()
    {
        offline_mode_layout.setVisibility(View.GONE);
        finish();
    }
}
