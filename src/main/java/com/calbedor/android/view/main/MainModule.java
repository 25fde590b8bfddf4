package com.calbedor.android.view.main;

import dagger.Module;

/**
 * The main screen's part of the object graph. MainPresenter is built by its own constructor from
 * the application's Repository, so nothing is provided here.
 */
@Module
public class MainModule {
}
