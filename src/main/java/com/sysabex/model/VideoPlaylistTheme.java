package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video playlist theme (videoplaylist/themes); the theme carousel shows its name and image, and
 * the theme screens pass it on in their arguments (the id is the theme's key, as text).
 */
public class VideoPlaylistTheme implements Parcelable {
    private String id;
    private String name;
    private String imageUrl;

    protected VideoPlaylistTheme(Parcel in) {
        id = in.readString();
        name = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<VideoPlaylistTheme> CREATOR = new Creator<VideoPlaylistTheme>() {
        @Override
        public VideoPlaylistTheme createFromParcel(Parcel in) {
            return new VideoPlaylistTheme(in);
        }

        @Override
        public VideoPlaylistTheme[] newArray(int size) {
            return new VideoPlaylistTheme[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
    }
}
