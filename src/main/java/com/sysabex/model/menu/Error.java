/*
 * Parcelable error holder with a code, a description and two flags, written and read in that fixed
 * order with booleans stored as single bytes. Within this package the simple name Error refers to
 * this class, not java.lang.Error.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class Error implements Parcelable {

    private String errorCode;
    private String errorDescription;
    private boolean errorBackend;
    private boolean defaultMessage;

    public Error() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorCode);
        dest.writeString(this.errorDescription);
        dest.writeByte(this.errorBackend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.defaultMessage ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the four fields in the order writeToParcel wrote them, and a flag byte of any nonzero
     * value becomes true.
     */
    protected Error(Parcel in) {
        this.errorCode = in.readString();
        this.errorDescription = in.readString();
        this.errorBackend = in.readByte() != 0;
        this.defaultMessage = in.readByte() != 0;
    }

    public static final Creator<Error> CREATOR = new Creator<Error>() {
        @Override
        public Error createFromParcel(Parcel source) {
            return new Error(source);
        }

        @Override
        public Error[] newArray(int size) {
            return new Error[size];
        }
    };
}
