/*
 * Data holder the ticket steps share, set through FragmentInteractor.SetCaptchaInfo.
 */
package com.calbedor.android.flight.pojo;

/**
 * What the reserve step needs to ask for the chosen flight's captcha: the flight, its date and
 * the search that found it.
 */
public class CaptchaInfo {

    /**
     * Public mutable fields; nothing checks them for null.
     */
    public String id;
    public String date;
    public String searchId;

    public CaptchaInfo(String id, String date, String searchId) {
        this.id = id;
        this.date = date;
        this.searchId = searchId;
    }
}
