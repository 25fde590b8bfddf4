/*
 * Singleton-scoped Dagger component that builds PaymentActivity's dependencies from ApiModule and
 * NetworkModule, with one graph per built component.
 */
package com.calbedor.android.payment.di;

import com.calbedor.android.common.di.NetworkModule;
import com.calbedor.android.payment.view.PaymentActivity;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {ApiModule.class, NetworkModule.class})
public interface PaymentComponent {

    void inject(PaymentActivity activity);
}
