/*
 * Hands out the two Rx schedulers, so callers never pick threads themselves.
 */
package com.calbedor.android.common.di;

import io.reactivex.Scheduler;

/**
 * Where requests run and where their results are delivered.
 */
public interface SchedulerProvider {

    Scheduler io();

    Scheduler mainThread();
}
