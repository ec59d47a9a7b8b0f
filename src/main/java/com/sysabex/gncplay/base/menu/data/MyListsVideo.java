/*
 * Video part of the user lists menu, holding only a liked-videos detail. Unlike MyListsSong it
 * implements Parcelable directly, so no parent fields go into its Parcel.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyListsVideo implements Parcelable {
    private MenuBaseDetail likedVideos;


    public MyListsVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds only this nested object, which MyListsVideo(Parcel) reads back; a null
        // value stays null.
        dest.writeParcelable(this.likedVideos, flags);
    }

    protected MyListsVideo(Parcel in) {
        this.likedVideos = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<MyListsVideo> CREATOR = new Parcelable.Creator<MyListsVideo>() {
        @Override
        public MyListsVideo createFromParcel(Parcel source) {
            return new MyListsVideo(source);
        }

        @Override
        public MyListsVideo[] newArray(int size) {
            return new MyListsVideo[size];
        }
    };
}
