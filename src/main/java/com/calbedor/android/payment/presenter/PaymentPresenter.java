/*
 * Presenter that drives the payment screen through the Repository's RxJava streams. onViewAttached
 * must run first, because it stores the view and creates the CompositeDisposable that every
 * request and unSubscribe rely on. buyTicket sends the order id, plus the token if present, and
 * when the server answers with code 1 it chains into getStatus with the returned id and the same
 * token. getStatus passes a code-1 result to view.onPaymentResult. Any other code becomes an error
 * carrying the server message, which hides progress and reaches view.onError.
 */
package com.calbedor.android.payment.presenter;

import android.content.Context;

import com.calbedor.android.common.model.PaymentData;
import com.calbedor.android.common.model.Response;
import com.calbedor.android.common.model.StatusResponse;
import com.calbedor.android.common.utils.PrimaryJsonObject;
import com.calbedor.android.common.utils.Strings;
import com.calbedor.android.payment.PaymentContract;
import com.calbedor.android.payment.repository.Repository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import javax.inject.Inject;

public class PaymentPresenter implements PaymentContract.Presenter {


    private Repository repository;
    private PaymentContract.View view;
    private CompositeDisposable disposables;
    private Context context;

    @Inject
    public PaymentPresenter(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void onViewAttached(PaymentContract.View view, Context context) {
        this.view = view;
        this.context = context;
        // Recreated on each attach; unSubscribe only clears it, so a cleared CompositeDisposable
        // still accepts new subscriptions afterwards.
        disposables = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        disposables.clear();
    }


    @Override
    public void getStatus(String orderId, String token) {
        view.showProgress();
        // The request body is {"id": orderId}, with "token" added only when the token is
        // non-empty, so an empty token sends no token key at all.
        PrimaryJsonObject jsonObject = new PrimaryJsonObject();
        jsonObject.addProperty("id", orderId);
        if (!Strings.isNullOrEmpty(token)) {
            jsonObject.addProperty("token", token);
        }

        Disposable disposable = repository.getStatus(jsonObject.toJsonObject()).subscribeWith(new DisposableObserver<Response<StatusResponse>>() {
            @Override
            public void onNext(Response<StatusResponse> response) {
                handleStatusResponse(response);
            }

            private void handleStatusResponse(Response<StatusResponse> response) {
                // Only code 1 counts as success; for example a code of 0 routes response.msg
                // through this observer's own onError, which hides progress and reports it to the
                // view.
                if (response.code != 1) {
                    onError(new Throwable(response.msg));
                } else {
                    view.onPaymentResult(response.data);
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
        // Tracked so that unSubscribe disposes the request when the screen is destroyed.
        disposables.add(disposable);
    }

    @Override
    public void buyTicket(String orderId, String token) {
        view.showProgress();
        PrimaryJsonObject jsonObject = new PrimaryJsonObject();
        jsonObject.addProperty("id", orderId);
        if (!Strings.isNullOrEmpty(token)) {
            jsonObject.addProperty("token", token);
        }

        Disposable disposable = repository.buyTicket(jsonObject.toJsonObject()).subscribeWith(new DisposableObserver<Response<PaymentData>>() {
            @Override
            public void onNext(Response<PaymentData> response) {
                handlePaymentResponse(response);
            }

            private void handlePaymentResponse(Response<PaymentData> response) {
                if (response.code != 1) {
                    onError(new Throwable(response.msg));
                } else {
                    // A successful purchase is not reported directly: it starts a status lookup,
                    // and the view learns the outcome through onPaymentResult. getStatus registers
                    // its own subscription in the same disposables.
                    getStatus(response.data.id,token);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
                view.hideProgress();
            }

            @Override
            public void onComplete() {
                view.hideProgress();
            }
        });
        disposables.add(disposable);
    }
}
