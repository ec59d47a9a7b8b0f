/*
 * Popup content: a code, title, message, icon name and two button labels, carried through a Parcel
 * as six strings in a fixed order. The title resource id is held only in memory.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

public class Popups implements Parcelable{


    /**
     * This field is transient and is left out of writeToParcel. An instance rebuilt from a Parcel
     * therefore has 0 here, whatever it held before.
     */
    @StringRes
    private transient int titleResId = 0;

    private String popupCode;
    private String popupTitle;
    private String popupMessage;
    private String popupIconName;
    private String positiveButton;
    private String negativeButton;

    public Popups() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order code, title, message, icon, positive, negative must match the reads in
        // Popups(Parcel). Null strings survive the round trip as null.
        dest.writeString(this.popupCode);
        dest.writeString(this.popupTitle);
        dest.writeString(this.popupMessage);
        dest.writeString(this.popupIconName);
        dest.writeString(this.positiveButton);
        dest.writeString(this.negativeButton);
    }

    protected Popups(Parcel in) {
        this.popupCode = in.readString();
        this.popupTitle = in.readString();
        this.popupMessage = in.readString();
        this.popupIconName = in.readString();
        this.positiveButton = in.readString();
        this.negativeButton = in.readString();
    }

    public static final Parcelable.Creator<Popups> CREATOR = new Parcelable.Creator<Popups>() {
        @Override
        public Popups createFromParcel(Parcel source) {
            return new Popups(source);
        }

        @Override
        public Popups[] newArray(int size) {
            return new Popups[size];
        }
    };
}
