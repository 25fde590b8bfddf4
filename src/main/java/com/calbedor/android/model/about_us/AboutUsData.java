/*
 * Gson model of the about page's data block. Both fields are filled by name from the JSON and are
 * read only through getters.
 */
package com.calbedor.android.model.about_us;

import com.google.gson.annotations.SerializedName;

/**
 * The about page: its text (HTML) and the address of the certificate image.
 */
public class AboutUsData {

    @SerializedName("about_text")
    private String about_text;
    @SerializedName("about_certificate")
    private String about_certificate;

    public String getAbout_text() {
        return about_text;
    }

    public String getAbout_certificate() {
        return about_certificate;
    }
}
