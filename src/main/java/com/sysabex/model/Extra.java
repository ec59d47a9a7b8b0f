/*
 * Carries optional descriptive fields attached to a media result, such as artist, album, counts,
 * user, podcast and flag values, and passes them between Android components as a Parcelable. JSON
 * keys map to field names directly, except userid and songradioid, which @SerializedName binds to
 * camel-case fields. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order with matching types, because a Parcel is read back by position. CREATOR rebuilds
 * instances from a Parcel. Some fields, such as albumid, artistid, artistname, isdownloadable and
 * userId, have no setter and are filled only by deserialization or the parcel.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sysabex.model.base.MediaBase;

public class Extra extends MediaBase implements Parcelable {
    private String artistname;
    private String artistid;
    /**
     * Kept as an int, like isexclusive, isplayable and isnew, and parcelled with writeInt. The two
     * boolean fields are written as bytes instead.
     */
    private int isdownloadable;
    private String albumname;
    private String albumid;
    private int isexclusive;
    private int isplayable;
    /**
     * Counts are held as strings, so any numeric use needs parsing by the caller.
     */
    private String songcount;
    private String videocount;
    private String username;
    /**
     * Gson fills this from the JSON key userid; when the key is absent it keeps the default 0.
     */
    @SerializedName("userid")
    private long userId;

    @SerializedName("songradioid")
    private String songRadioId;
    private boolean lyricsMatch;
    private String albumyear;
    private String publisherName;
    private int episodeCount;
    private String podcastId;
    private String podcastName;
    private int isnew;
    private String authors;
    private boolean isExplicit;

    public Extra() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public String getAlbumid() {
        return albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public String getAlbumyear() {
        return albumyear;
    }

    public String getArtistid() {
        return artistid;
    }

    public String getArtistname() {
        return artistname;
    }

    public String getAuthors() {
        return authors;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public int getIsdownloadable() {
        return isdownloadable;
    }

    public int getIsnew() {
        return isnew;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public String getPodcastName() {
        return podcastName;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getSongRadioId() {
        return songRadioId;
    }

    public String getSongcount() {
        return songcount;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getVideocount() {
        return videocount;
    }

    public boolean isExplicit() {
        return isExplicit;
    }

    public boolean isLyricsMatch() {
        return lyricsMatch;
    }

    /**
     * Returns the raw int value, not a boolean, despite the is- prefix.
     */
    public int isexclusive() {
        return isexclusive;
    }

    public int isplayable() {
        return isplayable;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public void setAlbumyear(String albumyear) {
        this.albumyear = albumyear;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    public void setExplicit(boolean explicit) {
        isExplicit = explicit;
    }

    public void setIsexclusive(int isexclusive) {
        this.isexclusive = isexclusive;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public void setIsplayable(int isplayable) {
        this.isplayable = isplayable;
    }

    public void setLyricsMatch(boolean lyricsMatch) {
        this.lyricsMatch = lyricsMatch;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public void setPodcastName(String podcastName) {
        this.podcastName = podcastName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setSongRadioId(String songRadioId) {
        this.songRadioId = songRadioId;
    }

    public void setSongcount(String songcount) {
        this.songcount = songcount;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideocount(String videocount) {
        this.videocount = videocount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.artistname);
        dest.writeString(this.artistid);
        dest.writeInt(this.isdownloadable);
        dest.writeString(this.albumname);
        dest.writeString(this.albumid);
        dest.writeInt(this.isexclusive);
        dest.writeInt(this.isplayable);
        dest.writeString(this.songcount);
        dest.writeString(this.videocount);
        dest.writeString(this.username);
        // Written as a long to match the field. Reading it back with anything but readLong would
        // shift every later field.
        dest.writeLong(userId);
        dest.writeString(this.songRadioId);
        // Each boolean is stored as a single byte, 1 for true and 0 for false, and decoded by the
        // != 0 test in the constructor.
        dest.writeByte(this.lyricsMatch ? (byte) 1 : (byte) 0);
        dest.writeString(this.albumyear);
        dest.writeString(this.publisherName);
        dest.writeInt(this.episodeCount);
        dest.writeString(this.podcastId);
        dest.writeString(this.podcastName);
        dest.writeInt(this.isnew);
        dest.writeString(this.authors);
        dest.writeByte(this.isExplicit ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same position in both methods.
     */
    protected Extra(Parcel in) {
        this.artistname = in.readString();
        this.artistid = in.readString();
        this.isdownloadable = in.readInt();
        this.albumname = in.readString();
        this.albumid = in.readString();
        this.isexclusive = in.readInt();
        this.isplayable = in.readInt();
        this.songcount = in.readString();
        this.videocount = in.readString();
        this.username = in.readString();
        this.userId = in.readLong();
        this.songRadioId = in.readString();
        this.lyricsMatch = in.readByte() != 0;
        this.albumyear = in.readString();
        this.publisherName = in.readString();
        this.episodeCount = in.readInt();
        this.podcastId = in.readString();
        this.podcastName = in.readString();
        this.isnew = in.readInt();
        this.authors = in.readString();
        this.isExplicit = in.readByte() != 0;
    }

    /**
     * Used by the framework, and by readParcelable in FastSearch, to rebuild an Extra. newArray
     * supports typed arrays of it.
     */
    public static final Creator<Extra> CREATOR = new Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel source) {
            return new Extra(source);
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };
}
