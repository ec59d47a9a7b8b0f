/*
 * Models a playable video linked to a song id. It reports media type 1, uses a fixed shuffle mode,
 * and builds its cache id from its own id. Parcelling writes the base class's data first and then
 * the video's fields, and the Parcel constructor reads them in that same order.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.sysabex.model.base.BaseMedia;

public class Video extends BaseMedia implements Parcelable {

    private String songId;
    private String imageUrl;
    private boolean exclusive;

    public Video() {
        // Videos report media type 1.
        this.mediaType = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImagePath() {
        // Returns the stored URL as is, so this can be null when no image was set.
        return imageUrl;
    }

    @Override
    public long getMediaType() {
        // Resets the field to 1 on every read, so any other value stored in it is replaced here.
        this.mediaType = 1;
        return mediaType;
    }

    @Override
    public String getRelatedId() {
        return songId;
    }

    @Override
    public String getSecondaryText() {
        String textToReturn = "";
        Artist artist = getArtist();
        if (artist != null) {
            // Gives the artist name, or "" when there is no artist.
            textToReturn += getArtistName();
        }
        return textToReturn;
    }

    @Override
    public int getShuffleType() {
        // Every video returns this one mode. The number is the constant's position in ShuffleType,
        // so reordering that enum changes the value.
        return ShuffleType.NoShuffleAndAds.ordinal();
    }

    @NonNull
    @Override
    public String getUniqueCacheId() {
        // A null id yields "Video-null".
        return "Video-" + getId();
    }

    public boolean isExclusive() {
        return exclusive;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's data goes first. The fields after it must match the read order in the
        // Parcel constructor one for one.
        super.writeToParcel(dest, flags);
        dest.writeString(this.songId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.artist, flags);
        dest.writeInt(this.duration);
        dest.writeByte(this.foreign ? (byte) 1 : (byte) 0);
        dest.writeString(this.streamingUrl);
        dest.writeString(this.localCloudCategoryName);
        dest.writeString(this.localFileName);
        dest.writeString(this.karaokeUrl);
        dest.writeByte(this.exclusive ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.artists);
    }

    protected Video(Parcel in) {
        super(in);
        this.songId = in.readString();
        this.imageUrl = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        // The class loader of Artist lets readParcelable resolve the class that writeParcelable
        // recorded.
        this.artist = in.readParcelable(Artist.class.getClassLoader());
        this.duration = in.readInt();
        this.foreign = in.readByte() != 0;
        this.streamingUrl = in.readString();
        this.localCloudCategoryName = in.readString();
        this.localFileName = in.readString();
        this.karaokeUrl = in.readString();
        this.exclusive = in.readByte() != 0;
        // Fills the inherited artists list in place from the typed list written last.
        in.readTypedList(this.artists, Artist.CREATOR);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
