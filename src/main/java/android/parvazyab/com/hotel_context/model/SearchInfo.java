/*
 * Travels as the "search_info" intent extra, hence Serializable. HotelListActivity sends only
 * CityId and the two date strings; the millisecond fields are not sent.
 */
package android.parvazyab.com.hotel_context.model;

import java.io.Serializable;

/**
 * A hotel search: the city id and the check-in and check-out days as Gregorian "yyyy-MM-dd" with
 * their times in milliseconds.
 */
public class SearchInfo implements Serializable {

    public String CityId;

    public String CheckIn;

    public String CheckOut;

    public long CheckIn_long;

    public long CheckOut_long;
}
