/*
 * Runs the splash screen as the view half of a presenter pair. onCreate gets a presenter from the
 * app component, attaches itself, then asks for cities. The presenter then calls back into the
 * progress methods, onError and the two onLoadCity variants. The list variant hands fetched cities
 * straight back to the presenter for storing, while the no-argument variant only hides the
 * progress bar.
 */
package com.calbedor.android.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calbedor.android.R;
import com.calbedor.android.common.di.App;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.view.main.MainActivity;

import java.util.List;

import timber.log.Timber;

/**
 * Shows the splash layout for one second, then hands over to MainActivity. Meanwhile the flight
 * cities are fetched and stored when none are stored yet.
 */
public class SplashActivity extends Activity implements SplashContract.View {

    Context context = this;

    private SplashPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseMessaging.getInstance().subscribeToTopic("calbedor");

        presenter = App.getApplicationComponent().splashPresenter();
        // Attaching must come before getCities, because getCities relies on the view and the
        // disposable container that attaching sets.
        presenter.onViewAttached(this, context);
        presenter.getCities();

        // The one-second switch to MainActivity does not wait for the city request, so navigation
        // and finish run on schedule whether or not the fetch has completed.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, 1000L);
    }

    @Override
    public void showProgress() {
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE hides the bar but keeps its layout space, so the splash layout does not shift.
        findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(Throwable throwable) {
        Timber.e(throwable);
    }

    @Override
    public void onLoadCity(List<CityItem> cities) {
        presenter.storeCities(cities);
    }

    @Override
    public void onLoadCity() {
        hideProgress();
    }
}
