/*
 * Gson model of the base-settings data block. Gson fills it by reflection from the JSON keys named
 * in each SerializedName, and the getters are the only way to read it.
 */
package com.calbedor.android.model.base_setting;

import com.google.gson.annotations.SerializedName;

/**
 * The site's settings the main screen stores: app version and its download address, the alert
 * text (HTML), logo address, company name, contact details and which products are on sale.
 */
public class BaseSettingData {

    @SerializedName("version")
    private String version;
    @SerializedName("update_url")
    private String update_url;
    /**
     * Kept as the string the server sends; nothing here parses it.
     */
    @SerializedName("last_update_city")
    private String last_update_city;
    @SerializedName("alert")
    private String alert;
    @SerializedName("logo")
    private String logo;
    /**
     * The key's spelling must stay exactly as written, because Gson matches it against the
     * server's JSON and a changed key would leave the field null.
     */
    @SerializedName("componyNameSite")
    private String componyNameSite;
    @SerializedName("tell")
    private String tell;
    @SerializedName("address")
    private String address;
    @SerializedName("email")
    private String email;
    /**
     * A nested object parsed into ConfigData; it is null when the reply lacks it.
     */
    @SerializedName("config")
    private ConfigData config;

    public String getVersion() {
        return version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getLast_update_city() {
        return last_update_city;
    }

    public String getAlert() {
        return alert;
    }

    public String getLogo() {
        return logo;
    }

    public String getComponyNameSite() {
        return componyNameSite;
    }

    public String getTell() {
        return tell;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public ConfigData getConfig() {
        return config;
    }
}
