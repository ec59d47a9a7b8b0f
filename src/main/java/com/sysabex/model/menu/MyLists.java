/*
 * Menu entry for lists that holds a song sub-entry, a video sub-entry and a tab-bar flag. They are
 * parcelled after the BaseMenuItem fields in one fixed order, which the Parcel constructor reads
 * back.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class MyLists extends BaseMenuItem {
    private MyListsSong song;
    private MyListsVideo video;
    private boolean showOnTabbar = false;

    public MyLists() {

    }

    public static final Creator<MyLists> CREATOR = new Creator<MyLists>() {
        @Override
        public MyLists createFromParcel(Parcel in) {
            return new MyLists(in);
        }

        @Override
        public MyLists[] newArray(int size) {
            return new MyLists[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.video, flags);
        // The flag goes last as a byte, 1 or 0. The constructor reads it last and treats any
        // nonzero byte as true.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    protected MyLists(Parcel in) {
        super(in);
        this.song = in.readParcelable(MyListsSong.class.getClassLoader());
        this.video = in.readParcelable(MyListsVideo.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
