package com.sysabex.model;

/**
 * One banner of a banner set (banner/list/bannersetname/{key}/...), shown by its image.
 */
public class BannerPlaylist {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }
}
