/*
 * Menu item for the premium section: the BaseMenuItem fields plus two flags, a radio upsell icon
 * flag and a tab-bar flag. Each flag is parceled as one byte after the parent's fields.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Premium extends BaseMenuItem {

    private boolean isRadioUpsellIconAvailable;
    private boolean showOnTabbar = false;

    public Premium() {
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The upsell byte precedes the tab-bar byte, and Premium(Parcel) reads them in that order.
        // Changing the order on only one side swaps the two flags.
        dest.writeByte(this.isRadioUpsellIconAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    protected Premium(Parcel in) {
        super(in);
        this.isRadioUpsellIconAvailable = in.readByte() != 0;
        this.showOnTabbar = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Premium> CREATOR = new Parcelable.Creator<Premium>() {
        @Override
        public Premium createFromParcel(Parcel source) {
            return new Premium(source);
        }

        @Override
        public Premium[] newArray(int size) {
            return new Premium[size];
        }
    };
}
