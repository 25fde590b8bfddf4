/*
 * Public lists that Gson fills directly from matching JSON keys. A kind missing from the reply
 * leaves its list null.
 */
package com.calbedor.android.model.order_history;

import java.util.List;

/**
 * The user's orders of each kind.
 */
public class OrderHistoryData {

    public List<OrderHistoryItem> hotel;
    public List<OrderHistoryItem> train;
    public List<OrderHistoryItem> bus;
    public List<OrderHistoryItem> flight;
    public List<OrderHistoryItem> flightInternal;
}
