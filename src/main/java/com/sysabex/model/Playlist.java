/*
 * Holds one playlist's data, filled from JSON by Gson and carried between Android components
 * through a Parcel. Two playlists are equal when their song counts match and their id, detailed
 * description and image URL match ignoring case; the name is checked only when this playlist has
 * one. hashCode uses the same fields with the same case folding, so equal playlists hash alike.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is what the platform calls to rebuild an instance. An id of "-99" becomes "-99S"
 * whenever it passes through setId or getId.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.sysabex.gncplay.base.user.data.PlaylistClusterDto;
import com.sysabex.gncplay.base.user.data.User;
import com.sysabex.model.base.MediaBase;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class Playlist extends MediaBase implements Parcelable, Cloneable {
    public static final int TYPE_PLAYLIST = 1;
    public static final int TYPE_VIDEO_PLAYLIST = 2;
    public static final int FOLLOW_UNKNOWN = -1;
    public static final int UNFOLLOWED = 0;
    public static final int FOLLOWED = 1;
    public static final int NEUTRAL = 2;
    /**
     * Raw id as stored. Gson and the Parcel constructor fill it without going through setId, so it
     * can still hold "-99"; that is why getId maps the value again when it is read.
     */
    private String id;
    /**
     * Gson fills this field from the JSON key "new", which cannot be a Java field name because it
     * is a keyword.
     */
    @SerializedName("new")
    boolean isNew;
    /**
     * Gson maps the JSON key "public" here for the same reason: it is a Java keyword.
     */
    @SerializedName("public")
    private boolean isPublic;
    private String name;
    private String listLang;
    private String mobileImageUrl;

    private int songCount;
    private int likeCount;
    private String subscribercount;
    private String playlistType;
    private User user;
    private String detailedDescription;
    private String shareUrl;
    private String description;
    private boolean ordered;
    private String obsalioTop100;
    private String type;
    private boolean generatedForUser;
    private boolean isImageUploadedByUser;
    private PlaylistClusterDto playlistClusterDto;
    /**
     * Written with writeTypedList and read back into a fresh list, so a playlist rebuilt from a
     * Parcel always has a list here, even if the sender held null.
     */
    private List<Artist> mostlistenedartists;
    private int shuffleType;
    private boolean isSongInPlaylist;

    public Playlist() {
    }

    public Playlist(String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public Playlist clone() throws CloneNotSupportedException {
        // Declaring Cloneable on this class is what lets Object.clone copy the object instead of
        // throwing CloneNotSupportedException.
        return (Playlist) super.clone();
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Playlist playlist = (Playlist) o;

        // Compares the raw fields, not the getters. An id stored as "-99" therefore differs from
        // one stored as "-99S", and a null image URL differs from an empty one even though
        // getMobileImageUrl returns "" for both. Example: ids "AbC" and "abc" with the same song
        // count, description and URL are equal. A playlist whose name is null equals one with any
        // name.
        return songCount == playlist.songCount
                && equalsIgnoreCase(id, playlist.id)
                && equalsIgnoreCase(detailedDescription, playlist.detailedDescription)
                && equalsIgnoreCase(mobileImageUrl, playlist.mobileImageUrl)
                && isNameEquals(playlist);
    }

    private static boolean equalsIgnoreCase(String a, String b) {
        // Null matches only null. Otherwise String.equalsIgnoreCase compares the strings char by
        // char after folding case.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    static int ignoreCaseHash(String s) {
        if (s == null)
            return 0;
        // Folds each char to upper case and then to lower case, the same per-char folding
        // String.equalsIgnoreCase uses, so strings that are equal ignoring case get the same hash.
        // With the multiplier 31, as in String.hashCode, "Ab" and "aB" both give 31*97+98 = 3105.
        // Radio uses this for its name hash as well.
        int h = 0;
        for (int i = 0; i < s.length(); i++)
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        return h;
    }

    public String getDescription() {
        return description;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public String getId() {
        // Repeats the mapping from setId, because the field can hold "-99" when it was filled
        // directly.
        if ("-99".equalsIgnoreCase(id))
            return "-99S";
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getListLang() {
        return listLang;
    }

    public String getMobileImageUrl() {
        // Never returns null, so callers get "" when no URL was set. equals and hashCode still see
        // the raw field.
        return mobileImageUrl == null ? "" : mobileImageUrl;
    }

    public List<Artist> getMostlistenedartists() {
        return mostlistenedartists;
    }

    public String getName() {
        return name;
    }

    public String getObsalioTop100() {
        return obsalioTop100;
    }

    public PlaylistClusterDto getPlaylistClusterDto() {
        return playlistClusterDto;
    }

    public String getPlaylistType() {
        return playlistType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShuffleType() {
        return shuffleType;
    }

    public int getSongCount() {
        return songCount;
    }

    public String getSubscribercount() {
        return subscribercount;
    }

    public String getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // The hash is built from the fields equals compares, ignoring case; name is left out
        // because equals passes when this name is null.
        return Objects.hash(songCount, ignoreCaseHash(id), ignoreCaseHash(detailedDescription),
                ignoreCaseHash(mobileImageUrl));
    }

    public boolean isGeneratedForUser() {
        return generatedForUser;
    }

    public boolean isImageUploadedByUser() {
        return isImageUploadedByUser;
    }

    /**
     * Returns true if the names are equal ignoring case, and also when either
     * this playlist's name or the other playlist is null.
     */
    public boolean isNameEquals(Playlist pairedPlaylist) {
        return name == null || pairedPlaylist == null || name.equalsIgnoreCase(pairedPlaylist.name);
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public boolean isSongInPlaylist() {
        return isSongInPlaylist;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetailedDescription(String detailedDescription) {
        this.detailedDescription = detailedDescription;
    }

    public void setGeneratedForUser(boolean generatedForUser) {
        this.generatedForUser = generatedForUser;
    }

    public void setId(String musicListID) {
        // Stores "-99" as "-99S" and every other id, null included, unchanged.
        if ("-99".equalsIgnoreCase(musicListID))
            this.id = "-99S";
        else
            this.id = musicListID;
    }

    public void setImageUploadedByUser(boolean imageUploadedByUser) {
        isImageUploadedByUser = imageUploadedByUser;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setListLang(String listLang) {
        this.listLang = listLang;
    }

    public void setMobileImageUrl(String mobileImageUrl) {
        this.mobileImageUrl = mobileImageUrl;
    }

    public void setMostlistenedartists(List<Artist> mostlistenedartists) {
        this.mostlistenedartists = mostlistenedartists;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObsalioTop100(String obsalioTop100) {
        this.obsalioTop100 = obsalioTop100;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public void setPlaylistClusterDto(PlaylistClusterDto playlistClusterDto) {
        this.playlistClusterDto = playlistClusterDto;
    }

    public void setPlaylistType(String playlistType) {
        this.playlistType = playlistType;
    }

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShuffleType(int shuffleType) {
        this.shuffleType = shuffleType;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public void setSongInPlaylist(boolean songInPlaylist) {
        isSongInPlaylist = songInPlaylist;
    }

    public void setSubscribercount(String subscribercount) {
        this.subscribercount = subscribercount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field is written at a fixed position that the Parcel constructor reads back one for
        // one. A new field must go at the same place in both methods. Each boolean travels as one
        // byte, 1 for true and 0 for false.
        dest.writeString(this.id);
        dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPublic ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.listLang);
        dest.writeString(this.mobileImageUrl);
        dest.writeInt(this.songCount);
        dest.writeInt(this.likeCount);
        dest.writeString(this.subscribercount);
        dest.writeString(this.playlistType);
        // writeParcelable also records the object's class name. The reader needs a class loader
        // that can resolve it.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.detailedDescription);
        dest.writeString(this.shareUrl);
        dest.writeString(this.description);
        dest.writeByte(this.ordered ? (byte) 1 : (byte) 0);
        dest.writeString(this.obsalioTop100);
        dest.writeString(this.type);
        dest.writeByte(this.generatedForUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isImageUploadedByUser ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.playlistClusterDto, flags);
        dest.writeInt(this.shuffleType);
        dest.writeByte(this.isSongInPlaylist ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.mostlistenedartists);
    }

    protected Playlist(Parcel in) {
        // Reads in exactly the order writeToParcel wrote. The id is taken as written, without
        // setId's mapping.
        this.id = in.readString();
        this.isNew = in.readByte() != 0;
        this.isPublic = in.readByte() != 0;
        this.name = in.readString();
        this.listLang = in.readString();
        this.mobileImageUrl = in.readString();
        this.songCount = in.readInt();
        this.likeCount = in.readInt();
        this.subscribercount = in.readString();
        this.playlistType = in.readString();
        // The class loader of User lets readParcelable find the class named in the parcel.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.detailedDescription = in.readString();
        this.shareUrl = in.readString();
        this.description = in.readString();
        this.ordered = in.readByte() != 0;
        this.obsalioTop100 = in.readString();
        this.type = in.readString();
        this.generatedForUser = in.readByte() != 0;
        this.isImageUploadedByUser = in.readByte() != 0;
        this.playlistClusterDto = in.readParcelable(PlaylistClusterDto.class.getClassLoader());
        this.shuffleType = in.readInt();
        this.isSongInPlaylist = in.readByte() != 0;
        // readTypedList fills an existing list, so one has to be created first. A null list from
        // the sender comes back as an empty list.
        this.mostlistenedartists = new ArrayList<>();
        in.readTypedList(this.mostlistenedartists, Artist.CREATOR);
    }

    /**
     * The platform calls this to rebuild a Playlist through the protected Parcel constructor, or
     * to size arrays of Playlists.
     */
    public static final Creator<Playlist> CREATOR = new Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            return new Playlist(source);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
