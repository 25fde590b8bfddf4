/*
 * Wraps the flight list, so the JSON nests it under its own data key.
 */
package com.calbedor.android.common.model;

import java.util.List;

/**
 * The payload of a flight search: the day's flights.
 */
public class SearchData {

    public List<Flight> data;
}
