/*
 * Abstract holder for the main menu sections. Subclasses supply the music and account entries, and
 * getMyMusic may return null. The search, videos, premium, discover, radios and artist page
 * sections are private fields that are exposed only through plain getters.
 */
package com.sysabex.gncplay.base.menu.data;

import androidx.annotation.Nullable;

public abstract class MainMenuItems {
    @Nullable
    public abstract MyMusic getMyMusic();

    public abstract MyAccount getMyAccount();

    @Deprecated
    private Radios radios;
    private Search search;
    private Videos videos;
    private Premium premium;
    private Discover discover;

    private ArtistPage artistPage;

    public ArtistPage getArtistPage() {
        return artistPage;
    }

    public Discover getDiscover() {
        return discover;
    }

    public Premium getPremium() {
        return premium;
    }

    public Search getSearch() {
        return search;
    }

    public Radios getRadios() {
        return radios;
    }

    public Videos getVideos() {
        return videos;
    }
}
