/*
 * Holds a city returned by the online city search, along with its state name.
 */
package android.parvazyab.com.hotel_context.model;

/**
 * A city found by the online city search.
 */
public class HotelCity {

    public String id;

    public String name;

    public String nameEn;

    public String stateName;
}
