/*
 * Wraps Retrofit's RxJava 2 adapter so that Observable calls fail with an error the user can read.
 * get asks the stock factory for an adapter and, when it has one, returns a decorator. The
 * decorator passes the response type through and, in adapt, replaces any error with the one
 * readable builds; other stream types are returned untouched.
 */
package com.calbedor.android.common.adapter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava call adapters whose failures reach onError as an exception with a message fit for the
 * user: no connection, or the server's HTTP error.
 */
public class ErrorHandlingAdapter extends CallAdapter.Factory {

    /**
     * The stock factory that does the real adapting; a plain create() gives calls that run
     * synchronously on the subscribing thread.
     */
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new ErrorHandlingAdapter();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> wrapped = (CallAdapter<Object, Object>) rxFactory.get(returnType, annotations, retrofit);
        // Null means the stock factory does not handle this return type, which lets Retrofit try
        // its next factory.
        if (wrapped == null)
            return null;
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return wrapped.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                Object adapted = wrapped.adapt(call);
                // Only Observable is wrapped; Single, Flowable, Maybe and Completable reach the
                // caller with their raw errors.
                if (adapted instanceof Observable)
                    return ((Observable<?>) adapted).onErrorResumeNext(
                            (Throwable e) -> Observable.error(readable(e)));
                return adapted;
            }
        };
    }

    /**
     * A network failure becomes an IOException with a fixed message, and an HTTP status error
     * becomes an Exception whose message ends with the status code (e.g. 404). Each keeps the
     * original as its cause; anything else passes unchanged.
     */
    private static Throwable readable(Throwable e) {
        if (e instanceof IOException)
            return new IOException("اتصال به سرور برقرار نشد", e);
        if (e instanceof HttpException)
            return new Exception("خطای سرور: " + ((HttpException) e).code(), e);
        return e;
    }
}
