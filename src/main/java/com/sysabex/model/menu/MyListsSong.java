/*
 * Wraps a single liked-songs detail inside a BaseMenuItem and carries it through a Parcel after
 * the base fields.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class MyListsSong extends BaseMenuItem {
    public MyListsSong() {
    }

    private MenuBaseDetail likedSongs;

    public static final Creator<MyListsSong> CREATOR = new Creator<MyListsSong>() {
        @Override
        public MyListsSong createFromParcel(Parcel in) {
            return new MyListsSong(in);
        }

        @Override
        public MyListsSong[] newArray(int size) {
            return new MyListsSong[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.likedSongs, flags);
    }

    /**
     * super(in) must run first so the base fields are consumed before likedSongs is read. A null
     * likedSongs written by writeToParcel reads back as null.
     */
    protected MyListsSong(Parcel in) {
        super(in);
        this.likedSongs = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
