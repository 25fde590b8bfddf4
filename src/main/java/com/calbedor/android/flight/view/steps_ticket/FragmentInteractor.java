/*
 * Callback interface through which each ticket step passes its result and navigation requests to
 * its host activity.
 */
package com.calbedor.android.flight.view.steps_ticket;

import com.calbedor.android.common.model.Flight;
import com.calbedor.android.flight.pojo.CaptchaInfo;

/**
 * What a ticket step asks of the activity that hosts the steps. T is the page key.
 */
public interface FragmentInteractor<T> {

    void onPageChanged(T page);

    void SetFlightInfo(Flight flight);

    void SetCaptchaInfo(CaptchaInfo captchaInfo);
}
