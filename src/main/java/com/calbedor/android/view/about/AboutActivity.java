/*
 * Shows an about screen whose text and certificate image come from a server request made on every
 * create. onCreate binds the views, sets the title and a rights line built from a stored company
 * name, then calls loadAboutUs. loadAboutUs shows the progress bar and posts a PrimaryJsonObject
 * through a Retrofit service. Its callback renders the returned HTML text and loads the
 * certificate URL into the image with Picasso, or shows the server's message when the result code
 * is not 1. Network failures, exceptions while reading the reply and error bodies reveal the
 * offline layout, whose yes button repeats the load and whose no button closes the screen.
 */
package com.calbedor.android.view.about;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calbedor.android.R;
import com.calbedor.android.common.local_storage.cache.MySharedPreferences;
import com.calbedor.android.common.retrofit2.ApiRetrofit2SetSetting;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Utils;
import com.calbedor.android.common.view.CustomDialog;
import com.calbedor.android.interfaces.AboutUsInterface;
import com.calbedor.android.model.about_us.AboutUsData;
import com.calbedor.android.model.about_us.AboutUsResult;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends AppCompatActivity
{

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.title_activity)
    TextView title_activity;

    @BindView(R.id.offline_mode_layout)
    LinearLayout offline_mode_layout;

    @BindView(R.id.textview_act_about_text_about)
    TextView text_about;

    @BindView(R.id.imageView_act_about_certificate)
    ImageView about_certificate;

    @BindView(R.id.textView_act_about_calbedor_law)
    TextView textView_act_about_calbedor_law;


    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy; unbinding nulls every bound
     * view field, which is why the callbacks check isDestroyed before touching views.
     */
    private Unbinder unbinder;

    /**
     * The activity itself, used as the Context for preferences, Picasso and CustomDialog,
     * including inside the Retrofit callbacks.
     */
    Context context = this;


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
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Utils.setStatusBarGradient(this);
        setContentView(R.layout.act_about);

        // Must follow setContentView, because the views are looked up in the inflated layout;
        // every @BindView field stays null until this returns.
        unbinder = ButterKnife.bind(this);

        title_activity.setText("درباره ما");

        // The company name is read from preferences under the key "componyNameSite" at create
        // time, so a later change to that value shows only after the activity is recreated.
        textView_act_about_calbedor_law.setText("تمامی حقوق برای "+ MySharedPreferences.get(context,"componyNameSite","") + " محفوظ است.");
        // Runs on each onCreate, so a recreated activity, for example after rotation, sends a
        // fresh request instead of reusing the earlier reply.
        loadAboutUs();
    }

    @Override
    public void onBackPressed()
    {
         finish();
    }


    private void loadAboutUs()
    {
        // Stays visible until either callback hides it.
        progress_bar.setVisibility(View.VISIBLE);

        AboutUsInterface aui = ApiRetrofit2SetSetting.createService(AboutUsInterface.class);

        // No properties are added here, so the body holds only what PrimaryJsonObject itself
        // provides.
        PrimaryJsonObject objectRequester = new PrimaryJsonObject();
        Log.d("UserInfoUserInfo", objectRequester.toJsonObject().toString());
        // enqueue returns at once; Retrofit on Android delivers these callbacks on the main
        // thread, so they may update views directly.
        aui.GetAboutUs(objectRequester.toJsonObject()).enqueue(new Callback<AboutUsResult>()
        {
            @Override
            public void onResponse(Call<AboutUsResult> call, Response<AboutUsResult> response)
            {
                // A reply that comes after the screen is left finds its views unbound.
                if (isDestroyed())
                    return;
                progress_bar.setVisibility(View.INVISIBLE);

                Log.d("isSuccessfulresponse", response.code() + "");
                Log.d("isSuccessfulbody", "" + response.body());
                Log.d("isSuccessfulheaders", response.headers() + "");
                Log.d("isSuccessful", response.isSuccessful() + "");
                Log.d("isSuccessfulraw", response.raw() + "");
                Log.d("isSuccessfulmessage", response.message() + "");

                // isSuccessful is true only for HTTP codes 200 to 299; any other code takes the
                // else branch.
                if (response.isSuccessful())
                {
                    // A null body, null data or null text or certificate throws inside this block,
                    // and the catch turns that into the offline prompt instead of a crash.
                    try
                    {
                        AboutUsResult aboutUsResult = response.body();
                        // Result code 1 marks a usable reply; any other code shows the server's
                        // own message and leaves the text and image unfilled.
                        if(aboutUsResult.getCode() == 1)
                        {
                            AboutUsData aboutUsData = aboutUsResult.getData();

                            // Html.fromHtml parses the about text as HTML, so markup from the
                            // server shows as styled text rather than raw tags.
                            text_about.setText(Html.fromHtml(aboutUsData.getAbout_text().toString()));

                            // Picasso loads the image in the background; if the URL fails to load,
                            // it puts the bundled certificate drawable in its place.
                            Picasso.with(context)
                                    .load(aboutUsData.getAbout_certificate().toString())
                                    .error(R.drawable.certificate)
                                    .into(about_certificate);

                            Log.d("getAbout_certificate", "" + aboutUsData.getAbout_certificate().toString());
                        }
                        else
                        {
                            CustomDialog.Toast(context, aboutUsResult.getMsg(), 1500, 2);
                        }
                    } catch (Exception e)
                    {
                        offline_mode_layout.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    // A non-2xx reply with no error body only hides the progress bar and shows
                    // neither content nor the offline prompt.
                    if (response.errorBody() != null)
                    {
                        offline_mode_layout.setVisibility(View.VISIBLE);
                        Log.d("errorBody", "" + response.errorBody());
                    }
                }
            }

            @Override
            public void onFailure(Call<AboutUsResult> call, Throwable t)
            {
                if (isDestroyed())
                    return;
                Log.d("ErrorGetMessage", "" + t.getMessage());
                offline_mode_layout.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @OnClick(R.id.offline_mode_yes)
    void setOffline_mode_yes()
    {
        // The prompt is hidden before retrying, so that a second failure shows it again.
        offline_mode_layout.setVisibility(View.GONE);
        loadAboutUs();
    }

    @OnClick(R.id.offline_mode_no)
    void setOffline_mode_no()
    {
        offline_mode_layout.setVisibility(View.GONE);
        finish();
    }

}
