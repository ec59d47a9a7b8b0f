/*
 * Models a song, with an optional album. Each time the album is read, this song's artist data is
 * copied into it. getMediaType always reports 2, and the image path and cache id are taken from
 * the album when there is one. Parcelling writes the base class's data first and then this song's
 * fields, and the Parcel constructor reads them in the same sequence.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysabex.model.base.BaseMedia;

public class Song extends BaseMedia {

    private String videoId;
    private boolean exclusive;
    private String lyrics;
    private Album album;
    private String songRadioId;

    public Song() {
        // Songs report media type 2.
        this.mediaType = 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Nullable
    public Album getAlbum() {
        if (album != null) {
            // Copies this song's artist and artist list into the album on every call, changing the
            // album object in place before it is returned.
            album.fixAlbumArtist(getArtist());
            album.fixAlbumArtists(getArtists());
        }

        return album;
    }

    @Nullable
    @Override
    public String getImagePath() {
        String imageUrl = null;
        if (album != null) {
            imageUrl = album.getImagePath();
        }
        // Returns an empty string when there is no album or the album has no image path.
        return imageUrl != null ? imageUrl : "";
    }

    public String getLyrics() {
        return lyrics;
    }

    @Override
    public long getMediaType() {
        // Resets the field to 2 on every read, so a value given to setMediaType is replaced the
        // next time this runs.
        this.mediaType = 2;
        return mediaType;
    }

    @Override
    public String getParentId() {
        return sourceListId;
    }

    @Override
    public String getRelatedId() {
        return videoId;
    }

    @Override
    public String getSecondaryText() {
        // Example: artist "A" and album "B" give "A - B". No artist gives " - B", and an album
        // without a name gives just "A".
        String textToReturn = "";
        Artist artist = getArtist();
        if (artist != null) {
            textToReturn += getArtistName();
        }

        Album album = getAlbum();
        if (album != null && !TextUtils.isEmpty(album.getName())) {
            textToReturn += " - " + album.getName();
        }

        return textToReturn;
    }

    public String getSongRadioId() {
        return songRadioId;
    }

    @NonNull
    @Override
    public String getUniqueCacheId() {
        Album album = getAlbum();
        // All songs whose album has the same id share one cache id. Without an album, the id is
        // "Song-" plus the song id.
        return album != null ? String.valueOf(album.getId())
                : "Song-" + getId();
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setMediaType(long mediaType) {
        this.mediaType = mediaType;
    }

    public void setSongRadioId(String songRadioId) {
        this.songRadioId = songRadioId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's data goes first. The fields after it must match the read order in the
        // Parcel constructor one for one, ending with the hidden flag taken from isHidden.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.album, flags);
        dest.writeString(this.videoId);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.duration);
        dest.writeByte(this.foreign ? (byte) 1 : (byte) 0);
        dest.writeString(this.streamingUrl);
        dest.writeString(this.localCloudCategoryName);
        dest.writeString(this.localFileName);
        dest.writeByte(this.exclusive ? (byte) 1 : (byte) 0);
        dest.writeString(this.lyrics);
        dest.writeString(this.karaokeUrl);
        dest.writeString(this.songRadioId);
        dest.writeTypedList(this.artists);
        dest.writeByte(this.isHidden() ? (byte) 1 : (byte) 0);
    }

    protected Song(Parcel in) {
        // Reads the base class's data first, then the fields in the order writeToParcel wrote
        // them.
        super(in);
        this.album = in.readParcelable(Album.class.getClassLoader());
        this.videoId = in.readString();
        this.isSelected = in.readByte() != 0;
        this.id = in.readString();
        this.name = in.readString();
        this.duration = in.readInt();
        this.foreign = in.readByte() != 0;
        this.streamingUrl = in.readString();
        this.localCloudCategoryName = in.readString();
        this.localFileName = in.readString();
        this.exclusive = in.readByte() != 0;
        this.lyrics = in.readString();
        this.karaokeUrl = in.readString();
        this.songRadioId = in.readString();
        // readTypedList fills the artists list inherited from the base class in place.
        in.readTypedList(this.artists, Artist.CREATOR);
        // The last byte is the hidden flag, applied through setHidden.
        this.setHidden(in.readByte() != 0);
    }

    public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel source) {
            return new Song(source);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
