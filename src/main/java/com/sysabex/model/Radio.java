/*
 * Describes a radio station. It can be built empty, from the player's MediaMetadataCompat, or from
 * a Parcel. Identity is the name alone, compared ignoring case, and hashCode reuses
 * Playlist.ignoreCaseHash on the name, so radios that are equal hash alike. Parcelling writes the
 * base class's data first and then the radio's own fields, and the Parcel constructor reads them
 * back in that same order.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sysabex.model.base.BaseMedia;

import java.util.Objects;

import java.util.ArrayList;

public class Radio extends BaseMedia implements Parcelable {

    /**
     * Metadata keys that the metadata constructor reads for the playlist id and the pre-jingle
     * flag.
     */
    public static final String EXTRA_RADIO_PLAYLIST_ID = "extra.play.radio.playlistid";
    public static final String EXTRA_PLAY_PREJINGLE = "extra.play.prejingle";

    private String radioid = "";
    private String imageUrl;
    private ArrayList<String> gsmOperator;
    private boolean exclusive;
    private String playlistId;
    private boolean preJingleAvailable = false;

    public Radio() {
    }

    /**
     * The radio that is playing, read back from the player's metadata (QueueManager writes it):
     * id, name, image, stream, its playlist and pre-jingle flag.
     */
    public Radio(MediaMetadataCompat metadata) {
        this.id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        this.name = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
        String image = metadata.getString("extra.media.image.path");
        // Uses the custom image key first. It falls back to the standard art URI when that key is
        // missing or empty.
        this.imageUrl = !TextUtils.isEmpty(image) ? image : metadata.getString(MediaMetadataCompat.METADATA_KEY_ART_URI);
        this.streamingUrl = metadata.getString("extra.media.streaming.url");
        this.playlistId = metadata.getString(EXTRA_RADIO_PLAYLIST_ID);
        // getLong gives 0 for a missing key, so an absent flag reads as false. Only the value 1
        // counts as true.
        this.preJingleAvailable = metadata.getLong(EXTRA_PLAY_PREJINGLE) == 1;
        this.exclusive = metadata.getLong("extra_media_is_exclusive") == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Radio other = (Radio) o;
        // Only the name counts. Radios with different ids named "Pop" and "POP" are equal, and two
        // radios with null names are equal too.
        return name != null ? name.equalsIgnoreCase(other.name) :
                other.name == null;
    }

    public ArrayList<String> getGsmOperator() {
        return gsmOperator;
    }

    @Override
    public String getId() {
        // Falls back to the name when the id is null or empty, so a radio without an id is still
        // identified by the name that equals uses.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return name;
    }

    @Override
    public String getImagePath() {
        // Never returns null. Callers get "" when no image was set.
        if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        return "";
    }

    @Override
    public long getMediaType() {
        return 3;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public String getRadioid() {
        return radioid;
    }

    @Override
    public String getRelatedId() {
        return null;
    }

    @Override
    public String getSecondaryText() {
        return "";
    }

    @Override
    public String getUniqueCacheId() {
        // Keyed by name only. A null name yields "Radio-null".
        return "Radio-" + name;
    }

    @Override
    public int hashCode() {
        return Playlist.ignoreCaseHash(name);
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isPreJingleAvailable() {
        return preJingleAvailable;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public void setGsmOperator(ArrayList<String> gsmOperator) {
        this.gsmOperator = gsmOperator;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setPreJingleAvailable(boolean preJingleAvailable) {
        this.preJingleAvailable = preJingleAvailable;
    }

    public void setRadioid(String radioid) {
        this.radioid = radioid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's fields come first because the Parcel constructor calls super(in) before
        // reading the fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.radioid);
        dest.writeString(this.imageUrl);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(this.gsmOperator);
        dest.writeByte(this.exclusive ? (byte) 1 : (byte) 0);
        dest.writeString(this.playlistId);
        dest.writeByte(this.preJingleAvailable ? (byte) 1 : (byte) 0);
    }

    protected Radio(Parcel in) {
        super(in);
        // Reads the fields in the order writeToParcel wrote them.
        this.radioid = in.readString();
        this.imageUrl = in.readString();
        this.gsmOperator = in.createStringArrayList();
        this.exclusive = in.readByte() != 0;
        this.playlistId = in.readString();
        this.preJingleAvailable = in.readByte() != 0;
    }

    public static final Creator<Radio> CREATOR = new Creator<Radio>() {
        @Override
        public Radio createFromParcel(Parcel source) {
            return new Radio(source);
        }

        @Override
        public Radio[] newArray(int size) {
            return new Radio[size];
        }
    };
}
