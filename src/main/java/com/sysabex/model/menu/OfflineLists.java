/*
 * Groups two child entries, offline items and downloads, under one BaseMenuItem and parcels them
 * after the base fields. MyMusic holds one as its offlineLists child.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class OfflineLists extends BaseMenuItem {
    private BaseMenuItem offlines;
    private BaseMenuItem downloads;

    public BaseMenuItem getDownloads() {
        return downloads;
    }

    public BaseMenuItem getOfflines() {
        return offlines;
    }

    public OfflineLists() {

    }

    public static final Creator<OfflineLists> CREATOR = new Creator<OfflineLists>() {
        @Override
        public OfflineLists createFromParcel(Parcel in) {
            return new OfflineLists(in);
        }

        @Override
        public OfflineLists[] newArray(int size) {
            return new OfflineLists[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.offlines, flags);
        dest.writeParcelable(this.downloads, flags);
    }

    /**
     * offlines is read before downloads to mirror writeToParcel. Swapping the order on either side
     * alone would hand each getter the other's entry.
     */
    protected OfflineLists(Parcel in) {
        super(in);
        this.offlines = in.readParcelable(BaseMenuItem.class.getClassLoader());
        this.downloads = in.readParcelable(BaseMenuItem.class.getClassLoader());
    }

    /**
     * Returns 0, signalling that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
