/*
 * Models a TV channel as a media item, identified by its name and carrying an image URL and an
 * exclusive flag. It parcels its own two fields after the base class fields. fillMediaItem turns
 * it into a playable MediaBrowserCompat item whose extras hold the type, source, cache id, image,
 * exclusivity and a JSON copy of the whole model.
 */
package com.sysabex.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;

import com.sysabex.model.base.BaseMedia;
import com.sysabex.model.base.FizyMediaSource;
import com.sysabex.model.util.ModelUtils;

public class TVChannel extends BaseMedia {

    public static final Parcelable.Creator<TVChannel> CREATOR = new Parcelable.Creator<TVChannel>() {
        @Override
        public TVChannel createFromParcel(Parcel source) {
            return new TVChannel(source);
        }

        @Override
        public TVChannel[] newArray(int size) {
            return new TVChannel[size];
        }
    };

    private String imageUrl;
    private boolean exclusive;

    /**
     * The read order must match writeToParcel, with base fields first, then the exclusive byte,
     * then imageUrl; changing either side alone corrupts every later field.
     */
    protected TVChannel(Parcel in) {
        super(in);
        this.exclusive = in.readByte() != 0;
        this.imageUrl = in.readString();
    }

    @Override
    public String getId() {
        // The name doubles as the id, so two channels with the same name share both the id and the
        // cache id.
        return name;
    }

    @Override
    public String getRelatedId() {
        return null;
    }

    @Override
    public String getSecondaryText() {
        return null;
    }

    @Override
    public long getMediaType() {
        return 4L;
    }

    @Override
    public String getImagePath() {
        return imageUrl;
    }

    @Override
    public String getUniqueCacheId() {
        // The prefix keeps channel cache ids apart from other media types whose ids could equal a
        // channel name.
        return "TVChannels-" + name;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.exclusive ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageUrl);
    }

    public MediaBrowserCompat.MediaItem fillMediaItem(String parentName, FizyMediaSource mediaSource) {
        Bundle extras = new Bundle();
        // Sets the class loader so that parcelable values put into these extras can be unparcelled
        // later.
        extras.setClassLoader(TVChannel.class.getClassLoader());
        // Add media type
        extras.putLong("extra.media.type", getMediaType());
        extras = addSourceStringToBundle(extras, parentName);
        extras = addMediaSourceToBundle(extras, mediaSource);
        extras.putInt("extra_media_is_streamable", 0);
        extras.putString("extra.media.unique.cache.id", getUniqueCacheId());
        extras.putString("extra.media.image.path", getImagePath());
        extras.putBoolean("extra_media_is_exclusive", isExclusive());
        // The whole model is serialized with Gson so that a receiver of the item can rebuild the
        // channel from the extras alone.
        extras.putString("extra.media.base.model", ModelUtils.getGson().toJson(this));
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(String.valueOf(getId()))
                .setDescription(name)
                .setTitle(name)
                .setSubtitle("")
                .setIconUri(Uri.parse(getImagePath()))
                .setExtras(extras)
                .setMediaUri(Uri.parse(getStreamingUrl()))
                .build();
        // Marked playable rather than browsable, so media browser clients start playback instead
        // of opening a child list.
        return new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
    }


    public TVChannel() {
    }
}
