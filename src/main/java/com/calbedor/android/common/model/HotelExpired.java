package com.calbedor.android.common.model;

/**
 * The server's reply to a request for more time on an expired hotel order; the screen reads only
 * the reply's code.
 */
public class HotelExpired {
}
