/*
 * Gson maps the JSON keys name and nameEn onto the fields, and ApiCacheImpl matches cities by
 * nameEn.
 */
package com.calbedor.android.common.local_storage.database.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A flight city: its Persian name and its airport code.
 */
public class CityItem {

    @SerializedName("name")
    public String name;
    @SerializedName("nameEn")
    public String nameEn;
}
