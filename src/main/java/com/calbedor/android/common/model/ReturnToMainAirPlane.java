package com.calbedor.android.common.model;

/**
 * Event asking the main screen to show the flight search again.
 */
public class ReturnToMainAirPlane {
}
