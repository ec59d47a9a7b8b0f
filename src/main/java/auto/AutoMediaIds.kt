package auto

/**
 * The media ids of the Android Auto browse tree. MusicService answers onGetRoot with the root id; each menu
 * entry of AutoMediaRepository carries one of these ids, and MediaBrowseTree answers onLoadChildren for it.
 * Content rows below a menu carry a prefix and the content's own id (a playlist, album, mood or podcast).
 */
object AutoMediaIds {
    const val ROOT = "__ROOT__"
    const val PLAYLIST_PREFIX = "__PLAYLIST__/"
    const val ALBUM_PREFIX = "__ALBUM__/"
    const val MOOD_PREFIX = "__MOOD__/"
    const val PODCAST_PREFIX = "__PODCAST__/"

    /** A menu icon's uri is this base plus the drawable's resource id. */
    @JvmStatic fun getIconBaseUri() = "android.resource://com.sysabex.gncplay/"

    @JvmStatic fun getRootId() = ROOT
    @JvmStatic fun getHomeId() = "__HOME__"
    @JvmStatic fun getRecentlyListenedId() = "__RECENTLY_LISTENED__"
    @JvmStatic fun getRadiosId() = "__RADIOS__"
    @JvmStatic fun getMyMusicId() = "__MY_MUSIC__"
    @JvmStatic fun getWeeklyDiscoverId() = "__WEEKLY_DISCOVER__"
    @JvmStatic fun getDailyMixId() = "__DAILY_MIX__"
    @JvmStatic fun getTimelineId() = "__TIMELINE__"
    @JvmStatic fun getPopularListsId() = "__POPULAR_LISTS__"
    @JvmStatic fun getMoodId() = "__MOOD__"
    @JvmStatic fun getHottestId() = "__HOTTEST__"
    @JvmStatic fun getPopularPodcastsId() = "__POPULAR_PODCASTS__"
    @JvmStatic fun getLikedSongsId() = "__LIKED_SONGS__"
    @JvmStatic fun getPlaylistsId() = "__PLAYLISTS__"
    @JvmStatic fun getOfflineId() = "__OFFLINE__"
    @JvmStatic fun getAlbumsId() = "__ALBUMS__"
}
