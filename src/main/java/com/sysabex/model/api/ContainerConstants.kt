/*
 * Holds a fixed set of shared ContainerConstant instances in a companion object, one per content
 * container key. ContainerConstant is a data class, so any instance with the same key compares
 * equal to these values. Keys are case-sensitive strings in mixed casing styles, so they must be
 * copied exactly.
 */
package com.sysabex.model.api

import kotlin.jvm.JvmField

class ContainerConstants {
    companion object {
        @JvmField
        val EMPTY = ContainerConstant("")

        @JvmField
        val FOR_YOU = ContainerConstant("foryou")

        @JvmField
        val FOR_YOU_MIX = ContainerConstant("foryou_mix")

        @JvmField
        val YOUR_LIKES = ContainerConstant("YourLikes")

        @JvmField
        val LATEST_LISTEN_ALL = ContainerConstant("latestlistenall")

        @JvmField
        val SONG_RADIO_BY_LATEST_LISTEN = ContainerConstant("songradiobylatestlistening")

        @JvmField
        val ARTIST_RADIO_BY_LATEST_LISTEN = ContainerConstant("artistradiobylatestlistening")

        @JvmField
        val POPULAR_PLAYLISTS = ContainerConstant("populer_playlists_v2")

        @JvmField
        val ALGORITHMIC_LISTS = ContainerConstant("algorithmicLists")

        @JvmField
        val NOSTALGIA = ContainerConstant("nostalgia_playlist")

        @JvmField
        val RADIO_PLAYLISTS = ContainerConstant("fizy_radio_playlist")

        @JvmField
        val ALBUM_RELEASE_RADAR = ContainerConstant("albumReleaseRadar")

        @JvmField
        val HOT_ALBUMS = ContainerConstant("hot_albums")

        @JvmField
        val LATEST_ALBUMS = ContainerConstant("latest_albums")

        val TOPIA_RADIO = ContainerConstant("topia_radio_v2")

        @JvmField
        val PODCASTS = ContainerConstant("Podcasts")

        /**
         * This key and the podcast keys below it are Kotlin properties only, unlike PODCASTS
         * above.
         */
        val PODCAST_CATEGORIES = ContainerConstant("podcastCategories")

        val PODCAST_LAST_UPLOADED = ContainerConstant("podcast_last_uploaded")

        val DAILY_POPULAR_PODCAST_EPISODE = ContainerConstant("podcast_episode_popular_daily")

        val LAST_LISTENED_PODCAST_EPISODE = ContainerConstant("podcast_last_listened")

        val THIS_WEEK_POPULAR_PODCAST = ContainerConstant("podcast_popular_this_week")

        @JvmField
        val MAIN_TIMELINE = ContainerConstant("timeline")

        @JvmField
        val TIMELINE_SEARCH = ContainerConstant("timelinesearch")

        @JvmField
        val TOPIA = ContainerConstant("topia")

        @JvmField
        val THEME_DETAIL = ContainerConstant("themeDetail")

        val VIDEO_PODCAST_LATEST = ContainerConstant("videoPodcastLatest")

        val VIDEO_THEME_DETAIL = ContainerConstant("videoThemeDetail")

        val PODCAST_CATEGORY = ContainerConstant("podcastCategory")

        val AUDIO_BOOKS = ContainerConstant("audioBook")

        val AUDIO_BOOK_CATEGORIES = ContainerConstant("audioBookCategories")

        val THIS_WEEK_POPULAR_AUDIOBOOK = ContainerConstant("audiobook_popular_weekly")

        val TOP_50_POPULAR_AUDIOBOOK = ContainerConstant("audiobook_top50")

        val LAST_LISTENED_AUDIOBOOK = ContainerConstant("audiobook_last_listened")

        val VIDEO_PODCAST_DAILY = ContainerConstant("videoPodcastDaily")

        val TOPIA_PLAYLIST = ContainerConstant("topia_playlist")

        /**
         * The three book keys differ only by their numeric suffix.
         */
        val TOPIA_BOOK_1 = ContainerConstant("topiaBook1")

        val TOPIA_BOOK_2 = ContainerConstant("topiaBook2")

        val TOPIA_BOOK_3 = ContainerConstant("topiaBook3")
    }
}
