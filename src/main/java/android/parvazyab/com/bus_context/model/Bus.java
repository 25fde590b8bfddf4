/*
 * Holds one bus departure as the search list receives it from the server and shows it.
 */
package android.parvazyab.com.bus_context.model;

/**
 * One departure of the searched day.
 */
public class Bus {

    public String id;

    public String company;

    public String departureTime;

    public long price;

    public int freeSeats;
}
