/*
 * Holds the radio section's menu entries, each a MenuBaseDetail, plus two flags, and moves them
 * across Android Parcels. writeToParcel and the Parcel constructor form a pair: the base class
 * data goes first, then the upsell flag, the seven detail objects and finally the tab-bar flag.
 * Both must keep exactly this sequence, or every later field is read from the wrong bytes.
 */
package com.sysabex.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This object includes search, RadioChannels, RadioPlaylist and banner objects.
 */
public class Radios extends BaseMenuItem {
    private MenuBaseDetail search;
    private MenuBaseDetail myFavRadioChannels;
    private MenuBaseDetail radioChannels;
    private MenuBaseDetail banner;
    private MenuBaseDetail songRadios;
    private MenuBaseDetail artistRadios;
    private MenuBaseDetail radioPlaylist;
    private boolean isRadioUpsellIconAvailable;
    /**
     * Starts false; within this class only the Parcel constructor assigns it.
     */
    private boolean showOnTabbar = false;

    /**
     * @return artistRadios object
     */
    public MenuBaseDetail getArtistRadios() {
        return artistRadios;
    }

    /**
     * @return banner object
     */
    public MenuBaseDetail getBanner() {
        return banner;
    }

    /**
     * @return myFavRadioChannels object
     */
    public MenuBaseDetail getMyFavRadioChannels() {
        return myFavRadioChannels;
    }

    /**
     * @return radioChannels object
     */
    public MenuBaseDetail getRadioChannels() {
        return radioChannels;
    }

    /**
     * @return radioPlaylist object
     */
    public MenuBaseDetail getRadioPlaylist() {
        return radioPlaylist;
    }

    /**
     * @return songRadios object
     */
    public MenuBaseDetail getSongRadios() {
        return songRadios;
    }

    /**
     * This method returns whether the radio upsell icon is available
     *
     * @return isRadioUpsellIconAvailable
     */
    public boolean isRadioUpsellIconAvailable() {
        return isRadioUpsellIconAvailable;
    }

    public boolean isShowOnTabbar() {
        return showOnTabbar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans travel as a single byte, 1 for true and 0 for false, because the reader below
        // treats any nonzero byte as true.
        dest.writeByte(this.isRadioUpsellIconAvailable ? (byte) 1 : (byte) 0);
        // A null detail is written as a null entry, so the matching readParcelable in the
        // constructor gives null back rather than failing.
        dest.writeParcelable(this.search, flags);
        dest.writeParcelable(this.myFavRadioChannels, flags);
        dest.writeParcelable(this.radioChannels, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeParcelable(this.songRadios, flags);
        dest.writeParcelable(this.artistRadios, flags);
        dest.writeParcelable(this.radioPlaylist, flags);
        dest.writeByte(this.showOnTabbar ? (byte) 1 : (byte) 0);
    }

    public Radios() {
    }

    /**
     * Rebuilds an instance for CREATOR; super(in) must consume the base fields before this class
     * reads its own, mirroring writeToParcel.
     */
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
        this.showOnTabbar = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero signals that none of the parcelled contents carry file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field to recreate Radios from a Parcel; newArray returns an
     * array whose slots are all null.
     */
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
