package com.sysabex.model;

/**
 * A playlist theme (playlist/themes). Its playlists come from playlist/listbytheme/themeid/{id}.
 */
public class PlaylistTheme {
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
}
