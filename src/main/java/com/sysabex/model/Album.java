/*
 * Holds one album's fields, filled from JSON or through the setters, and copies them between
 * components as a Parcel. An album has two artist sources: the artists list and a single artist
 * that a song supplies. getArtist chooses between them and prefers the list. writeToParcel and the
 * Parcel constructor must handle the same nine fields in the same order, because the Parcel
 * carries no field names.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.model.base.MediaBase;

import java.util.ArrayList;
import java.util.List;

/**
 * An album, read from JSON (album/info, artist albums, container lists, a song's "album") and
 * carried between components as a Parcel.
 */
public class Album extends MediaBase implements Parcelable {

    private String id;
    private String name;
    private String imagePath;
    private String releaseYear;
    private boolean isExplicit;
    /**
     * There is no setter for this, so only deserialization or the Parcel constructor fills it.
     */
    private boolean isLiked;
    private Artist artist;
    private List<Artist> artists;
    private Provider provider;

    public Album() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getReleaseYear() {
        return releaseYear;
    }

    public void setReleaseYear(String releaseYear) {
        this.releaseYear = releaseYear;
    }

    public boolean isExplicit() {
        return isExplicit;
    }

    public void setExplicit(boolean explicit) {
        this.isExplicit = explicit;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * The album's artist: the first of its artists (an album made from a search hit names only
     * these), else the one a song set (fixAlbumArtist).
     */
    public Artist getArtist() {
        // A list that is present but empty falls through to the single artist, so an album whose
        // list came back as [] still shows the artist a song supplied.
        if (artists != null && !artists.isEmpty()) {
            return artists.get(0);
        }
        return artist;
    }

    public List<Artist> getArtists() {
        return artists;
    }

    public void setArtists(List<Artist> artists) {
        this.artists = artists;
    }

    public Provider getProvider() {
        return provider;
    }

    /**
     * The names of all artists, joined with ", ".
     */
    public String getArtistName() {
        return BaseModelExtensionsKt.toArtistName(this);
    }

    /**
     * A song's album in the JSON carries no artist of its own; the song sets its artist here.
     */
    public void fixAlbumArtist(Artist artist) {
        this.artist = artist;
    }

    /**
     * The list set here wins over fixAlbumArtist's value in getArtist, whichever of the two was
     * called last.
     */
    public void fixAlbumArtists(List<Artist> artists) {
        this.artists = artists;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imagePath);
        dest.writeString(this.releaseYear);
        // Each flag is written as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isExplicit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.artist, flags);
        // A null list is written as a length of -1, so createTypedArrayList gives back null, not
        // an empty list.
        dest.writeTypedList(this.artists);
        dest.writeParcelable(this.provider, flags);
    }

    protected Album(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imagePath = in.readString();
        this.releaseYear = in.readString();
        this.isExplicit = in.readByte() != 0;
        this.isLiked = in.readByte() != 0;
        this.artist = in.readParcelable(Artist.class.getClassLoader());
        // Artist.CREATOR rebuilds each element, so this list only reads back correctly while
        // Artist.writeToParcel keeps its own field order.
        this.artists = in.createTypedArrayList(Artist.CREATOR);
        this.provider = in.readParcelable(Provider.class.getClassLoader());
    }

    /**
     * Android finds this creator by the static field name CREATOR when it rebuilds an Album, or an
     * array of them, from a Parcel.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
