/*
 * Singleton Dagger component that injects LoginFragment. CacheModule has no no-arg constructor, so
 * an instance of it must be given to the builder.
 */
package com.calbedor.android.user.di;

import com.calbedor.android.common.di.NetworkModule;
import com.calbedor.android.user.LoginFragment;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {ApiModule.class, CacheModule.class, NetworkModule.class})
public interface LoginComponent {

    void inject(LoginFragment fragment);
}
