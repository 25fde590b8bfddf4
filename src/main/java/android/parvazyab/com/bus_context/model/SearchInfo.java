/*
 * Travels as the "search_info" intent extra, which is why it is Serializable. BusListActivity
 * sends the ids and DepartDate to the server and shows the two city names in its title.
 */
package android.parvazyab.com.bus_context.model;

import java.io.Serializable;

/**
 * A bus search: city ids and Persian names of both ends, and the departure day as Gregorian
 * "yyyy-MM-dd" with its time in milliseconds.
 */
public class SearchInfo implements Serializable {

    public String Origin;

    public String Destination;

    public String OriginCity;

    public String DestinationCity;

    public String DepartDate;

    public long DepartDate_long;
}
