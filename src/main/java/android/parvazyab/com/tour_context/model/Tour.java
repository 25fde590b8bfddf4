/*
 * Holds one tour result as the tour list receives it, filters it by id and shows it.
 */
package android.parvazyab.com.tour_context.model;

/**
 * A tour to a city.
 */
public class Tour {

    public String id;

    public String title;

    public String cityName;

    public int nights;

    public String agency;

    public long price;
}
