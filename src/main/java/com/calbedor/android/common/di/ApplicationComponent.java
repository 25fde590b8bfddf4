/*
 * The app-wide Dagger graph built from the Android, API and network modules; its singletons live
 * as long as the component. plus builds the main screen's subcomponent on top of it, and the other
 * two methods hand out ready-built objects.
 */
package com.calbedor.android.common.di;

import com.calbedor.android.interactor.repository.Repository;
import com.calbedor.android.view.main.MainComponent;
import com.calbedor.android.view.main.MainModule;
import com.calbedor.android.view.splash.SplashPresenter;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = {AndroidModule.class, ApiModule.class, NetworkModule.class})
public interface ApplicationComponent {

    MainComponent plus(MainModule mainModule);

    SplashPresenter splashPresenter();

    Repository repository();
}
