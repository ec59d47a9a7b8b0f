/*
 * Song part of the user lists menu: a BaseMenuItem plus one liked-songs detail. The detail is
 * written to a Parcel after the parent's fields and read back in the same order.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyListsSong extends BaseMenuItem {


    private MenuBaseDetail likedSongs;


    public MyListsSong() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null likedSongs is written as a null marker and read back as null.
        dest.writeParcelable(this.likedSongs, flags);
    }

    protected MyListsSong(Parcel in) {
        super(in);
        // The read needs MenuBaseDetail's class loader so that the nested object's CREATOR can be
        // found.
        this.likedSongs = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<MyListsSong> CREATOR = new Parcelable.Creator<MyListsSong>() {
        @Override
        public MyListsSong createFromParcel(Parcel source) {
            return new MyListsSong(source);
        }

        @Override
        public MyListsSong[] newArray(int size) {
            return new MyListsSong[size];
        }
    };
}
