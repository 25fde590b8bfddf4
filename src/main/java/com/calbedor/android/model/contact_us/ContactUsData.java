/*
 * Gson model of the contact page's data block. Every field is a String taken from the JSON key
 * named in its annotation, and none is checked or converted here.
 */
package com.calbedor.android.model.contact_us;

import com.google.gson.annotations.SerializedName;

/**
 * The site's contact details: numbers, addresses, social links ("" when the site has none) and
 * the office's map position.
 */
public class ContactUsData {

    @SerializedName("tell")
    private String tell;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("email1")
    private String email1;
    @SerializedName("email2")
    private String email2;
    /**
     * Because a missing link arrives as an empty string rather than null, callers should test
     * isEmpty as well as null before showing it.
     */
    @SerializedName("linkedin")
    private String linkedin;
    @SerializedName("telegram")
    private String telegram;
    @SerializedName("instagram")
    private String instagram;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("facebook")
    private String facebook;
    @SerializedName("gPlus")
    private String gPlus;
    /**
     * Coordinates arrive as text, so a caller placing a map marker has to parse lat and lng into
     * numbers and deal with a blank or malformed value.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;

    public String getTell() {
        return tell;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail1() {
        return email1;
    }

    public String getEmail2() {
        return email2;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getInstagram() {
        return instagram;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getgPlus() {
        return gPlus;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
