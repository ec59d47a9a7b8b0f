package com.sysabex.model;

/**
 * One banner of a banner set (banner/list/bannersetname/{key}/...), shown by its image; a click opens
 * its link, and analytics report it as a promotion by its title and link.
 */
public class BannerPlaylist {
    private String imagePath;
    private String title;
    private String linkUrl;

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
