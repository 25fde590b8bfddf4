/*
 * Dagger module that wires the payment feature's network stack: a base URL read from the api.url
 * system property, with a built-in default, feeds Retrofit along with a Gson converter factory, an
 * RxJava2 call adapter factory and an OkHttpClient bound elsewhere in the graph. Retrofit then
 * generates the EndPoint implementation. The module also binds Repository to RepositoryImpl and
 * supplies a cache over a SharedPrefsHelper, the default SharedPreferences for the constructor's
 * Context, and a scheduler provider. Every binding is @Singleton, so within one component each is
 * built once and shared.
 */
package com.calbedor.android.payment.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.di.SchedulerProviderImpl;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.payment.repository.EndPoint;
import com.calbedor.android.payment.repository.Repository;
import com.calbedor.android.payment.repository.RepositoryImpl;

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
    /**
     * Kept for the component's lifetime; only provideSharedPreferences reads it.
     */
    private Context context;

    public ApiModule(Context context) {
        this.context = context;
    }


    @Provides
    @Singleton
    ApiCache provideApiCache(SharedPrefsHelper sharedPrefsHelper) {
        return new ApiCacheImpl(sharedPrefsHelper);
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    @Provides
    @Singleton
    SchedulerProvider provideSchedulerProvider() {
        return new SchedulerProviderImpl();
    }

    @Provides
    @Singleton
    EndPoint provideEndPoint(Retrofit retrofit) {
        // Retrofit builds a runtime implementation of the EndPoint interface; as a singleton, all
        // consumers share this one instance.
        return retrofit.create(EndPoint.class);
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(@Named("BaseUrl") HttpUrl baseUrl, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, OkHttpClient client) {
        // The URL goes through java.net.URI normalization, which removes "." and ".." path
        // segments, before conversion; Retrofit's builder rejects a base URL whose path does not
        // end in '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.uri().normalize().toString())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(client)
                .build();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    @Named("BaseUrl")
    HttpUrl provideBaseUrl() {
        // HttpUrl.parse yields null when the property value is not a valid http or https URL, and
        // provideRetrofit would then fail on baseUrl.uri().
        return HttpUrl.parse(System.getProperty("api.url", "https://flights.example"));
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
    @Singleton
    Repository provideRepository(RepositoryImpl repository) {
        // Exposes the injected RepositoryImpl under its interface, so Dagger must be able to build
        // RepositoryImpl from its own bindings.
        return repository;
    }

}
