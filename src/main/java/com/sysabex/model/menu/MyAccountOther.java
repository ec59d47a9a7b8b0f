/*
 * Groups several player and content setting entries under one BaseMenuItem and flattens them into
 * a Parcel after the base fields. The values are positional, so the field order in writeToParcel
 * and in the Parcel constructor must stay identical.
 */
package com.sysabex.model.menu;

import android.os.Parcel;

import androidx.annotation.Nullable;

public class MyAccountOther extends BaseMenuItem {
    public BaseMenuItem getCarMode() {
        return carMode;
    }

    public BaseMenuItem getCrossFade() {
        return crossFade;
    }

    /**
     * Can return null, for example on an instance built with the no-arg constructor, where every
     * field is null.
     */
    @Nullable
    public BaseMenuItem getLimitedContent() {
        return limitedContent;
    }

    public BaseMenuItem getPlayerCache() {
        return playerCache;
    }

    @Nullable
    public BaseMenuItem getYoutubeCapability() {
        return youtubeCapability;
    }

    /**
     * soundSettings and turnOfflineSettings have no getters here. They are only carried through
     * the Parcel.
     */
    private SoundSettings soundSettings;
    private BaseMenuItem limitedContent;
    private BaseMenuItem youtubeCapability;
    private BaseMenuItem turnOfflineSettings;
    private BaseMenuItem carMode;
    private BaseMenuItem playerCache;
    private BaseMenuItem crossFade;

    public MyAccountOther() {

    }

    public static final Creator<MyAccountOther> CREATOR = new Creator<MyAccountOther>() {
        @Override
        public MyAccountOther createFromParcel(Parcel in) {
            return new MyAccountOther(in);
        }

        @Override
        public MyAccountOther[] newArray(int size) {
            return new MyAccountOther[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.soundSettings, flags);
        dest.writeParcelable(this.limitedContent, flags);
        dest.writeParcelable(this.youtubeCapability, flags);
        dest.writeParcelable(this.turnOfflineSettings, flags);
        dest.writeParcelable(this.carMode, flags);
        dest.writeParcelable(this.playerCache, flags);
        dest.writeParcelable(this.crossFade, flags);
    }

    /**
     * The class loader only resolves the class name that writeParcelable stored, so each child
     * comes back as the type that was written. super(in) must run first to consume the base
     * fields.
     */
    protected MyAccountOther(Parcel in) {
        super(in);
        this.soundSettings = in.readParcelable(SoundSettings.class.getClassLoader());
        this.limitedContent = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.youtubeCapability = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.turnOfflineSettings = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.carMode = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.playerCache = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.crossFade = in.readParcelable(MenuBaseDetail.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
