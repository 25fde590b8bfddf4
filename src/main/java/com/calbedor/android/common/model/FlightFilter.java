/*
 * Holds the user's flight filter choices, with one flag per departure slot code of Flight.ptime.
 */
package com.calbedor.android.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter choices of the flight list: airline names, flight type and departure slots. Nothing
 * chosen means no filter.
 */
public class FlightFilter {

    public List<String> airlines = new ArrayList<>();
    public boolean isCharter;
    public boolean isSystem;
    public boolean isEight;
    public boolean isEleven;
    public boolean isSeventeen;
    public boolean isTwentyOne;
    public boolean isTwentyFour;

    /**
     * Back to the no-filter state: no airline and every flag false.
     */
    public void clear() {
        airlines.clear();
        isCharter = false;
        isSystem = false;
        isEight = false;
        isEleven = false;
        isSeventeen = false;
        isTwentyOne = false;
        isTwentyFour = false;
    }
}
