/*
 * Builds the fixed browse menus for a car media browser and fetches the song, playlist, album,
 * radio, mood and podcast lists that those menus lead to. The four menu lists are filled once,
 * during construction. The getters return those same mutable lists, so a caller that changes one
 * changes what every later caller sees. Each fetch method awaits a service call through
 * awaitApiResponse and unwraps it with getData. It falls back to an empty list or null when the
 * data or result is null, or when the result is not of the expected type.
 */
package auto

import app.user.UserProvider
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import app.menu.cache.MenuStore
import app.playlist4.PlaylistRepositoryImpl
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.gncplay.R.drawable
import com.sysabex.gncplay.R.string
import com.sysabex.model.Album
import com.sysabex.model.ContainerPlaylistResult
import com.sysabex.model.FastSearchAutoComplete
import com.sysabex.model.Playlist
import com.sysabex.model.Podcast
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.Radio
import com.sysabex.model.Song
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.api.util.ServerUtils
import com.sysabex.model.menu.MoodList
import media.BundleFactory
import com.sysabex.gncplay.util.ResourceProvider

/**
 * Holds the context, which is used to resolve menu titles. It also holds the user provider,
 * consulted for the discovery list, and the menu store, consulted for mood codes.
 */
class AutoMediaRepository(
    private var context: Context,
    private var resourceProvider: ResourceProvider,
    private val userProvider
    : UserProvider,
    private val menuProvider: MenuStore
) : PlaylistRepositoryImpl(resourceProvider) {
    /**
     * The top-level entries: home, recently listened, radios and my music, kept in the order they
     * are added.
     */
    private val mainItems = ArrayList<MediaBrowserCompat.MediaItem>()
    private val discoverItems = ArrayList<MediaBrowserCompat.MediaItem>()
    private val podcastItems = ArrayList<MediaBrowserCompat.MediaItem>()
    private val libraryItems = ArrayList<MediaBrowserCompat.MediaItem>()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. This block must
     * therefore stay below the four list fields; placed above them, populateMenus would add items
     * to lists that are still null.
     */
    init {
        populateMenus()
    }

    /**
     * The icon URI is the string from AutoMediaIds.getIconBaseUri() followed by the decimal
     * drawable resource id. The title is resolved through the context when the item is built, so
     * titles keep the language in effect at construction. Every item is flagged browsable only,
     * never playable. The default extras argument is evaluated on each call, so each item without
     * explicit extras gets its own empty Bundle.
     */
    private fun addItem(
        items: ArrayList<MediaBrowserCompat.MediaItem>,
        mediaId: String,
        resId: Int,
        titleId: Int,
        extras: Bundle = Bundle()
    ) {
        val item = MediaDescriptionCompat.Builder().setMediaId(mediaId)
            .setIconUri(Uri.parse(AutoMediaIds.getIconBaseUri() + resId))
            .setTitle(context.getString(titleId))
            .setExtras(extras)
            .build()

        items.add(MediaBrowserCompat.MediaItem(item, MediaBrowserCompat.MediaItem.FLAG_BROWSABLE))
    }

    private fun populateMenus() {
        // The home entry is titled with the discover tab string, not a separate home string.
        addItem(mainItems, AutoMediaIds.getHomeId(), drawable.ic_auto_home, string.tabmenu_discover)
        addItem(
            mainItems,
            AutoMediaIds.getRecentlyListenedId(),
            drawable.ic_auto_recentlylistened,
            string.recently_listened
        )
        addItem(
            mainItems,
            AutoMediaIds.getRadiosId(),
            drawable.ic_auto_browse,
            string.tabmenu_radios
        )
        addItem(
            mainItems,
            AutoMediaIds.getMyMusicId(),
            drawable.ic_auto_mymusic,
            string.tabmenu_myMusics
        )

        // The discover list has six entries. Only popular lists, mood and hottest carry
        // BundleFactory extras; weekly discover, daily mix and timeline get empty bundles.
        addItem(
            discoverItems,
            AutoMediaIds.getWeeklyDiscoverId(),
            drawable.ic_auto_weekly,
            string.title_weekly_discover
        )

        addItem(
            discoverItems,
            AutoMediaIds.getDailyMixId(),
            drawable.ic_auto_daily_mix,
            string.title_dailymix
        )

        addItem(
            discoverItems,
            AutoMediaIds.getTimelineId(),
            drawable.ic_auto_timeline,
            string.title_timeline
        )
        addItem(
            discoverItems,
            AutoMediaIds.getPopularListsId(),
            drawable.ic_auto_selected_for_you,
            string.popular_lists, extras = BundleFactory.getExtras()
        )
        addItem(
            discoverItems,
            AutoMediaIds.getMoodId(),
            drawable.ic_auto_mood,
            string.title_mood, extras = BundleFactory.getExtras()
        )

        addItem(
            discoverItems,
            AutoMediaIds.getHottestId(),
            drawable.ic_auto_hottest,
            string.title_hottest, extras = BundleFactory.getExtras()
        )
        // The podcast list holds a single entry, and that entry carries BundleFactory extras.
        addItem(
            podcastItems,
            AutoMediaIds.getPopularPodcastsId(),
            drawable.ic_auto_podcast,
            string.title_popularPodcasts, extras = BundleFactory.getExtras()
        )
        // None of the four library entries passes extras, so each gets an empty Bundle.
        addItem(
            libraryItems,
            AutoMediaIds.getLikedSongsId(),
            drawable.ic_auto_liked_songs,
            string.title_liked_songs
        )
        addItem(
            libraryItems,
            AutoMediaIds.getPlaylistsId(),
            drawable.ic_auto_my_playlist,
            string.song_lists
        )
        addItem(
            libraryItems,
            AutoMediaIds.getOfflineId(),
            drawable.ic_auto_offline,
            string.my_offline_lists
        )
        addItem(
            libraryItems,
            AutoMediaIds.getAlbumsId(),
            drawable.ic_auto_albums,
            string.my_albums
        )

    }

    /**
     * The second argument to autoSearch is always false here.
     */
    suspend fun searchAutoComplete(query: String): FastSearchAutoComplete? {
        val response =
            awaitApiResponse(
                service.autoSearch(
                    query,
                    false
                )
            )

        val data = response.getData()

        // A null body or result yields null.
        return data?.result
    }

    suspend fun getAlbumSongs(albumId: String): ArrayList<Song> {
        val response = awaitApiResponse(
            service.getSongsWithStreamable(
                "album",
                albumId,
                false
            )
        )

        val data = response.getData()

        // The as? cast checks only that the result is an ArrayList; the element type is not
        // checked at runtime. A result that is some other kind of list, or null, becomes a new
        // empty list.
        return data?.result as? ArrayList<Song> ?: arrayListOf()
    }

    /**
     * Requests the artist's songs with fixed arguments: 1, 50, the "rank" ordering key and false.
     * The result goes through the same ArrayList cast fallback as the album songs.
     */
    suspend fun getArtistSongs(artistId: String): List<Song> {
        val response = awaitApiResponse(
            service.getArtistSongs(
                artistId,
                1,
                50,
                "rank",
                false
            )
        )

        val data = response.getData()

        return data?.result as? ArrayList<Song> ?: arrayListOf()
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getPodcastItems() = podcastItems

    fun getDiscoverItems() = discoverItems

    /**
     * When there is no user, no request is made and an empty list comes back. The discovery list
     * is keyed by the user's effectiveUserId.
     */
    suspend fun getDiscoverySongs(): ArrayList<Song> {
        userProvider.getUser()?.let {
            val response =
                awaitApiResponse(service.getDiscoveryList(it.effectiveUserId))

            val data = response.getData()

            return data?.result as? ArrayList<Song> ?: arrayListOf()
        }

        return arrayListOf()
    }

    /**
     * Asks the playlist container endpoint for the FOR_YOU container key and returns the list
     * inside the result, or an empty list.
     */
    suspend fun getForYouPlaylists(): ArrayList<Playlist> {
        val response =
            awaitApiResponse(service.getPlaylistContainer(ContainerConstants.FOR_YOU.key, 1, 50))

        val data = response.getData()

        return data?.result?.list ?: arrayListOf()
    }

    suspend fun getHotAlbums(): ArrayList<Album> {
        val response =
            awaitApiResponse(service.getHotAlbums(1, 50))

        val data = response.getData()

        return data?.result?.list ?: arrayListOf()
    }

    suspend fun getMoods(): MoodList? {
        // Stays empty unless the menu chain below yields a non-null localized value.
        var menuCodes = ""

        // The mood menu code comes from the localized discover menu configuration
        menuProvider.getMenu()?.discover?.allContainers?.fizyMoods?.multiLangValues?.getLocalizedValue(
            ServerUtils.getSystemLanguage()
        )?.let {
            menuCodes = it
        }

        // Returns null without a request in two cases: when the menu, any link in the chain or the
        // localized value is missing, and when that value is an empty string.
        if (menuCodes.isNullOrEmpty()) return null

        val response = awaitApiResponse(service.getMoods(menuCodes))

        val data = response.getData()

        return data?.result
    }

    /**
     * The menu code is passed straight to the mood list endpoint. A result that is not an
     * ArrayList becomes an empty list.
     */
    suspend fun getMoodPlaylists(menuCode: String): ArrayList<Playlist> {
        val response = awaitApiResponse(service.getMoodList(menuCode))

        val data = response.getData()

        return data?.result as? ArrayList<Playlist> ?: arrayListOf()
    }

    /**
     * Returns the library menu list itself, so changes made by a caller persist.
     */
    fun getLibraryItems() = libraryItems

    /** The radio stations (the radio page's). */
    suspend fun getRadios(): ArrayList<Radio> {
        val response = awaitApiResponse(service.getRadioStations())

        val data = response.getData()

        // Reads radioList from the result, falling back to an empty list.
        return data?.result?.radioList ?: arrayListOf()
    }

    /** The popular podcasts: the first page of 50 of the discovery page's podcasts. */
    suspend fun getPopularPodcasts(): List<Podcast> {
        val response = awaitApiResponse(service.getDiscoveryPodcasts(1, 50))

        val data = response.getData()

        // Here the cast targets List rather than ArrayList, so any list result is accepted.
        return data?.result as? List<Podcast> ?: emptyList()
    }

    /** A podcast with its episodes; null when it cannot be loaded. */
    suspend fun getPodcastDetail(podcastId: Long): Podcast? {
        val response = awaitApiResponse(service.getPodcastDetail(podcastId))

        return response.getData()?.result
    }

    /**
     * The result is accepted only if it is a ContainerPlaylistResult, whose list is returned. Any
     * other result type, a null list or a null result gives an empty list.
     */
    suspend fun getMostPopularPlaylists(): ArrayList<Playlist> {
        val response =
            awaitApiResponse(service.getMostPopularPlaylists(1, 50))

        val data = response.getData()

        return data?.result?.run {
            (this as? ContainerPlaylistResult)?.list
        } ?: arrayListOf()
    }

    /**
     * Returns the latest listened songs from the service, or an empty list when the result is
     * missing or not an ArrayList.
     */
    suspend fun getLatestListenedSongs(): ArrayList<Song> {
        val response = awaitApiResponse(service.getLatestListenedSongs(1, 50))

        val data = response.getData()

        return data?.result as? ArrayList<Song> ?: arrayListOf()
    }

    /**
     * Returns the top-level list consumed as the browser's root menu, shared and mutable like the
     * other menu getters.
     */
    fun getMainItems() = mainItems

    /**
     * Fetches the playlists for one theme's menu code, with the same ArrayList fallback.
     */
    suspend fun getThemeSpecificPlaylists(menuCode: String): ArrayList<Playlist> {
        val response = awaitApiResponse(service.getThemeSpecificLists(menuCode))

        val data = response.getData()

        return data?.result as? ArrayList<Playlist> ?: arrayListOf()
    }

    /**
     * Fetches the available playlist themes; a missing or differently typed result gives an empty
     * list.
     */
    suspend fun getPlaylistThemes(): ArrayList<PlaylistTheme> {
        val response = awaitApiResponse(service.getPlaylistThemes())

        val data = response.getData()

        return data?.result as? ArrayList<PlaylistTheme> ?: arrayListOf()
    }
}
