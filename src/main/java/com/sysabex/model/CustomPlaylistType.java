/*
 * Groups the string codes for custom playlist kinds as constants on an annotation kept only in
 * source. Because retention is SOURCE, the annotation leaves no trace in compiled classes. Its
 * constants are compile-time strings, so they are inlined wherever they are used.
 */
package com.sysabex.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CustomPlaylistType {
    String TIMELINE_PREFIX = "TL";
    String TIMELINE_PREFIX_LIMITTED = "LIMTL";
    String NOSTALGIA = "NOSTALGIA";
    String NEBUC = "NEBUC";
    String ARTIST_RADIO = "ARTISTRADIO";
    String DAILY_MIX = "DAILYMIX";
    String SONG_RADIO = "SONGRADIO";
    String BEST_OF = "BESTOF";
    String ALBUM = "ALBUM";
    String ADMIN = "ADMIN";
    String ARTIST = "ARTIST";
    String USER = "USER";
    String DISCOVER_WEEKLY = "DISCOVERWEEK";
    String LIKEDSONGS = "LIKEDSONGS";
    String LIKEDVIDEOS = "LIKEDVIDEOS";
    String LIKEDEPISODES = "LIKEDEPISODES";
    String PLAYLIST = "PLAYLIST";
}
