/*
 * Dagger module that exposes the Context given at construction as an injectable binding, returning
 * that same instance on every request.
 */
package com.calbedor.android.user.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * The context the user is stored through.
 */
@Module
public class CacheModule {

    private final Context context;

    public CacheModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }
}
