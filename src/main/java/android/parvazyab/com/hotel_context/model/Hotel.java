/*
 * Holds one hotel result; the list shows its price together with its nights count.
 */
package android.parvazyab.com.hotel_context.model;

/**
 * A hotel of the searched city; price is for all the nights searched.
 */
public class Hotel {

    public String id;

    public String name;

    public int stars;

    public int nights;

    public long price;
}
