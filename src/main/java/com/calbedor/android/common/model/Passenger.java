/*
 * Passenger record filled by Gson from the JSON keys in the annotations, with every field held as
 * a String. It can be passed between Android components as a Parcelable. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them. getType maps the numeric pType code
 * to a display label, and getNationality parses nationality as an int.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Passenger implements Parcelable {
     /**
      * Labels returned by getType for pType codes 1, 2 and 3 respectively. These final fields are
      * not written to the parcel.
      */
     private final String typeLabelFirst = "بزرگسال";
     private final String typeLabelSecond = "کودک";
     private final String typeLabelThird = "نوزاد";

    @SerializedName("id")
    public String id;
    @SerializedName("ticket_id")
    public String ticketId ;
    @SerializedName("pGender")
    public String pGender ;
    @SerializedName("FirstName")
    public String firstName ;
    @SerializedName("LastName")
    public String lastName ;
    @SerializedName("FirstNameE")
    public String firstNameE ;
    @SerializedName("LastNameE")
    public String lastNameE ;
    @SerializedName("meliCode")
    public String meliCode ;
    @SerializedName("passNumber")
    public String passNumber ;
    @SerializedName("birthday")
    public String birthday ;
    @SerializedName("pType")
    public String pType ;
    @SerializedName("nationality")
    public String nationality ;
    @SerializedName("price")
    public String price ;
    @SerializedName("farePrice")
    public String farePrice ;
    @SerializedName("tfcPrice")
    public String tfcPrice ;
    @SerializedName("finalPrice")
    public String finalPrice ;
    @SerializedName("nationalityId")
    public String nationalityId ;
    @SerializedName("ticketNumber")
    public String ticketNumber ;
    @SerializedName("pnr")
    public String pnr ;

    public Passenger(){}
    /**
     * Reads must follow writeToParcel's order exactly. Adding or moving a field in only one of the
     * two shifts every later value into the wrong field.
     */
    protected Passenger(Parcel in) {
        id = in.readString();
        ticketId = in.readString();
        pGender = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        firstNameE = in.readString();
        lastNameE = in.readString();
        meliCode = in.readString();
        passNumber = in.readString();
        birthday = in.readString();
        pType = in.readString();
        nationality = in.readString();
        price = in.readString();
        farePrice = in.readString();
        tfcPrice = in.readString();
        finalPrice = in.readString();
        nationalityId = in.readString();
        ticketNumber = in.readString();
        pnr = in.readString();
    }


    /**
     * A local pType shadows the field. If the field is null or non-numeric, parseInt throws, the
     * exception is swallowed and the local stays 1, giving the first label. For example, "2"
     * returns the second label, while "4" or "0" returns "".
     */
    public String getType(){
        // 1=>'Adult',2=>'Child',3=>'Infant'
        int pType = 1;
        try {
            pType = Integer.parseInt(this.pType);
        }catch (Exception ignored){}
        if (pType == 1) {
            // Adult
            return typeLabelFirst;
        } else if (pType == 2) {
            // Child
            return typeLabelSecond;
        } else if (pType == 3) {
            // Infant
            return typeLabelThird;
        } else {
            return "";
        }
    }public int  getNationality(){
        return Integer.parseInt(this.nationality);
    }
    /**
     * The Parcelable framework looks up this static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<Passenger> CREATOR = new Creator<Passenger>() {
        @Override
        public Passenger createFromParcel(Parcel in) {
            return new Passenger(in);
        }

        @Override
        public Passenger[] newArray(int size) {
            return new Passenger[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 19 strings in a fixed order, which the Parcel constructor reads back position by
        // position. Null fields are written and read back as null.
        dest.writeString(id);
        dest.writeString(ticketId);
        dest.writeString(pGender);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(firstNameE);
        dest.writeString(lastNameE);
        dest.writeString(meliCode);
        dest.writeString(passNumber);
        dest.writeString(birthday);
        dest.writeString(pType);
        dest.writeString(nationality);
        dest.writeString(price);
        dest.writeString(farePrice);
        dest.writeString(tfcPrice);
        dest.writeString(finalPrice);
        dest.writeString(nationalityId);
        dest.writeString(ticketNumber);
        dest.writeString(pnr);
    }
}
