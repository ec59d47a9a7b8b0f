/*
 * Error details (a code, a description and two flags) passed as a Parcelable. It does not extend
 * BaseMenuItem, so its parcel holds only these four values.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Inside this package the simple name Error refers to this class, not to java.lang.Error.
 */
public class Error implements Parcelable {
    private String errorCode;
    private String errorDescription;
    private boolean errorBackend;
    private boolean defaultMessage;

    public Error() {
    }

    protected Error(Parcel in) {
        errorCode = in.readString();
        errorDescription = in.readString();
        errorBackend = in.readByte() != 0;
        defaultMessage = in.readByte() != 0;
    }

    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel in) {
            return new Error(in);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the Parcel constructor: two strings, then two bytes, each 1 for true and 0 for
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(errorCode);
        dest.writeString(errorDescription);
        dest.writeByte((byte) (errorBackend ? 1 : 0));
        dest.writeByte((byte) (defaultMessage ? 1 : 0));
    }
}
