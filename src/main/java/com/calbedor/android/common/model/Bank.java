/*
 * Passes between screens inside an Intent or Bundle as a Parcelable.
 */
package com.calbedor.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bank the user can pay through (flight screen); name goes into the payment URL, nameP is shown.
 */
public class Bank implements Parcelable {

    public int id;
    public String name;
    public String nameP;
    public String link;

    public Bank() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a new field must be added at
     * the same place in both.
     */
    protected Bank(Parcel in) {
        id = in.readInt();
        name = in.readString();
        nameP = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(nameP);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        // 0 because a bank holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild banks from a Parcel, one at a time or as an
     * array.
     */
    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };
}
