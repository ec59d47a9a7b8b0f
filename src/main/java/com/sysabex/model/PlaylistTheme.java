package com.sysabex.model;

/**
 * A playlist theme (playlist/themes). Its playlists come from playlist/listbytheme/themeid/{id}.
 */
public class PlaylistTheme {
    private long id;
    private String name;
    private String imageUrl;
    private String rectangleImageUrl;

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
}
