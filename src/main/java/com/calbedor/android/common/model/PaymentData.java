/*
 * Payload of a purchase reply inside Response; id is the order's id as text.
 */
package com.calbedor.android.common.model;

/**
 * The server's reply to a purchase: the id of the order it was made for.
 */
public class PaymentData {

    public String id;
}
