/*
 * Menu item with no fields of its own that parcels only the base menu fields, while its own
 * CREATOR makes unparcelling yield this subtype rather than a plain BaseMenuItem.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class ArchieveMyDownloadHistory extends BaseMenuItem {

    public ArchieveMyDownloadHistory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Delegates wholly to the base reader, so any field added here must be written and read after
     * the super calls.
     */
    protected ArchieveMyDownloadHistory(Parcel in) {
        super(in);
    }

    public static final Creator<ArchieveMyDownloadHistory> CREATOR = new Creator<ArchieveMyDownloadHistory>() {
        @Override
        public ArchieveMyDownloadHistory createFromParcel(Parcel source) {
            return new ArchieveMyDownloadHistory(source);
        }

        @Override
        public ArchieveMyDownloadHistory[] newArray(int size) {
            return new ArchieveMyDownloadHistory[size];
        }
    };
}
