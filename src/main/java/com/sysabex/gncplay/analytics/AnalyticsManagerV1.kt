package com.sysabex.gncplay.analytics

import lyrics.LyricsType
import account.UserListChecker
import account.UserProvider
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.capability.CapabilityListener
import extensions.getPlaylistClusterNames
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.extract
import com.sysabex.gncplay.analytics.providers.AdjustProvider
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.analytics.providers.AppAnalyticsDataProvider
import com.sysabex.gncplay.analytics.providers.FirebaseProvider
import com.sysabex.gncplay.analytics.providers.ObsalioProvider
import com.sysabex.gncplay.deeplink.DeepLinkType
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.model.Album
import com.sysabex.model.FastSearch
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import push.PushActionCallback
import push.WebWidgetCallback
import time.Interval
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import util.StringUtils

/** Analytics facade. Must be initialized via [initManager]. */
object AnalyticsManagerV1 : CapabilityListener {
    private lateinit var providers: Array<out AnalyticsProvider>
    private lateinit var userProvider: UserProvider

    private val streamTimeThreshold = Interval.Duration(3000L, TimeUnit.MILLISECONDS)
    private val streamTimeThreshold30 = Interval.Duration(30000L, TimeUnit.MILLISECONDS)

    /**
     * One instance is shared by the Firebase and Obsalio providers, so both read the same app
     * analytics data.
     */
    private val appAnalyticsDataProvider = AppAnalyticsDataProvider()

    @SuppressLint("SwitchIntDef")
    private fun getDeepLinkTypeName(@DeepLinkType deeplinkType: Int): String = when (deeplinkType) {
        3 -> "Account"
        4 -> "PlaySong"
        5 -> "Discovery"
        6 -> "Moods"
        7 -> "Radios"
        8 -> "Packages"
        9 -> "VideoList"
        12 -> "SongList"
        13 -> "Album"
        14 -> "Artist"
        15 -> "RadioPlay"
        16 -> "VideoPlay"
        17 -> "PackageDetail"
        18 -> "VideoMainPage"
        19 -> "NewReleasedAlbums"
        20 -> "MyMusic"
        21 -> "MySongPlaylist"
        22 -> "MyVideoPlaylist"
        23 -> "MyAlbums"
        24 -> "SoundQuality"
        25 -> "MyProfile"
        26 -> "VideoThemeList"
        46 -> "Podcasts"
        58 -> "AudioBooks"
        else -> "Other"
    }

    /**
     * Any other lyrics type maps to "".
     */
    private fun getLyricsTypeName(type: LyricsType): String = when (type) {
        LyricsType.SYNC -> "sync"
        LyricsType.ASYNC -> "async"
        LyricsType.SNIPPET -> "snippet"
        else -> ""
    }

    /**
     * Unlisted values, including 5, map to "Diğer".
     */
    private fun getShareAppName(shareAppType: Int): String = when (shareAppType) {
        1 -> "Bağlantıyı Kopyala"
        2 -> "WhatsApp"
        3 -> "BiP"
        4 -> "Instagram"
        6 -> "Facebook"
        7 -> "Mesajlar"
        8 -> "Twitter"
        9 -> "Messenger"
        else -> "Diğer"
    }

    @JvmStatic
    fun initManager(app: Context, userProvider: UserProvider) {
        // Must run before any send method. The sendAB* and queue methods do not catch the lateinit
        // exception, so calling them first crashes.
        this.userProvider = userProvider
        val firebaseAnalyticsProvider = FirebaseProvider(appAnalyticsDataProvider, DefaultPlatformInfoProvider())
            .also { it.initWithContext(app) }
        val obsalioProvider = ObsalioProvider(appAnalyticsDataProvider)
            .also { it.initWithContext(app, PushActionCallback(), WebWidgetCallback(app)) }
        val adjustProvider = AdjustProvider()
            .also { it.initWithContext(app) }
        // Order matters: provideAdjustId and provideGpAdId read index 2 and expect the Adjust
        // provider there.
        this.providers = arrayOf(firebaseAnalyticsProvider, obsalioProvider, adjustProvider)
    }

    private fun isAlbumAbleToSend(album: Album): Boolean {
        // False when the album has no provider or the provider name is null or empty.
        return !(album.provider?.providerName.isNullOrEmpty())
    }

    /**
     * Rejects a null offer, an empty offer id, or a price of exactly 0.0.
     */
    private fun isOfferAbleToSend(offer: Offer?): Boolean {
        return offer != null && offer.offerId.isNotEmpty() && offer.price != 0.0
    }

