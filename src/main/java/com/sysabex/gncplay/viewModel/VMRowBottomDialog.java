/*
 * One titled row of a bottom dialog, made Parcelable so rows can be passed through bundles.
 * writeToParcel and the Parcel constructor must keep the same field order, title then imageId.
 */
package com.sysabex.gncplay.viewModel;

import android.os.Parcel;
import android.os.Parcelable;

public class VMRowBottomDialog implements Parcelable {
    /**
     * The title constructor never sets this, so it is 0 unless read from a parcel.
     */
    private int imageId;
    private String title;

    public VMRowBottomDialog(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(imageId);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing either order shifts the
     * values read.
     */
    public VMRowBottomDialog(Parcel in) {
        title = in.readString();
        imageId = in.readInt();
    }

    public static final Creator<VMRowBottomDialog> CREATOR = new Creator<VMRowBottomDialog>() {
        @Override
        public VMRowBottomDialog createFromParcel(Parcel in) {
            return new VMRowBottomDialog(in);
        }

        @Override
        public VMRowBottomDialog[] newArray(int size) {
            return new VMRowBottomDialog[size];
        }
    };
}
