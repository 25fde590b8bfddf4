/*
 * Decides during the splash whether cities must be fetched. It reads the locally stored cities
 * through the repository and, only when that list is empty, requests them remotely with a new
 * PrimaryJsonObject payload. The fetched list goes to the view, which passes it back to
 * storeCities. onViewAttached must run first, since it sets the view and creates the disposable
 * container that getCities and unSubscribe use.
 */
package com.calbedor.android.view.splash;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.interactor.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

public class SplashPresenter implements SplashContract.Presenter {

    private SplashContract.View view;
    private Repository repository;
    /**
     * Holds both the local read subscription and the nested remote request, so one clear cancels
     * them together.
     */
    private CompositeDisposable disposables;
    private Context context;


    @Inject
    public SplashPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(SplashContract.View view, Context context) {
        this.disposables = new CompositeDisposable();
        this.view = view;
        this.context = context;
    }

    @Override
    public void unSubscribe() {
        disposables.clear();
    }

    @Override
    @SuppressLint("CheckResult")
    public void getCities() {
        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject();
        // On the stored-cities path the bar stays visible until the view's no-argument onLoadCity
        // hides it; on the remote path onComplete or onError hides it.
        view.showProgress();
        disposables.add(repository.loadCities()
                .subscribe(data -> {
                    // A size below one means nothing is stored yet: an empty list triggers the
                    // remote fetch, while a list of 5 skips it.
                    if (data.size() < 1) {
                        Disposable disposable = repository.getCity(primaryJsonObject.toJsonObject()).subscribeWith(new DisposableObserver<Response<List<CityItem>>>() {
                            @Override
                            public void onNext(Response<List<CityItem>> value) {
                                onCityResponse(value);
                            }

                            public void onCityResponse(Response<List<CityItem>> response) {
                                // The view's list callback returns this data to storeCities, which
                                // completes the fetch-then-save round trip.
                                view.onLoadCity(response.data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideProgress();
                                view.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                view.hideProgress();
                            }
                        });
                        disposables.add(disposable);
                    } else {
                        view.onLoadCity();
                    }
                }));
    }


    @Override
    public void storeCities(List<CityItem> data) {
        // Each city is saved with its own repository call; an empty list saves nothing.
        for (CityItem city : data) {
            repository.saveCity(city);
        }
    }
}
