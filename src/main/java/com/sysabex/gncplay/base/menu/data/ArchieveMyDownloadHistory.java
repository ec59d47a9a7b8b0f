/*
 * Menu item with no state of its own: its parcel form is exactly the BaseMenuItem fields, and its
 * CREATOR rebuilds it as this subclass so the type survives a round trip.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ArchieveMyDownloadHistory extends BaseMenuItem {
    public static final Parcelable.Creator<ArchieveMyDownloadHistory> CREATOR = new Parcelable.Creator<ArchieveMyDownloadHistory>() {
        @Override
        public ArchieveMyDownloadHistory createFromParcel(Parcel in) {
            return new ArchieveMyDownloadHistory(in);
        }

        @Override
        public ArchieveMyDownloadHistory[] newArray(int size) {
            return new ArchieveMyDownloadHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates fully to the base; a field added here must be written after super.writeToParcel
     * and read after super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public ArchieveMyDownloadHistory() {
    }

    protected ArchieveMyDownloadHistory(Parcel in) {
        super(in);
    }
}
