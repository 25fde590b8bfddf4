/*
 * Every field is kept as the server's string, so a number such as registerdate must be parsed
 * before use.
 */
package com.calbedor.android.common.model;

import java.io.Serializable;

/**
 * An order's state as the server reports it. paymentStatus 1 is paid; status 2 is waiting, 3 is
 * bought and 30 failed; registerdate is in seconds since the epoch; expired (hotels) 1 is expired.
 */
public class Ticket implements Serializable {

    public String status;
    public String paymentStatus;
    public String registerdate;
    public String expired;
}
