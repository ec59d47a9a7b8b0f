/*
 * Menu detail entry that extends the base menu fields with an image description, an always-show
 * flag and a tab-bar flag. It serves as the type of the sub-sections held by Discover, Help and
 * Menu.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

public class MenuBaseDetail extends BaseMenuItem {

    private boolean showOnTabbar = false;

    private boolean alwaysShow;
    private String imageDesc;

    public MenuBaseDetail() {
    }

    public boolean isAlwaysShow() {
        return alwaysShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Base fields first, then imageDesc, alwaysShow and showOnTabbar; subclasses such as Eula
     * append their own fields after these three.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageDesc);
        dest.writeByte(this.alwaysShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the flags as nonzero bytes in write order.
     */
    protected MenuBaseDetail(Parcel in) {
        super(in);
        this.imageDesc = in.readString();
        this.alwaysShow = in.readByte() != 0;
        this.showOnTabbar = in.readByte() != 0;
    }

    public static final Creator<MenuBaseDetail> CREATOR = new Creator<MenuBaseDetail>() {
        @Override
        public MenuBaseDetail createFromParcel(Parcel source) {
            return new MenuBaseDetail(source);
        }

        @Override
        public MenuBaseDetail[] newArray(int size) {
            return new MenuBaseDetail[size];
        }
    };
}
