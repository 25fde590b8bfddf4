/*
 * Dagger module that assembles the HTTP stack and the flight data layer as singletons. A base URL,
 * a Gson-backed converter factory and an error-handling call adapter factory are combined with an
 * injected OkHttpClient into one Retrofit instance, which then generates the EndPoint
 * implementation. It also supplies the scheduler provider, an API cache stored through
 * SharedPrefsHelper, and binds Repository to RepositoryImpl.
 */
package com.calbedor.android.flight.di;

import com.google.gson.Gson;
import com.calbedor.android.common.adapter.ErrorHandlingAdapter;
import com.calbedor.android.common.di.SchedulerProvider;
import com.calbedor.android.common.di.SchedulerProviderImpl;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.flight.repository.EndPoint;
import com.calbedor.android.flight.repository.Repository;
import com.calbedor.android.flight.repository.RepositoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class ApiModule {

    @Provides
    @Singleton
    SchedulerProvider provideSchedulerProvider(){
        return new SchedulerProviderImpl();
    }

    @Provides
    @Singleton
    ApiCache provideApiCache(SharedPrefsHelper helper){
        return new ApiCacheImpl(helper);
    }


    @Provides
    @Singleton
    EndPoint provideEndPoint(Retrofit retrofit) {
        // Retrofit builds the EndPoint implementation from the interface's annotations; as a
        // singleton this happens once.
        return retrofit.create(EndPoint.class);
    }

    // Retrofit provider
    @Provides @Singleton
    Retrofit provideRetrofit(@Named("BaseUrl") HttpUrl baseUrl,
                             Converter.Factory converterFactory,
                             CallAdapter.Factory callAdapterFactory,
                             OkHttpClient okHttpClient) {
        // normalize() drops "." and ".." path segments before the URL string reaches the builder.
        return new Retrofit.Builder()
                .baseUrl(baseUrl.uri().normalize().toString())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(callAdapterFactory)
                .client(okHttpClient)
                .build();
    }

    // GSON provider
    @Provides @Singleton
    Gson provideGson() {
        return new Gson();
    }

    //base url provider
    @Provides
    @Named("BaseUrl")
    @Singleton
    HttpUrl provideBaseUrl() {
        // A JVM system property named api.url overrides the base URL; without it the fixed default
        // is parsed.
        return HttpUrl.parse(System.getProperty("api.url", "https://api.example"));
    }

    // CallAdapterFactory provider
    @Provides @Singleton
    CallAdapter.Factory provideCallAdapterFactory() {
        return ErrorHandlingAdapter.create();
    }

    // Converter provider
    @Provides @Singleton
    Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    Repository provideRepository(RepositoryImpl repository){
        // Unscoped, so Dagger calls this on every injection and passes through whatever instance
        // it builds for RepositoryImpl.
        return repository;
    }
}
