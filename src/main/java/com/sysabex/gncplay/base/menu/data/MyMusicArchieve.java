/*
 * Menu item for the music archive: download history, latest listened, downloaded items and a
 * tab-bar flag, on top of the BaseMenuItem fields. Parcel writing and reading keep one order: the
 * parent fields, then the three nested sections, then the flag byte.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyMusicArchieve extends BaseMenuItem {


    private ArchieveMyDownloadHistory myDownloadHistory;

    private ArchieveLatestListened latestListened;

    private MenuBaseDetail downloaded;
    private boolean showOnTabbar = false;

    public MyMusicArchieve() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.myDownloadHistory, flags);
        dest.writeParcelable(this.latestListened, flags);
        dest.writeParcelable(this.downloaded, flags);
        // The flag byte comes last, after the three nested objects, to match the final read in
        // MyMusicArchieve(Parcel).
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    protected MyMusicArchieve(Parcel in) {
        super(in);
        // Each nested read uses its own type's class loader, and a null written in writeToParcel
        // reads back as null.
        this.myDownloadHistory = in.readParcelable(ArchieveMyDownloadHistory.class.getClassLoader());
        this.latestListened = in.readParcelable(ArchieveLatestListened.class.getClassLoader());
        this.downloaded = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MyMusicArchieve> CREATOR = new Parcelable.Creator<MyMusicArchieve>() {
        @Override
        public MyMusicArchieve createFromParcel(Parcel source) {
            return new MyMusicArchieve(source);
        }

        @Override
        public MyMusicArchieve[] newArray(int size) {
            return new MyMusicArchieve[size];
        }
    };
}
