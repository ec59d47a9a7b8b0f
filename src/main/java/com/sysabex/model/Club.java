package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club the user belongs to (User.sysabexClubs). It travels inside the User parcel; no caller
 * reads its fields.
 */
public class Club implements Parcelable {

    public Club() {
    }

    protected Club(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<Club> CREATOR = new Parcelable.Creator<Club>() {
        @Override
        public Club createFromParcel(Parcel source) {
            return new Club(source);
        }

        @Override
        public Club[] newArray(int size) {
            return new Club[size];
        }
    };
}
