/*
 * Dagger module that wires the networking graph. A base URL and Gson feed a singleton Retrofit
 * instance with a Gson converter and an RxJava2 call adapter, and the EndPoint interface is
 * generated from that instance. The module also binds the Repository type to RepositoryImpl.
 */
package com.calbedor.android.user.di;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.di.SchedulerProviderImpl;
import com.calbedor.android.user.repository.EndPoint;
import com.calbedor.android.user.repository.Repository;
import com.calbedor.android.user.repository.RepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {

    @Singleton
    @Provides
    SchedulerProvider provideSchedulerProvider() {
        return new SchedulerProviderImpl();
    }

    @Provides
    @Singleton
    EndPoint provideEndPoint(Retrofit retrofit) {
        return retrofit.create(EndPoint.class);
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(@Named("BaseUrl") HttpUrl baseUrl, Converter.Factory converterFactory, CallAdapter.Factory adapterFactory, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl.uri().normalize().toString())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(adapterFactory)
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Named(value = "BaseUrl")
    @Singleton
    HttpUrl provideBaseUrl() {
        // The api.url system property overrides the built-in default. Its value must be a
        // well-formed http or https URL, since HttpUrl.parse returns null otherwise and
        // provideRetrofit cannot use it.
        return HttpUrl.parse(System.getProperty("api.url", "https://travel.example"));
    }

    @Provides
    @Singleton
    CallAdapter.Factory provideCallAdapterFactory() {
        return RxJava2CallAdapterFactory.create();
    }

    @Provides
    @Singleton
    Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    Repository provideRepository(RepositoryImpl repositoryImpl) {
        return repositoryImpl;
    }

}
