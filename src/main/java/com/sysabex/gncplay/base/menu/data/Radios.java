/*
 * Deprecated radio menu section: the BaseMenuItem fields plus an upsell flag, a tab-bar flag and
 * seven nested detail sections such as channels, favourites, banner and song or artist radios.
 * Getters exist for six of the sections; search and the two flags have none. The Parcel order is
 * the parent fields, the upsell byte, the seven sections, then the tab-bar byte, which differs
 * from the declaration order.
 */
package com.sysabex.gncplay.base.menu.data;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class Radios extends BaseMenuItem {

    private boolean isRadioUpsellIconAvailable;
    private boolean showOnTabbar = false;
    private MenuBaseDetail search;
    private MenuBaseDetail myFavRadioChannels;
    private MenuBaseDetail radioChannels;
    private MenuBaseDetail banner;
    private MenuBaseDetail songRadios;
    private MenuBaseDetail artistRadios;
    private MenuBaseDetail radioPlaylist;

    public Radios() {
    }

    public MenuBaseDetail getBanner() {
        return banner;
    }

    public MenuBaseDetail getRadioChannels() {
        return radioChannels;
    }

    public MenuBaseDetail getMyFavRadioChannels() {
        return myFavRadioChannels;
    }

    public MenuBaseDetail getSongRadios() {
        return songRadios;
    }

    public MenuBaseDetail getArtistRadios() {
        return artistRadios;
    }

    public MenuBaseDetail getRadioPlaylist() {
        return radioPlaylist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The upsell byte is written right after the parent fields, while showOnTabbar, declared
        // next, is written last. Both sides follow the write order, not the declaration order.
        dest.writeByte(this.isRadioUpsellIconAvailable ? (byte) 1 : (byte) 0);
        // All seven sections share one type, so a misordered read would load the wrong section
        // without raising any error.
        dest.writeParcelable(this.search, flags);
        dest.writeParcelable(this.myFavRadioChannels, flags);
        dest.writeParcelable(this.radioChannels, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeParcelable(this.songRadios, flags);
        dest.writeParcelable(this.artistRadios, flags);
        dest.writeParcelable(this.radioPlaylist, flags);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    protected Radios(Parcel in) {
        super(in);
        this.isRadioUpsellIconAvailable = in.readByte() != 0;
        this.search = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.myFavRadioChannels = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.radioChannels = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.banner = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.songRadios = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.artistRadios = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        this.radioPlaylist = in.readParcelable(MenuBaseDetail.class.getClassLoader());
        // The tab-bar byte is the final value. Any added field must sit on the same side of it in
        // both methods.
        this.showOnTabbar = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Radios> CREATOR = new Parcelable.Creator<Radios>() {
        @Override
        public Radios createFromParcel(Parcel source) {
            return new Radios(source);
        }

        @Override
        public Radios[] newArray(int size) {
            return new Radios[size];
        }
    };
}
