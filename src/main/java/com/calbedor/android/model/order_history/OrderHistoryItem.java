/*
 * Plain Serializable record of one order, which lets it be put in a Bundle or Intent. Every field
 * stays a String, price included.
 */
package com.calbedor.android.model.order_history;

import java.io.Serializable;

/**
 * One order: a trip from origin to destination, or a stay at the hotel name; price in rials and
 * status as the site words it.
 */
public class OrderHistoryItem implements Serializable {

    public String id;
    public String date;
    public String origin;
    public String destination;
    public String name;
    public String price;
    public String status;
}
