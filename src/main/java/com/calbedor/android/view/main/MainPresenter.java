/*
 * Presenter for the main screen: it seeds the local city store from the server when that store is
 * empty, and it reports the stored user's login state and details to the view. onViewAttached must
 * run before the other methods, because it creates the disposable container and stores the view
 * and context that they read. User data is read from UserInformation through the stored context on
 * every call rather than kept in a field. City download subscriptions go into the container so
 * that unSubscribe can cancel them.
 */
package com.calbedor.android.view.main;

import android.content.Context;

import com.calbedor.android.common.local_storage.cache.UserInformation;
import com.calbedor.android.common.local_storage.cache.model.User;
import com.calbedor.android.common.local_storage.database.mode.CityItem;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.interactor.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import javax.inject.Inject;

public class MainPresenter implements MainContract.MainPresenter {

    /**
     * Holds the server request started by getCities so that unSubscribe can cancel it; it is
     * replaced on each attach.
     */
    private CompositeDisposable disposables;
    private MainContract.MainView view;
    private Repository repository;
    private Context context;

    @Inject
    public MainPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(MainContract.MainView view, Context context) {

        this.disposables = new CompositeDisposable();
        this.view = view;
        this.context = context;
    }

    @Override
    public void unSubscribe() {
        // clear disposes tracked subscriptions but leaves the container usable, so getCities can
        // add new ones afterwards.
        disposables.clear();
    }

    @Override
    public void getCities() {

        // Sent with no properties added here, unlike the order history request, which adds the
        // user's phone and token.
        PrimaryJsonObject primaryJsonObject = new PrimaryJsonObject();
        // Fetch cities from the server only when the local store is empty
        repository.loadCities().subscribe(cityItems -> {
            // With 0 stored cities the request runs; with 1 or more, nothing else happens.
            if (cityItems.size() <1){
                Disposable disposable = repository.getCity(primaryJsonObject.toJsonObject())
                        .subscribeWith(new DisposableObserver<Response<List<CityItem>>>() {
                            @Override
                            public void onNext(Response<List<CityItem>> value) {
                                // Null data would throw in the loop.
                                saveCities(value);
                            }

                            // Stores the returned items one at a time, in server order, through
                            // repository.saveCity.
                            public void saveCities(Response<List<CityItem>> response) {

                                for (CityItem item : response.data) {
                                    repository.saveCity(item);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only request failures reach the view; completion is ignored.
                                view.onError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });

                // Tracked so that unSubscribe can cancel a request still running when the view
                // goes away.
                disposables.add(disposable);
            }

        });
    }

    /**
     * A null or empty token counts as logged out; any other token counts as logged in.
     */
    @Override
    public void invokeUser() {
        // Check if user has logged it to local-storage or NOT?!!
        if (!Strings.isNullOrEmpty(UserInformation.getUser(context).token)) {
            // Setup UI for logged-in user!
            view.onUserLogin(true);

        } else {
            // Setup UI for NON logged-in user!
            view.onUserLogin(false);

        }

    }

    @Override
    public void getUserInfo() {
        // getUserInfo pushes the stored user to the view, while getUserInformation returns it to
        // the caller.
        User user = UserInformation.getUser(context);
        view.onUserInfo(user);
    }

    @Override
    public User getUserInformation() {
        return UserInformation.getUser(context);
    }


    @Override
    public void logOut() {
        // Storage is cleared first, and only then is the view told that the user logged out.
        UserInformation.clearUserInfo(context);
        view.onUserLogOut();
    }


}
