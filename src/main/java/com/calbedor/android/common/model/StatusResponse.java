/*
 * Serializable, as is Ticket, so the whole reply can travel in an Intent extra.
 */
package com.calbedor.android.common.model;

import java.io.Serializable;

/**
 * The server's reply to a status check; handed back to the booking step in an Intent extra.
 */
public class StatusResponse implements Serializable {

    public Ticket ticket;
}
