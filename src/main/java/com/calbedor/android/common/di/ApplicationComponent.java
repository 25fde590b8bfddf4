package com.calbedor.android.common.di;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AndroidModule.class, ApiModule.class, NetworkModule.class})
public interface ApplicationComponent {
}
