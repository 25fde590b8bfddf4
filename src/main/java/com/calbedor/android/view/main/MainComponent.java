/*
 * Dagger subcomponent whose inject method fills MainActivity's @Inject fields from the object
 * graph.
 */
package com.calbedor.android.view.main;

import dagger.Subcomponent;

/**
 * The main screen's injector, made by ApplicationComponent.plus(MainModule).
 */
@Subcomponent(modules = MainModule.class)
public interface MainComponent {

    void inject(MainActivity activity);
}
