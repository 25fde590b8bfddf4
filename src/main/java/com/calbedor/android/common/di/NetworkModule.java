/*
 * One OkHttpClient with default timeouts and no interceptors, created once per component and
 * shared.
 */
package com.calbedor.android.common.di;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

/**
 * The HTTP client every component's Retrofit uses.
 */
@Module
public class NetworkModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }
}
