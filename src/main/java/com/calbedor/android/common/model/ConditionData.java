/*
 * One text per service, plus flightInternal and register; a text the reply lacks stays null.
 */
package com.calbedor.android.common.model;

/**
 * The terms of each service, one text each.
 */
public class ConditionData {

    public String tour;
    public String hotel;
    public String train;
    public String bus;
    public String flight;
    public String flightInternal;
    public String register;
}
