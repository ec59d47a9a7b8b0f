/*
 * Search menu entry carrying an ordered list of strings and a tab-bar flag. It is parcelled with
 * the base data first, then the flag, then the list, and the constructor reads them back in that
 * same sequence.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Search menu item holding an order list.
 */
public class Search extends BaseMenuItem {
    private List<String> order;
    private boolean showOnTabbar = false;

    /**
     * @return the order list
     */
    public List<String> getOrder() {
        return order;
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is written before the list even though the fields are declared the other way
        // round, so reading must follow this sequence.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.order);
    }

    public Search() {
    }

    protected Search(Parcel in) {
        super(in);
        this.showOnTabbar = in.readByte() != 0;
        this.order = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Search> CREATOR = new Parcelable.Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel source) {
            return new Search(source);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
