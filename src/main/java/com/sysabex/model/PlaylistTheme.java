/*
 * Holds a playlist theme's numeric id, name, three image URLs and description, each settable on
 * its own. It copies them through a Parcel so theme screens can pass a theme in their arguments.
 * The Parcel constructor must read the long id first, then the five strings in the same order
 * writeToParcel writes them.
 */
package com.sysabex.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A playlist theme (playlist/themes). Its playlists come from playlist/listbytheme/themeid/{id}. Parcelable: the
 * themes' screens hand their lists on in their arguments.
 */
public class PlaylistTheme implements Parcelable {
    /**
     * The id is a long, so it goes through the Parcel with writeLong and readLong. Reading it in
     * any other slot would shift every field after it.
     */
    private long id;
    private String name;
    private String imageUrl;
    private String rectangleImageUrl;
    private String iconUrl;
    private String detailedDescription;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRectangleImageUrl() {
        return rectangleImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDetailedDescription() {
        return detailedDescription;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRectangleImageUrl(String rectangleImageUrl) {
        this.rectangleImageUrl = rectangleImageUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDetailedDescription(String detailedDescription) {
        this.detailedDescription = detailedDescription;
    }

    /**
     * The no-argument constructor lets a theme be filled one field at a time, from JSON or through
     * the setters.
     */
    public PlaylistTheme() {
    }

    protected PlaylistTheme(Parcel in) {
        id = in.readLong();
        name = in.readString();
        imageUrl = in.readString();
        rectangleImageUrl = in.readString();
        iconUrl = in.readString();
        detailedDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(rectangleImageUrl);
        dest.writeString(iconUrl);
        dest.writeString(detailedDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this creator by its field name to rebuild themes, and arrays of themes,
     * from a Parcel.
     */
    public static final Creator<PlaylistTheme> CREATOR = new Creator<PlaylistTheme>() {
        @Override
        public PlaylistTheme createFromParcel(Parcel in) {
            return new PlaylistTheme(in);
        }

        @Override
        public PlaylistTheme[] newArray(int size) {
            return new PlaylistTheme[size];
        }
    };
}
