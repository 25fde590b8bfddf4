package com.calbedor.android.flight.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Search criteria handed from the domestic form to TicketActivity as an Intent extra. That is why
 * it is Parcelable.
 */
public class InternalInfo implements Parcelable {

    public static final String ADULT_COUNT_KEY ="muscle_count";
    public static final String BABY_COUNT_KEY ="baby_count";
    public static final String CHILD_COUNT_KEY = "child_count";
    public Boolean isOneWay = true;
    public String originCity;
    public String goalCity;
    public String date;
    public Integer adultCount = 0;
    public Integer childCount = 0;
    public Integer babyCount = 0;

    public InternalInfo() {}

    public Boolean isNotNullOneWay(){
        return isOneWay != null;
    }

    public Boolean isNotNullAdultCount(){
        return adultCount != null;
    }

    public Boolean isNotNullChildCount(){
        return childCount != null;
    }

    public Boolean isNotNullBabyCount(){
        return babyCount != null;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods.
     */
    protected InternalInfo(Parcel in) {
        byte tmpIsOneWay = in.readByte();
        // isOneWay is stored as a tri-state byte: 0 is null, 1 is true, 2 is false.
        isOneWay = tmpIsOneWay == 0 ? null : tmpIsOneWay == 1;
        originCity = in.readString();
        goalCity = in.readString();
        date = in.readString();
        // Each count is stored as a presence byte, 0 for null. Only when the byte is non-zero does
        // an int follow, so a null count survives the round trip.
        if (in.readByte() == 0) {
            adultCount = null;
        } else {
            adultCount = in.readInt();
        }
        if (in.readByte() == 0) {
            childCount = null;
        } else {
            childCount = in.readInt();
        }
        if (in.readByte() == 0) {
            babyCount = null;
        } else {
            babyCount = in.readInt();
        }
    }

    /**
     * Returns an empty string when every rule passes. Otherwise it returns the message of the
     * first rule that fails; rules are checked in order and stop at the first failure. Counts are
     * unboxed, so they must be non-null here. Babies do not count toward the nine-passenger limit:
     * 5 adults + 4 children passes, 5 + 5 fails. Babies may not exceed adultCount: 2 adults allow
     * at most 2 babies.
     */
    public String isValid(){

        String rs="";
        /*      Check Null      */
        if(originCity ==null || goalCity ==null || date==null)
            rs="اطلاعات سفر نامعتبر است";

        //if goalCity ==originCity
        else if(goalCity.equals(originCity))
            rs="شهر ها را اصلاح کنید";

        else if(adultCount == 0)
            rs="تعداد مسافرین انتخاب نشده است";

        else if((adultCount + childCount)>9)
            rs="تعداد مسافرین نباید بیش از ۹ نفر باشد";

        //Check baby count against adults
        else if(babyCount>0 && babyCount>adultCount)
            rs="به ازای هر نوزاد یک نفر همراه بزرگسال الزامی است";

        return rs;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same tri-state encoding that the Parcel constructor reads back.
        dest.writeByte((byte) (isOneWay == null ? 0 : isOneWay ? 1 : 2));
        dest.writeString(originCity);
        dest.writeString(goalCity);
        dest.writeString(date);
        if (adultCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(adultCount);
        }
        if (childCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(childCount);
        }
        if (babyCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(babyCount);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InternalInfo> CREATOR = new Creator<InternalInfo>() {
        @Override
        public InternalInfo createFromParcel(Parcel in) {
            return new InternalInfo(in);
        }

        @Override
        public InternalInfo[] newArray(int size) {
            return new InternalInfo[size];
        }
    };
}
