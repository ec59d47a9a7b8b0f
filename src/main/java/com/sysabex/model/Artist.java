/*
 * Holds one artist's fields from JSON and copies them through a Parcel. The three-argument
 * constructor builds a partial artist: its radio id, role and cluster stay null, likeCount stays 0
 * and isLiked stays false. The Parcel constructor reads the eight fields back in exactly the order
 * writeToParcel writes them.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sysabex.gncplay.base.user.data.ArtistClusterDto;
import com.sysabex.model.base.MediaBase;

/**
 * An artist, read from JSON (song "artist"/"artists", album artists, artist/info) and carried
 * between components as a Parcel.
 */
public class Artist extends MediaBase implements Parcelable {

    private String id;
    private String name;
    private String imagePath;
    private String artistRadioId;
    /**
     * "Artist" or "FeaturedArtist" (see ArtistType) when the artist is listed on a song.
     */
    private String role;
    private int likeCount;
    private boolean isLiked;
    /**
     * A nested Parcelable that may be null. writeParcelable records a null marker for it, and
     * readParcelable turns that marker back into null.
     */
    private ArtistClusterDto artistClusterDto;

    public Artist() {
    }

    /** An artist known by its id, name and image (a search row, for example). */
    public Artist(String id, String name, String imagePath) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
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

    public String getArtistRadioId() {
        return artistRadioId;
    }

    public String getRole() {
        return role;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public ArtistClusterDto getArtistClusterDto() {
        return artistClusterDto;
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
        dest.writeString(this.artistRadioId);
        dest.writeString(this.role);
        // likeCount is a plain int, so an artist built without a count keeps 0 and travels as 0.
        dest.writeInt(this.likeCount);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.artistClusterDto, flags);
    }

    /**
     * Album writes its artists with writeParcelable and writeTypedList, so changing the order here
     * also breaks rebuilding albums from a Parcel.
     */
    protected Artist(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.imagePath = in.readString();
        this.artistRadioId = in.readString();
        this.role = in.readString();
        this.likeCount = in.readInt();
        this.isLiked = in.readByte() != 0;
        // writeParcelable stores the class name before the data, and this class loader lets
        // readParcelable find ArtistClusterDto's creator from that name.
        this.artistClusterDto = in.readParcelable(ArtistClusterDto.class.getClassLoader());
    }

    /**
     * Album's createTypedArrayList uses this creator to rebuild each element of an album's artists
     * list.
     */
    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel source) {
            return new Artist(source);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };
}
