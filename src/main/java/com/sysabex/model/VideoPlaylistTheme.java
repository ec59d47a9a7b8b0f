package com.sysabex.model;

/**
 * A video playlist theme (videoplaylist/themes); the theme carousel shows its name and image.
 */
public class VideoPlaylistTheme {
    private long id;
    private String name;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
