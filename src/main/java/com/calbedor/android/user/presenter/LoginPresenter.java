/*
 * Presenter that turns a login request into a repository call and reports the outcome to the
 * attached view. onViewAttached must run first, because it sets the view, context and disposable
 * container that loginUser and unSubscribe use. Each subscription is added to that container so
 * unSubscribe can drop it when the view goes away.
 */
package com.calbedor.android.user.presenter;

import android.content.Context;

import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.user.LoginContract;
import com.calbedor.android.user.model.UserResponse;
import com.calbedor.android.user.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class LoginPresenter implements LoginContract.LoginPresenter {

    private Repository repository;

    private Context context;
    private CompositeDisposable disposables;
    private LoginContract.LoginView view;

    @Inject
    public LoginPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(LoginContract.LoginView view, Context context) {
        this.view = view;
        this.context = context;
        // Each attach creates a new container, so subscriptions from an earlier view are not
        // carried over.
        disposables = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // clear() disposes the current subscriptions but leaves the container usable for later
        // additions.
        disposables.clear();
    }

    @Override
    public void loginUser(String userName, String password) {
        view.showProgress();
        PrimaryJsonObject params = new PrimaryJsonObject();
        params.addProperty("cellphone", userName);
        params.addProperty("password", password);

        Disposable disposable = repository.getLogin(params.toJsonObject())
                .subscribeWith(new DisposableObserver<Response<UserResponse>>() {
                    @Override
                    public void onNext(Response<UserResponse> value) {
                        handleResponse(value);
                    }

                    private void handleResponse(Response<UserResponse> response) {
                        // A code other than 1 is routed into this observer's own onError, so the
                        // view gets a Throwable carrying the server msg. For example, code 0 with
                        // msg "X" makes LoginFragment toast "X".
                        if (response.code != 1) {
                            onError(new Throwable(response.msg));
                        } else {
                            // Code 1 still needs a non-empty token before the user is saved and
                            // the view is told to finish. Otherwise a retry message is shown and
                            // hiding the progress is left to onComplete.
                            if (!Strings.isNullOrEmpty(response.data.token)) {
                                saveUser(response.data);
                                view.onLoginUserResult();
                            }else {
                                view.showMessage("دوباره تلاش کنید");
                            }
                        }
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
    }

    private void saveUser(UserResponse user) {
        repository.saveUser(context, user);
    }

}
