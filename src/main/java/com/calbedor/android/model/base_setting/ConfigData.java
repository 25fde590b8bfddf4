/*
 * Gson model of the product switches inside the base settings. Each flag comes from its own JSON
 * key and is read through its matching getter.
 */
package com.calbedor.android.model.base_setting;

import com.google.gson.annotations.SerializedName;

/**
 * Which products the site sells now: domestic (DF) and foreign (IF) flights, buses (BU), trains
 * (TA), tours (TO), domestic (DH) and foreign (IH) hotels.
 */
public class ConfigData {

    /**
     * These are primitive booleans, so a key missing from the JSON leaves its flag false and an
     * absent switch reads as inactive.
     */
    @SerializedName("activeDF")
    private boolean activeDF;
    @SerializedName("activeIF")
    private boolean activeIF;
    @SerializedName("activeBU")
    private boolean activeBU;
    @SerializedName("activeTA")
    private boolean activeTA;
    @SerializedName("activeTO")
    private boolean activeTO;
    @SerializedName("activeDH")
    private boolean activeDH;
    @SerializedName("activeIH")
    private boolean activeIH;

    public boolean getActiveDF() {
        return activeDF;
    }

    public boolean getActiveIF() {
        return activeIF;
    }

    public boolean getActiveBU() {
        return activeBU;
    }

    public boolean getActiveTA() {
        return activeTA;
    }

    public boolean getActiveTO() {
        return activeTO;
    }

    public boolean getActiveDH() {
        return activeDH;
    }

    public boolean getActiveIH() {
        return activeIH;
    }
}
