/*
 * Plain fields filled from the search reply by Gson; the two getters give price boxed as a Long
 * and the charter flag.
 */
package com.calbedor.android.common.model;

/**
 * One flight of a day's search result. ptime is the departure slot code (8, 11, 17, 21 or 24)
 * that the time filter matches; capacity is the number of free seats, sent as text.
 */
public class Flight {

    public int id;
    public int searchId;
    public String date;
    public String airlineP;
    public String time;
    public int ptime;
    public String capacity;
    public long price;
    public boolean charteri;

    public Long getPrice() {
        return price;
    }

    public boolean isCharteri() {
        return charteri;
    }
}
