/*
 * Holds one liked-videos detail and parcels only that field. Unlike MyListsSong it does not extend
 * BaseMenuItem, so no base fields come before it in the Parcel.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

public class MyListsVideo implements Parcelable {
    private MenuBaseDetail likedVideos;

    public MyListsVideo() {

    }

    public static final Creator<MyListsVideo> CREATOR = new Creator<MyListsVideo>() {
        @Override
        public MyListsVideo createFromParcel(Parcel in) {
            return new MyListsVideo(in);
        }

        @Override
        public MyListsVideo[] newArray(int size) {
            return new MyListsVideo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.likedVideos, flags);
    }

    /**
     * Reads the single value that writeToParcel wrote. The stored class name, not the loader,
     * decides which type is built.
     */
    protected MyListsVideo(Parcel in) {
        this.likedVideos = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
