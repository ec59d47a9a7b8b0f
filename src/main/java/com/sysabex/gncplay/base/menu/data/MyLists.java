/*
 * Menu item for the user's lists, holding a song section, a video section and a tab-bar flag.
 * These are flattened into a Parcel after the BaseMenuItem fields.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLists extends BaseMenuItem {

    private MyListsSong song;
    private MyListsVideo video;


    private boolean showOnTabbar = false;

    public MyLists() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields go first so that MyLists(Parcel) can read them back through super(in)
        // before it reads the nested sections.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.video, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    protected MyLists(Parcel in) {
        super(in);
        this.song = in.readParcelable(MyListsSong.class.getClassLoader());
        this.video = in.readParcelable(MyListsVideo.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MyLists> CREATOR = new Parcelable.Creator<MyLists>() {
        @Override
        public MyLists createFromParcel(Parcel source) {
            return new MyLists(source);
        }

        @Override
        public MyLists[] newArray(int size) {
            return new MyLists[size];
        }
    };
}
