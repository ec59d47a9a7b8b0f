package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The search tab of the tab menu (MainMenuItems.getSearch): whether it is on the tab bar and the
 * order of the search result types ("song", "artist", ...).
 */
public class Search extends BaseMenuItem {

    private List<String> order;
    private boolean showOnTabbar = false;

    public Search() {
    }

    public List<String> getOrder() {
        return order;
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
        dest.writeStringList(this.order);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    protected Search(Parcel in) {
        super(in);
        this.order = in.createStringArrayList();
        this.showOnTabbar = in.readByte() != 0;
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
