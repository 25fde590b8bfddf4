/*
 * Dagger module that wires the network stack and a few app-wide services. Gson feeds the converter
 * factory, and that factory, the error-handling call adapter, the base URL and an OkHttpClient
 * bound elsewhere in the graph all go into one Retrofit instance. That Retrofit then generates the
 * ApInterface implementation. @Singleton providers yield one instance per component, while
 * Repository is bound to RepositoryImpl without a scope.
 */
package com.calbedor.android.common.di;

import com.google.gson.Gson;
import com.calbedor.android.common.adapter.ErrorHandlingAdapter;
import com.calbedor.android.common.local_storage.cache.ApiCache;
import com.calbedor.android.common.local_storage.cache.ApiCacheImpl;
import com.calbedor.android.common.local_storage.cache.SharedPrefsHelper;
import com.calbedor.android.interactor.ApInterface;
import com.calbedor.android.interactor.repository.Repository;
import com.calbedor.android.interactor.repository.RepositoryImpl;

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
    SchedulerProvider provideSchedulerProvider (){
        return new SchedulerProviderImpl();
    }
    @Provides
    @Singleton
    ApiCache provideApiCache (SharedPrefsHelper sharedPrefsHelper){
        return new ApiCacheImpl(sharedPrefsHelper);
    }

    @Provides
    @Singleton
    ApInterface provideApInterface (Retrofit retrofit){
        // Retrofit builds a runtime proxy implementing ApInterface from its annotated methods, so
        // the interface needs no hand-written class.
        return  retrofit.create(ApInterface.class);
    }


        /**
         * The URL passes through java.net.URI.normalize(), which removes "." and ".." path
         * segments before Retrofit sees it. Retrofit rejects a base URL whose path does not end in
         * "/"; the default host parses to path "/".
         */
        @Provides
        @Singleton
        Retrofit provideRetrofit(@Named("BaseUrl") HttpUrl baseUrl, Converter.Factory converter, CallAdapter.Factory callAdapter, OkHttpClient okhttp) {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl.uri().normalize().toString())
                    .addConverterFactory(converter)
                    .addCallAdapterFactory(callAdapter)
                    .client(okhttp)
                    .build();
        }


    @Provides
    @Singleton
    Gson provideGson() {

        return new Gson();
    }

    @Provides
    @Named("BaseUrl")
    @Singleton
    HttpUrl provideBaseUrl() {
        // Setting the system property "api.url" overrides the default host. HttpUrl.parse returns
        // null for a malformed string, and provideRetrofit would then fail on baseUrl.uri().
        return HttpUrl.parse(System.getProperty("api.url", "https://flights.example"));
    }
    @Provides
    @Singleton
     CallAdapter.Factory provideCallAdapterFactory() {
        return ErrorHandlingAdapter.create();
    }

    // provide the converter factory, in this case, the gson factory
    @Provides
    @Singleton
    Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
    /**
     * This is unscoped, so each injection point gets whatever RepositoryImpl the graph builds,
     * typed as the Repository interface.
     */
    @Provides
    Repository provideRepository (RepositoryImpl repository){
        return repository;
    }

}