    /**
     * Both the id and the name must be non-empty.
     */
    private fun isShareAblePlaylist(extractedEvent: ExtractedEvent): Boolean {
        return !extractedEvent.playlistId.isNullOrEmpty()
                && !extractedEvent.playlistName.isNullOrEmpty()
    }

    @JvmStatic
    fun provideAdjustId(): String {
        try {
            // Index 2 is the AdjustProvider only because initManager builds the array as Firebase,
            // Obsalio, Adjust; reordering that array makes this return "". Before initManager the
            // lateinit access throws, which is caught here and also yields "".
            val adjust = providers[2]
            if (adjust is AdjustProvider) {
                return adjust.provideAdjustId()
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun provideGpAdId(): String {
        try {
            // Depends on the same array order as provideAdjustId: Adjust must stay at index 2. An
            // uninitialized manager or a different provider type there gives "".
            val adjust = providers[2]
            if (adjust is AdjustProvider) {
                return adjust.provideGpAdId()
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun sendABPremiumEvent(type: String) {
        val extractedEvent = ExtractedEvent(contentTypeVal = type)
        for (i in providers.indices) {
            providers[i].sendABPremiumEvent(extractedEvent)
        }
    }

    @JvmStatic
    fun sendABSearchEvent(ordinal: Int, fastSearch: FastSearch) {
        val extractedEvent = fastSearch.extract(ordinal)
        for (i in providers.indices) {
            providers[i].sendABSearchEvent(extractedEvent)
        }
    }

    @JvmStatic
    fun sendAdErrorEvent(adErrorEvent: AdErrorEvent?) {
        try {
            if (adErrorEvent != null) {
                for (i in providers.indices) {
                    // A missing error or error code is sent as "", not skipped. A null event sends
                    // nothing, and exceptions from any provider are swallowed, so later providers
                    // may not receive it.
                    val s = adErrorEvent.error?.errorCode?.name.orEmpty()
                    providers[i].sendAdErrorEvent(s)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun sendAddListToQueue(
        fizyPlaylist: Playlist?,
        fizyMediaSource: FizyMediaSource?
    ) {
        // Sends nothing unless both arguments are non-null and the playlist id matches the media
        // source's list id, compared ignoring case.
        if (fizyPlaylist != null && fizyMediaSource != null
            && StringUtils.isEqualIgnoreCase(fizyPlaylist.id, fizyMediaSource.listId, true)
        ) {

            val id = fizyPlaylist.id.orEmpty()
            // Falls back to the description, then to "", so a playlist without a name still
            // reports one.
            val name = fizyPlaylist.name
                ?: fizyPlaylist.description
                ?: ""
            // A playlist with no user reports an empty admin name rather than skipping the event.
            val listAdminName = fizyPlaylist.user?.let { user ->
                // Lists owned by this user id are fizy's own playlists
                return@let if (user.effectiveUserId == 3947951L)
                    "fizyPlaylist"
                else if (UserListChecker.getInstance().isUserList(user))
                    "UserList"
                else
                    "ListByAnotherFizyUser"
            } ?: ""
            val listType = fizyPlaylist.type.orEmpty()
            val playlistClusterNames = fizyPlaylist.getPlaylistClusterNames()

            val baseEvent = ExtractedEvent(
                playlistId = id,
                playlistName = name,
                listAdminName = listAdminName,
                contentTypeVal = "Playlist",
                listType = listType,
                clustersString = playlistClusterNames,
            )

            // Defaults for every source. The branches below add or override keys, and an unlisted
            // source leaves no sourceType or sourceName in the bundle.
            val bundle = Bundle().apply {
                putString("contentType", "Playlist")
                putString("contentId", fizyMediaSource.listId)
                putString("searchText", "")
                putString("clusterType", fizyMediaSource.clusterType.orEmpty())
                putString("containerName", "")
            }
            when (fizyMediaSource.source) {
                26 -> {
                    bundle.putString("sourceType", "fizyMood")
                    bundle.putString("sourceName", fizyMediaSource.moodName)
                }
                25 -> {
                    bundle.putString("sourceType", "UserLikedList")
                    bundle.putString("sourceName", "")
                }
                32 -> {
                    var sourceName = "fizyPlaylist"
                    // Null or empty listTypeString keeps "fizyPlaylist"; "PLAYLIST" and "ADMIN"
                    // also map to it, and any other value is passed through unchanged.
                    if (!fizyMediaSource.listTypeString.isNullOrEmpty()) {
                        sourceName = when (fizyMediaSource.listTypeString) {
                            "PLAYLIST", "ADMIN" -> "fizyPlaylist"
                            else -> fizyMediaSource.listTypeString ?: sourceName
                        }
                    }
                    bundle.putString("sourceType", sourceName)
                    bundle.putString("sourceName", fizyMediaSource.listName)
                }
                30 -> {
                    bundle.putString("sourceType", "UserList")
                    bundle.putString("sourceName", fizyMediaSource.listName)
                }
                31 -> {
                    bundle.putString("sourceType", "ListByAnotherFizyUser")
                    bundle.putString("sourceName", fizyMediaSource.listName)
                }
                // Overwrites the default contentType and sets no sourceType, unlike the other
                // branches.
                49 -> {
                    bundle.putString("contentType", "Podcast")
                    bundle.putString("sourceName", fizyMediaSource.listName)
                }
                38 -> {
                    bundle.putString("sourceType", "fizyVideolist")
                    bundle.putString("sourceName", fizyMediaSource.listName)
                }
                39 -> {
                    bundle.putString("sourceType", "fizyTema")
                    bundle.putString("sourceName", fizyMediaSource.moodName)
                }
                43 -> {
                    bundle.putString("sourceType", "Song Radio")
                    bundle.putString("sourceName", fizyMediaSource.listName)
                }
                44 -> {
                    bundle.putString("sourceType", "Artist Radio")
                    bundle.putString("sourceName", fizyMediaSource.listName)
                }
            }
            // Every provider receives the same event and bundle instance.
            for (i in providers.indices) {
                providers[i].sendAddListToQueue(baseEvent, bundle)
            }
        }
    }

    @JvmStatic
    fun sendAddMediaToQueue(mediaObj: BaseMedia?) {
        // Only Song and Video are reported; null or any other BaseMedia type sends nothing.
        if (mediaObj != null) {
            if (mediaObj is Song) {
                val id = mediaObj.id.orEmpty()
                val name = mediaObj.name.orEmpty()
                val album_id = mediaObj.album?.id.orEmpty()
                val album_name = mediaObj.album?.name.orEmpty()
                val artist_id = mediaObj.artist?.id.orEmpty()
                val artist_name = mediaObj.artist?.name.orEmpty()
                val mainArtistName = mediaObj.mainArtistName.orEmpty()
                val featuredArtistName = mediaObj.featuredArtistName.orEmpty()
                // Empty when the song has no album or the album has no provider.
                val providerName = mediaObj.album?.provider?.providerName.orEmpty()
                val sourceCode: Int = mediaObj.sourceCode
                val sourceListId: String? = mediaObj.sourceListId
                val sourceListName: String? = mediaObj.sourceListName
                val isHidden: Boolean = mediaObj.isHidden
                val listType: String = mediaObj.listTypeString.orEmpty()
                val clustersString: String = mediaObj.clusterTypeString.orEmpty()
                val container: String = mediaObj.container.orEmpty()

                val extractedEvent = ExtractedEvent(
                    id = id,
                    name = name,
                    album_id = album_id,
                    album_name = album_name,
                    artist_id = artist_id,
                    artist_name = artist_name,
                    mainArtistName = mainArtistName,
                    featuredArtistName = featuredArtistName,
                    providerName = providerName,
                    sourceCode = sourceCode,
                    sourceListId = sourceListId,
                    sourceListName = sourceListName,
                    isHidden = isHidden,
                    listType = listType,
                    clustersString = clustersString,
                    container = container,
                )
                for (i in providers.indices) {
                    providers[i].sendAddMediaToQueue(extractedEvent)
                }
            } else if (mediaObj is Video) {
                // Videos carry no album, provider or source fields, and they go to
                // sendAddVideoToQueue instead.
                val id = mediaObj.id.orEmpty()
                val name = mediaObj.name.orEmpty()
                val artist_name = mediaObj.artist?.name.orEmpty()
                val mainArtistName = mediaObj.mainArtistName.orEmpty()
                val featuredArtistName = mediaObj.featuredArtistName.orEmpty()
                val extractedEvent = ExtractedEvent(
                    id = id,
                    name = name,
                    artist_name = artist_name,
                    mainArtistName = mainArtistName,
                    featuredArtistName = featuredArtistName,
                )
                for (i in providers.indices) {
                    providers[i].sendAddVideoToQueue(extractedEvent)
                }
            }
        }
    }
}
