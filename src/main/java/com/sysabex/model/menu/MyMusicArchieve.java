/*
 * Holds the archive section of the music menu: download history, latest listened, downloaded items
 * and a tab-bar flag. All are parcelled after the BaseMenuItem fields.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class MyMusicArchieve extends BaseMenuItem {
    private ArchieveMyDownloadHistory myDownloadHistory;
    private ArchieveLatestListened latestListened;
    private MenuBaseDetail downloaded;
    /**
     * No getter reads this flag here. It is only carried through the Parcel as a byte of 1 or 0.
     */
    private boolean showOnTabbar = false;

    public MyMusicArchieve() {

    }

    public static final Creator<MyMusicArchieve> CREATOR = new Creator<MyMusicArchieve>() {
        @Override
        public MyMusicArchieve createFromParcel(Parcel in) {
            return new MyMusicArchieve(in);
        }

        @Override
        public MyMusicArchieve[] newArray(int size) {
            return new MyMusicArchieve[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.myDownloadHistory, flags);
        dest.writeParcelable(this.latestListened, flags);
        dest.writeParcelable(this.downloaded, flags);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    /**
     * Must read in the order writeToParcel writes: the base fields through super(in), then the
     * three children, then the flag byte, where any nonzero value means true.
     */
    protected MyMusicArchieve(Parcel in) {
        super(in);
        this.myDownloadHistory = in.readParcelable(ArchieveMyDownloadHistory.class.getClassLoader());
        this.latestListened = in.readParcelable(ArchieveLatestListened.class.getClassLoader());
        this.downloaded = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.showOnTabbar = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
