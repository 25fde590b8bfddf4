/*
 * Holds one bus city as the bus city picker lists it and returns it to its caller.
 */
package android.parvazyab.com.bus_context.model;

/**
 * A city the bus service reaches.
 */
public class BusCity {

    public String id;

    public String name;

    public String nameEn;
}
