/*
 * Carries the four display fields of one YouTube search result: video id, channel title, default
 * thumbnail URL and title. It is Parcelable so that YoutubeFizyPlayer.newInstance can place it in
 * a fragment's argument Bundle and read it back in onCreate.
 */
package com.sysabex.gncplay.youtube.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.services.youtube.model.SearchResult;

public class YoutubeItem implements Parcelable {
    private String id;
    private String channelName;
    private String thumbnailUrl;
    private String title;

    public YoutubeItem(String id, String channelName, String thumbnailUrl, String title) {
        this.id = id;
        this.channelName = channelName;
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
    }

    public static YoutubeItem fromSearchResult(SearchResult item) {
        // The id comes from the result's id part and the other three fields from its snippet, with
        // the thumbnail taken at the default size.
        return new YoutubeItem(item.getId().getVideoId(), item.getSnippet().getChannelTitle(), item.getSnippet().getThumbnails().getDefault().getUrl(), item.getSnippet().getTitle());
    }

    public String getChannelName() {
        return channelName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor (id, channel
        // name, thumbnail URL, title). All four are strings, so a mismatch would swap values
        // without any error.
        dest.writeString(this.id);
        dest.writeString(this.channelName);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.title);
    }

    protected YoutubeItem(Parcel in) {
        this.id = in.readString();
        this.channelName = in.readString();
        this.thumbnailUrl = in.readString();
        this.title = in.readString();
    }

    /**
     * Required by the Parcelable contract; getParcelable uses it to rebuild the item from the
     * saved Bundle.
     */
    public static final Parcelable.Creator<YoutubeItem> CREATOR = new Parcelable.Creator<YoutubeItem>() {
        @Override
        public YoutubeItem createFromParcel(Parcel source) {
            return new YoutubeItem(source);
        }

        @Override
        public YoutubeItem[] newArray(int size) {
            return new YoutubeItem[size];
        }
    };
}
