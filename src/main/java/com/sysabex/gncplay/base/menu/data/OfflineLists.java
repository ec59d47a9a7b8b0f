/*
 * Menu item grouping two nested menu items, offlines and downloads, after the BaseMenuItem fields;
 * MyMusic holds one as its offlineLists section. Writing and reading go parent first, then
 * offlines, then downloads.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflineLists extends BaseMenuItem {

    private BaseMenuItem offlines;
    private BaseMenuItem downloads;

    public OfflineLists() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Both fields are read as BaseMenuItem. Swapping these two writes without swapping the
        // reads would silently load offlines into downloads and downloads into offlines.
        dest.writeParcelable(this.offlines, flags);
        dest.writeParcelable(this.downloads, flags);
    }

    protected OfflineLists(Parcel in) {
        super(in);
        this.offlines = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.downloads = in.readParcelable(BaseMenuItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<OfflineLists> CREATOR = new Parcelable.Creator<OfflineLists>() {
        @Override
        public OfflineLists createFromParcel(Parcel source) {
            return new OfflineLists(source);
        }

        @Override
        public OfflineLists[] newArray(int size) {
            return new OfflineLists[size];
        }
    };
}
