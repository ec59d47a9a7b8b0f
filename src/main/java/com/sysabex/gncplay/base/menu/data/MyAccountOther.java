/*
 * Carries one account menu entry that groups five child items: sound settings, offline switching,
 * car mode, player cache and cross-fade. Only three of them have getters. It moves between Android
 * components as a Parcelable. writeToParcel writes the base item first and then the five children
 * in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAccountOther extends BaseMenuItem {

    private SoundSettings soundSettings;
    private BaseMenuItem turnOfflineSettings;
    private BaseMenuItem carMode;
    private BaseMenuItem playerCache;
    private BaseMenuItem crossFade;

    /**
     * Leaves all five child items null. writeParcelable and readParcelable carry a null through a
     * Parcel as null.
     */
    public MyAccountOther() {
    }


    public BaseMenuItem getCarMode() {
        return carMode;
    }

    public BaseMenuItem getCrossFade() {
        return crossFade;
    }

    public BaseMenuItem getPlayerCache() {
        return playerCache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must come first because the Parcel constructor calls super(in) before it
        // reads any child.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.soundSettings, flags);
        dest.writeParcelable(this.turnOfflineSettings, flags);
        dest.writeParcelable(this.carMode, flags);
        dest.writeParcelable(this.playerCache, flags);
        dest.writeParcelable(this.crossFade, flags);
    }

    /**
     * The reads must match writeToParcel's order exactly. Swapping two lines would assign a child
     * to the wrong field or break the read.
     */
    protected MyAccountOther(Parcel in) {
        super(in);
        this.soundSettings = in.readParcelable(SoundSettings.class.getClassLoader());
        // The class loader passed here is used to find the child's concrete class when it is
        // unparcelled.
        this.turnOfflineSettings = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.carMode = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.playerCache = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.crossFade = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MyAccountOther> CREATOR = new Parcelable.Creator<MyAccountOther>() {
        @Override
        public MyAccountOther createFromParcel(Parcel source) {
            return new MyAccountOther(source);
        }

        @Override
        public MyAccountOther[] newArray(int size) {
            return new MyAccountOther[size];
        }
    };
}
