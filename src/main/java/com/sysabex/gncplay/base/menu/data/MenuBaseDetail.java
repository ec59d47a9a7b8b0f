/*
 * Menu item that adds an image description and two display flags to BaseMenuItem. Eula extends it,
 * and Help and ArchieveLatestListened hold instances of it as nested entries.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuBaseDetail extends BaseMenuItem {
    /**
     * Has no getter here, so the flag is only carried through the parcel.
     */
    private boolean showOnTabbar = false;
    private String imageDesc;
    private boolean alwaysShow;

    public boolean getAlwaysShow() {
        return alwaysShow;
    }

    // Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order imageDesc, alwaysShow, showOnTabbar must match the Parcel constructor, and Eula
     * appends its own fields after these.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageDesc);
        dest.writeByte(this.alwaysShow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    public MenuBaseDetail() {
    }

    protected MenuBaseDetail(Parcel in) {
        super(in);
        this.imageDesc = in.readString();
        this.alwaysShow = in.readByte() != 0;
        this.showOnTabbar = in.readByte() != 0;
    }
    
    public static final Parcelable.Creator<MenuBaseDetail> CREATOR = new Parcelable.Creator<MenuBaseDetail>() {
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
