/*
 * Fans analytics calls out to a fixed array of providers. Each public method turns a domain object
 * (a song, video, album, playlist, episode, audiobook, offer, queue item or media description)
 * into an ExtractedEvent, ECommerceEvent or PromotionEvent, then calls the matching method on
 * every provider in array order. initManager must run first: it stores the UserProvider and builds
 * the Firebase, Obsalio and Adjust providers, and most methods read the lateinit array directly.
 * Player methods read a fixed set of Bundle keys and derive the connection type from IOManager's
 * cache expiry and the device type from CarModeManager. sendMediaStreamCompleted also saves every
 * stream to FeedSaver and sends completion events past 3 and 30 seconds, while the stored
 * capability lets updateUserInfo report the user again with package offer ids.
 */
package com.sysabex.gncplay.analytics

import com.sysabex.model.UserPackageInfo
import com.sysabex.model.UserListeningPackageInfo
import lyrics.LyricsType
import app.account.UserListChecker
import app.user.UserProvider
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import app.capability.CapabilityListener
import app.extensions.getPlaylistClusterNames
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
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic
import app.account.AccountHelper
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.model.VideoPlayList
import java.math.BigDecimal
import android.text.TextUtils
import app.extensions.AudioBookMappers
import app.extensions.getArtistClusterNames
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.BannerPlaylist
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.PlaylistTheme
import feed.ui.ClickData
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.manager.IOManager
import feed.FeedSaver
import app.player.PlayableMediaContent
import time.Duration.DurationAmount
import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.base.user.data.User
import com.sysabex.gncplay.view.dialogs.order.SelectOption
import com.sysabex.model.Podcast
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import android.app.Activity
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import app.document.type.StoryItem
import app.document.type.PeltedorGroupItem
import com.sysabex.gncplay.analytics.events.extensions.extractUser
import com.sysabex.gncplay.base.capability.data.Capability
import lansafen.composeui.MatchedMediaData

/** Analytics facade. Must be initialized via [initManager]. */
object AnalyticsManagerV1 : CapabilityListener {
    /**
     * Set only by initManager. Its order (Firebase, Obsalio, Adjust) is also the order in which
     * every event reaches the providers. Any method that reads it before initManager throws the
     * lateinit access exception, except the two id getters, which catch it.
     */
    private lateinit var providers: Array<out AnalyticsProvider>
    /**
     * Read by sendMediaStreamCompleted for the current user id handed to FeedSaver, and by
     * updateWithCapabilities and updateUserInfo to get the user to report.
     */
    private lateinit var userProvider: UserProvider

    /**
     * First completion tier. sendMediaStreamCompleted compares with a strict "greater than", so a
     * stream of exactly 3 seconds sends no tier-one completion, while 3.5 seconds does.
     */
    private val streamTimeThreshold = DurationAmount(3000L, TimeUnit.MILLISECONDS)
    /**
     * Second completion tier, checked separately from the first. A 45-second stream passes both
     * thresholds and sends the tier-one and the 30-second completion event, each carrying 45 as
     * the seconds value.
     */
    private val streamTimeThreshold30 = DurationAmount(30000L, TimeUnit.MILLISECONDS)

    /**
     * One instance is shared by the Firebase and Obsalio providers, so both read the same app
     * analytics data.
     */
    private val appAnalyticsDataProvider = AppAnalyticsDataProvider()

    @SuppressLint("SwitchIntDef")
    private fun getDeepLinkTypeName(@DeepLinkType deeplinkType: Int): String = when (deeplinkType) {
        // Turns the deep link type into the name sent by sendDeepLinkEvent. Only the listed values
        // have names: 14 gives "Artist", while an unlisted value such as 10 or 30 falls through to
        // "Other".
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
     * Lowercase lyrics type names for sendLyricsRequestEvent. Any LyricsType constant other than
     * the three listed maps to an empty string, which is still sent.
     */
    private fun getLyricsTypeName(type: LyricsType): String = when (type) {
        LyricsType.SYNC -> "sync"
        LyricsType.ASYNC -> "async"
        LyricsType.SNIPPET -> "snippet"
        else -> ""
    }

    /**
     * Label used as sharedAppName by every share method in this object. For example, 2 gives
     * "WhatsApp", while 5, 0 or any value above 9 falls to the else label.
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

    /**
     * Must run before any send method. Each provider is built and initialized with the context
     * before the array is assigned, so the array is only stored once all three init calls have
     * returned. A second call replaces both userProvider and the array with new provider
     * instances.
     */
    @JvmStatic
    fun initManager(app: Context, userProvider: UserProvider) {
        this.userProvider = userProvider
        // The Firebase provider gets the shared app analytics data and a platform info provider,
        // and is initialized before the next provider is built.
        val firebaseAnalyticsProvider = FirebaseProvider(appAnalyticsDataProvider, DefaultPlatformInfoProvider())
            .also { it.initWithContext(app) }
        // The Obsalio provider gets the same shared data instance, plus push-action and web-widget
        // callbacks; the web-widget callback needs the context.
        val obsalioProvider = ObsalioProvider(appAnalyticsDataProvider)
            .also { it.initWithContext(app, PushActionCallback(), WebWidgetCallback(app)) }
        val adjustProvider = AdjustProvider()
            .also { it.initWithContext(app) }
        // provideAdjustId and provideGpAdId rely on this positional order.
        // setFirebaseMessagingToken and trackPlayStoreSubscription look the Adjust provider up by
        // type instead.
        this.providers = arrayOf(firebaseAnalyticsProvider, obsalioProvider, adjustProvider)
    }

    /**
     * Only sendAddToMyAlbums uses this gate. An album whose provider, or provider name, is null or
     * empty is not reported there.
     */
    private fun isAlbumAbleToSend(album: Album): Boolean {
        return !(album.provider?.providerName.isNullOrEmpty())
    }

    /**
     * Gate for every e-commerce method: a null offer, an empty offerId or a price of exactly 0.0
     * is dropped. Because purchase and impression events rely on this check, the null check also
     * protects the !! in sendPurchaseEvent.
     */
    private fun isOfferAbleToSend(offer: Offer?): Boolean {
        return offer != null && offer.offerId.isNotEmpty() && offer.price != 0.0
    }

    /**
     * Checked after the share event is built, so a playlist whose id or name came out as "" (from
     * null values) sends no share event.
     */
    private fun isShareAblePlaylist(extractedEvent: ExtractedEvent): Boolean {
        return !extractedEvent.playlistId.isNullOrEmpty()
                && !extractedEvent.playlistName.isNullOrEmpty()
    }

    /**
     * Returns the Adjust id for callers outside analytics. Any Exception thrown inside
     * AdjustProvider.provideAdjustId is swallowed the same way, so callers only ever see an id or
     * "".
     */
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
        // Same position-2 lookup as provideAdjustId. Before initManager, or when the Adjust call
        // throws an Exception, the result is "".
        try {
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
        // The type string becomes the only field, contentType. It is sent unchecked, so an empty
        // string is still reported.
        val extractedEvent = ExtractedEvent(contentType = type)
        for (i in providers.indices) {
            providers[i].sendABPremiumEvent(extractedEvent)
        }
    }

    @JvmStatic
    fun sendABSearchEvent(ordinal: Int, fastSearch: FastSearch) {
        // FastSearch.extract builds the event, and the ordinal is passed on to it unchanged.
        val extractedEvent = fastSearch.extract(ordinal)
        for (i in providers.indices) {
            providers[i].sendABSearchEvent(extractedEvent)
        }
    }

    @JvmStatic
    fun sendAdErrorEvent(adErrorEvent: AdErrorEvent?) {
        // A null event sends nothing. Because the try wraps the whole loop, an exception from one
        // provider also stops the providers after it from receiving the error.
        try {
            if (adErrorEvent != null) {
                for (i in providers.indices) {
                    // The error code's enum name, or "" when the error or its code is null. The
                    // value is recomputed on each pass but is the same for every provider.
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
        // Reports only when both objects are present and the playlist id matches the source's
        // listId, ignoring case: ids "AbC" and "abc" pass, while different ids send nothing.
        if (fizyPlaylist != null && fizyMediaSource != null
            && fizyPlaylist.id.equals(fizyMediaSource.listId, true)
        ) {

            val id = fizyPlaylist.id.orEmpty()
            // Falls back to the description, then to "", so a playlist with neither still produces
            // an event with an empty name.
            val name = fizyPlaylist.name
                ?: fizyPlaylist.description
                ?: ""
            // A null user gives "". The branches are checked in order, so the fixed-id branch wins
            // even if UserListChecker would also count that user's list as a user list.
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
            // Cluster names come from the playlist extension and are sent as clusterTypeString.
            val playlistClusterNames = fizyPlaylist.getPlaylistClusterNames()

            // The playlist-side event. Each provider receives it together with the source bundle
            // built below.
            val baseEvent = ExtractedEvent(
                playlistId = id,
                playlistName = name,
                playlistUserType = listAdminName,
                contentType = "Playlist",
                sourcePlaylistType = listType,
                clusterTypeString = playlistClusterNames,
            )

            // The bundle describes where the queue came from. contentId is the source's listId
            // (equal to the playlist id apart from case), and searchText and containerName are
            // always empty.
            val bundle = Bundle().apply {
                putString("contentType", "Playlist")
                putString("contentId", fizyMediaSource.listId)
                putString("searchText", "")
                putString("clusterType", fizyMediaSource.clusterType.orEmpty())
                putString("containerName", "")
            }
            // Fills sourceType and sourceName by source code. A code that is not listed leaves
            // both keys out of the bundle. Code 49 overwrites contentType with "Podcast" and sets
            // no sourceType.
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
                    // The default covers a null or empty listTypeString, as well as "PLAYLIST" and
                    // "ADMIN". Any other non-empty list type, such as "CUSTOM", is sent as the
                    // sourceType itself.
                    var sourceName = "fizyPlaylist"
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
            // Every provider receives the same event and the same Bundle instance.
            for (i in providers.indices) {
                providers[i].sendAddListToQueue(baseEvent, bundle)
            }
        }
    }

    @JvmStatic
    fun sendAddMediaToQueue(mediaObj: BaseMedia?) {
        // A null media object, or one that is neither a Song nor a Video, sends nothing.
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
                val providerName = mediaObj.album?.provider?.providerName.orEmpty()
                // sourceCode, sourceListId and sourceListName are passed as they are, so the two
                // list fields may reach the event as null, unlike the orEmpty fields around them.
                val sourceCode: Int = mediaObj.sourceCode
                val sourceListId: String? = mediaObj.sourceListId
                val sourceListName: String? = mediaObj.sourceListName
                val isHidden: Boolean = mediaObj.isHidden
                val listType: String = mediaObj.listTypeString.orEmpty()
                val clustersString: String = mediaObj.clusterTypeString.orEmpty()
                val container: String = mediaObj.container.orEmpty()

                // Full song event: ids and names for song, album and artist, the album's provider
                // name, the song's source list data, its hidden flag, list type, cluster names and
                // container.
                val extractedEvent = ExtractedEvent(
                    mediaId = id,
                    mediaName = name,
                    albumId = album_id,
                    albumName = album_name,
                    artistId = artist_id,
                    artistName = artist_name,
                    mainArtistName = mainArtistName,
                    featuredArtistName = featuredArtistName,
                    provider = providerName,
                    sourceCode = sourceCode,
                    sourceId = sourceListId,
                    sourceName = sourceListName,
                    isHidden = isHidden,
                    sourcePlaylistType = listType,
                    clusterTypeString = clustersString,
                    container = container,
                )
                for (i in providers.indices) {
                    providers[i].sendAddMediaToQueue(extractedEvent)
                }
            } else if (mediaObj is Video) {
                // The video event has no album, artist id, provider or source data, and goes to
                // sendAddVideoToQueue instead of sendAddMediaToQueue.
                val id = mediaObj.id.orEmpty()
                val name = mediaObj.name.orEmpty()
                val artist_name = mediaObj.artist?.name.orEmpty()
                val mainArtistName = mediaObj.mainArtistName.orEmpty()
                val featuredArtistName = mediaObj.featuredArtistName.orEmpty()
                val extractedEvent = ExtractedEvent(
                    mediaId = id,
                    mediaName = name,
                    artistName = artist_name,
                    mainArtistName = mainArtistName,
                    featuredArtistName = featuredArtistName,
                )
                for (i in providers.indices) {
                    providers[i].sendAddVideoToQueue(extractedEvent)
                }
            }
        }
    }

    @JvmStatic
    fun sendAddVideoListToQueue(playList: VideoPlayList?, mediaSource: FizyMediaSource?) {
        // Same guard as sendAddListToQueue: both objects present and the ids equal ignoring case,
        // otherwise nothing is sent.
        if (playList == null || mediaSource == null || !playList.id.equals(mediaSource.getListId(), true)) {
            return
        }

        val contentId = playList.id ?: ""
        val contentName = playList.name ?: ""

        val user = playList.user
        // Checked in order. Unlike the song-playlist variant, the current-user check goes through
        // AccountHelper.isCurrentUser, and the owner value goes into author rather than
        // playlistUserType.
        val authorName = when {
            user == null -> ""
            user.effectiveUserId == 3947951L -> "fizyVideolist"
            AccountHelper.getInstance().isCurrentUser(user) -> "UserList"
            else -> "ListByAnotherFizyUser"
        }

        // contentType is "VideoPlaylist" in the event, but the bundle below says "Playlist". Both
        // are sent through the same sendAddListToQueue provider method as song playlists.
        val event = ExtractedEvent(
            playlistId = contentId,
            playlistName = contentName,
            author = authorName,
            contentType = "VideoPlaylist"
        )

        val viParams = Bundle().apply {
            putString("contentType", "Playlist")
            putString("contentId", mediaSource.getListId())
            putString("searchText", "")
            putString("clusterType", mediaSource.getClusterType() ?: "")
            putString("containerName", "")
            // Same source-code table as sendAddListToQueue, set inside the apply block. An
            // unlisted code again leaves sourceType and sourceName unset.
            when (mediaSource.getSource()) {
                25 -> {
                    putString("sourceType", "UserLikedList")
                    putString("sourceName", "")
                }
                26 -> {
                    putString("sourceType", "fizyMood")
                    putString("sourceName", mediaSource.getMoodName())
                }
                39 -> {
                    putString("sourceType", "fizyTema")
                    putString("sourceName", mediaSource.getMoodName())
                }
                32 -> {
                    val sourceType = mediaSource.getListTypeString()
                    // A null, empty, "ADMIN" or "PLAYLIST" list type gives the default sourceType.
                    // Any other value is sent as it stands.
                    if (sourceType.isNullOrEmpty() || sourceType == "ADMIN" || sourceType == "PLAYLIST") {
                        putString("sourceType", "fizyPlaylist")
                    } else {
                        putString("sourceType", mediaSource.getListTypeString())
                    }
                    putString("sourceName", mediaSource.getListName())
                }
                49 -> {
                    putString("contentType", "Podcast")
                    putString("sourceName", mediaSource.getListName())
                }
                38 -> {
                    putString("sourceType", "fizyVideolist")
                    putString("sourceName", mediaSource.getListName())
                }
                30 -> {
                    putString("sourceType", "UserList")
                    putString("sourceName", mediaSource.getListName())
                }
                31 -> {
                    putString("sourceType", "ListByAnotherFizyUser")
                    putString("sourceName", mediaSource.getListName())
                }
                44 -> {
                    putString("sourceType", "Artist Radio")
                    putString("sourceName", mediaSource.getListName())
                }
                43 -> {
                    putString("sourceType", "Song Radio")
                    putString("sourceName", mediaSource.getListName())
                }
            }
        }

        // Each provider receives the same event and Bundle instance.
        for (provider in providers) {
            provider.sendAddListToQueue(event, viParams)
        }
    }

    @JvmStatic
    fun sendAlbumPageView(album: Album?) {
        // Requires both the album and its artist. A present artist with a null id or name still
        // passes and sends "".
        if (album == null || album.artist == null) {
            return
        }

        val albumId = album.id ?: ""
        val albumName = album.name ?: ""
        val artistId = album.artist?.id ?: ""
        val artistName = album.artist?.name ?: ""

        // Album events carry the album and artist ids and names and the literal contentType
        // "Album".
        val event = ExtractedEvent(
            albumId = albumId,
            albumName = albumName,
            artistId = artistId,
            artistName = artistName,
            contentType = "Album"
        )

        for (provider in providers) {
            provider.sendAlbumPageView(event)
        }
    }

    @JvmStatic
    fun sendAlbumShare(album: Album?, shareAppType: Int) {
        // Same artist requirement as sendAlbumPageView, so an album without an artist sends no
        // share event.
        if (album == null || album.artist == null) {
            return
        }

        val albumId = album.id ?: ""
        val albumName = album.name ?: ""
        val artistId = album.artist?.id ?: ""
        val artistName = album.artist?.name ?: ""

        val event = ExtractedEvent(
            albumId = albumId,
            albumName = albumName,
            artistId = artistId,
            artistName = artistName,
            contentType = "Album"
        )
        // copy adds the share app label and leaves the base event unchanged.
        val shareEvent = event.copy(sharedAppName = getShareAppName(shareAppType))

        for (provider in providers) {
            provider.sendAlbumShare(shareEvent)
        }
    }

    @JvmStatic
    fun sendAlbumDirection(song: BaseMedia?) {
        // Only a Song reports an album direction. null and other media types send nothing.
        if (song is Song) {
            val albumId = song.album?.id ?: ""
            val artistId = song.artist?.id ?: ""
            val contentId = song.id ?: ""
            val contentName = song.name ?: ""
            val albumName = song.album?.name ?: ""
            val artistName = song.artist?.name ?: ""
            val mainArtist = song.mainArtistName ?: ""
            val featMainArtist = song.featuredArtistName ?: ""
            val brandName = song.album?.provider?.providerName ?: ""
            val sourceCode = song.sourceCode
            val sourceListId = song.sourceListId
            val sourceList = song.sourceListName
            val listType = song.listTypeString ?: ""
            val clusterType = song.clusterTypeString ?: ""
            val containerName = song.container ?: ""

            val isHiddenSong = song.isHidden

            // The first nine arguments are positional, so they depend on ExtractedEvent's
            // constructor parameter order. The rest are named.
            val event = ExtractedEvent(
                contentId, contentName,
                albumId, albumName,
                artistId, artistName,
                mainArtist, featMainArtist,
                brandName,
                sourceCode = sourceCode,
                sourceId = sourceListId,
                sourceName = sourceList,
                isHidden = isHiddenSong,
                sourcePlaylistType = listType,
                clusterTypeString = clusterType,
                container = containerName
            )

            for (provider in providers) {
                provider.sendAlbumDirection(event)
            }
        }
    }

    @JvmStatic
    fun sendAddToMyAlbums(album: Album?) {
        // Unlike the page view, this gate asks for a non-empty album provider name rather than an
        // artist.
        if (album == null || !isAlbumAbleToSend(album)) {
            return
        }

        val albumId = album.id ?: ""
        val albumName = album.name ?: ""
        val artistId = album.artist?.id ?: ""
        val artistName = album.artist?.name ?: ""

        val event = ExtractedEvent(
            albumId = albumId,
            albumName = albumName,
            artistId = artistId,
            artistName = artistName,
            contentType = "Album"
        )

        for (provider in providers) {
            provider.sendAddToMyAlbums(event)
        }
    }

    @JvmStatic
    fun sendAddSongToPlaylist(songList: List<BaseMedia>?) {
        // A null list returns early. Non-Song entries are dropped, and an empty result sends
        // nothing because the loops never run.
        val songs = songList?.let { it.filterNotNull() }
            ?.filter { it is Song }
            ?.map { it as Song }
            ?: return

        // Songs are reported one at a time, in list order. Every provider gets the event for one
        // song before the next song is processed.
        for (song in songs) {
            val albumId = song.album?.id ?: ""
            val artistId = song.artist?.id ?: ""
            val contentId = song.id ?: ""
            val contentName = song.name ?: ""
            val albumName = song.album?.name ?: ""
            val artistName = song.artist?.name ?: ""
            val mainArtist = song.mainArtistName ?: ""
            val featMainArtist = song.featuredArtistName ?: ""
            val brandName = song.album?.provider?.providerName ?: ""
            val sourceCode = song.sourceCode
            val sourceListId = song.sourceListId
            val sourceList = song.sourceListName
            val listType = song.listTypeString ?: ""
            val clusterType = song.clusterTypeString ?: ""
            val containerName = song.container ?: ""

            val isHiddenSong = song.isHidden

            for (provider in providers) {
                // The event is rebuilt inside the provider loop, so each provider gets its own
                // instance with identical content.
                val event = ExtractedEvent(
                    contentId, contentName,
                    albumId, albumName,
                    artistId, artistName,
                    mainArtist, featMainArtist,
                    brandName,
                    sourceCode = sourceCode,
                    sourceId = sourceListId,
                    sourceName = sourceList,
                    isHidden = isHiddenSong,
                    sourcePlaylistType = listType,
                    clusterTypeString = clusterType,
                    container = containerName
                )
                provider.sendAddSongToPlaylist(event)
            }
        }
    }

    @JvmStatic
    fun sendAddVideoToPlaylist(songList: List<BaseMedia>?) {
        // Same filtering as sendAddSongToPlaylist, keeping only Video entries.
        val songs = songList?.let { it.filterNotNull() }
            ?.filter { it is Video }
            ?.map { it as Video }
            ?: return

        for (song in songs) {
            val contentId = song.id ?: ""
            val contentName = song.name ?: ""
            val artistName = song.artist?.name ?: ""
            val mainArtist = song.mainArtistName ?: ""
            val featMainArtist = song.featuredArtistName ?: ""

            for (provider in providers) {
                // Only id and name are positional. Video events carry the artist display names but
                // no ids or source data.
                val event = ExtractedEvent(
                    contentId, contentName,
                    artistName = artistName,
                    mainArtistName = mainArtist,
                    featuredArtistName = featMainArtist
                )
                provider.sendAddVideoToPlaylist(event)
            }
        }
    }

    @JvmStatic
    fun sendAddToCartEvent(offer: Offer, source: String = "Paketler") {
        // Offers that fail isOfferAbleToSend are dropped without notice.
        if (!isOfferAbleToSend(offer)) {
            return
        }

        // Id and package name are positional. A null packageName becomes "", and the price reaches
        // the event as a Double taken from a BigDecimal of the offer price.
        val ecommerceEvent = ECommerceEvent(
            offer.offerId,
            offer.packageName ?: "",
            price = BigDecimal(offer.price).toDouble(),
            currency = offer.priceUnit
        )
        for (provider in providers) {
            // source defaults to the literal in the signature when the caller gives none.
            provider.sendAddToCartEvent(ecommerceEvent, source)
        }
    }

    // ------- ARTIST -------------------------------------------------------------------------
    @JvmStatic
    fun sendArtistDirection(baseMedia: BaseMedia?) {
        // null returns at once. A BaseMedia that is neither a Song nor a Video falls through both
        // branches and sends nothing.
        if (baseMedia == null) return
        if (baseMedia is Song) {
            // Song branch: the same full field mapping as sendAddMediaToQueue, with nulls turned
            // into "".
            val extractedEvent = ExtractedEvent(
                mediaId = baseMedia.id ?: "",
                mediaName = baseMedia.name ?: "",
                albumId = baseMedia.album?.id ?: "",
                albumName = baseMedia.album?.name ?: "",
                artistId = baseMedia.artist?.id ?: "",
                artistName = baseMedia.artist?.name ?: "",
                mainArtistName = baseMedia.mainArtistName ?: "",
                featuredArtistName = baseMedia.featuredArtistName ?: "",
                provider = baseMedia.album?.provider?.providerName ?: "",
                sourceCode = baseMedia.sourceCode,
                sourceId = baseMedia.sourceListId,
                sourceName = baseMedia.sourceListName,
                isHidden = baseMedia.isHidden,
                sourcePlaylistType = baseMedia.listTypeString ?: "",
                clusterTypeString = baseMedia.clusterTypeString ?: "",
                container = baseMedia.container ?: ""
            )
            providers.forEach { it.sendArtistDirection(extractedEvent) }
        } else if (baseMedia is Video) {
            val extractedEvent = ExtractedEvent(
                mediaId = baseMedia.id ?: "",
                mediaName = baseMedia.name ?: "",
                artistName = baseMedia.artist?.name ?: "",
                mainArtistName = baseMedia.mainArtistName ?: "",
                featuredArtistName = baseMedia.featuredArtistName ?: ""
            )
            for (provider in providers) {
                provider.sendArtistDirectionFromVideo(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendArtistFollowed(artist: Artist) {
        // TextUtils.isEmpty treats null as empty, so the artist needs both a non-null, non-empty
        // id and name.
        if (!TextUtils.isEmpty(artist.id) && !TextUtils.isEmpty(artist.name)) {

            // Cluster names come from the artist extension and go into clusterTypeString.
            val extractedEvent = ExtractedEvent(
                artistId = artist.id,
                artistName = artist.name,
                clusterTypeString = artist.getArtistClusterNames()
            )

            for (provider in providers) {
                provider.sendArtistFollowed(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendArtistPageView(artistId: String?, artistName: String?) {
        // Same id and name requirement as follow, with no cluster names.
        if (!TextUtils.isEmpty(artistId) && !TextUtils.isEmpty(artistName)) {
            val extractedEvent = ExtractedEvent(artistId = artistId, artistName = artistName)
            for (provider in providers) {
                provider.sendArtistPageView(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendArtistShare(artist: Artist?, type: Int) {
        // Only the artist itself is null-checked. An empty id or name is still shared, unlike
        // follow and unfollow.
        if (artist != null) {
            var extractedEvent = ExtractedEvent(
                artistId = artist.id,
                artistName = artist.name,
                clusterTypeString = artist.getArtistClusterNames()
            )
            // Adds the share app label to a copy before the loop, so every provider gets the
            // labelled event.
            extractedEvent = extractedEvent.copy(sharedAppName = getShareAppName(type))
            for (provider in providers) {
                provider.sendArtistShare(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendArtistUnFollowed(artist: Artist) {
        // Same gate and payload as sendArtistFollowed.
        if (!TextUtils.isEmpty(artist.id) && !TextUtils.isEmpty(artist.name)) {

            val extractedEvent = ExtractedEvent(
                artistId = artist.id,
                artistName = artist.name,
                clusterTypeString = artist.getArtistClusterNames()
            )

            for (provider in providers) {
                provider.sendArtistUnFollowed(extractedEvent)
            }

        }
    }

    // ----------------------------------------------------------------------------------------

    @JvmStatic
    fun sendAudioBookCategoryEvent(categoryName: String) {
        // The category name is forwarded without an empty check.
        for (provider in providers) {
            provider.sendAudioBookCategoryEvent(categoryName)
        }
    }

    @JvmStatic
    fun sendAudioBookCompleteEvent(audioBook: AudioBook) {
        for (provider in providers) {
            // The event is built inside the loop, one per provider. The book name fills both
            // mediaName and sourceName, and author comes from AudioBookMappers.authorNames.
            provider.sendAudioBookCompleteEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    @JvmStatic
    fun sendAudioBookGenreEvent(audioBook: AudioBook, genreName: String) {
        for (provider in providers) {
            // Same audiobook event shape as the complete event, with the genre name as a separate
            // argument.
            provider.sendAudioBookGenreEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                ), genreName
            )
        }
    }

    @JvmStatic
    fun sendAudioBookLikeEvent(audioBook: AudioBook) {
        for (provider in providers) {
            // Same audiobook event shape, sent as a like.
            provider.sendAudioBookLikeEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    @JvmStatic
    fun sendAudioBookShareEvent(audioBook: AudioBook, type: Int) {
        // Built once, then copied with the share app label so every provider gets the same
        // labelled event.
        var extractedEvent = ExtractedEvent(
            mediaId = audioBook.id.toString(),
            mediaName = audioBook.name,
            sourceName = audioBook.name,
            author = AudioBookMappers.authorNames(audioBook)
        )
        extractedEvent = extractedEvent.copy(sharedAppName = getShareAppName(type))
        for (provider in providers) {
            provider.sendAudioBookShareEvent(extractedEvent)
        }
    }

    /**
     * Private and not static; the event is passed on as is.
     */
    private fun sendAudioBookStreamCompleted30(extractedEvent: ExtractedEvent, duration: Int) {
        // Reached from sendMediaStreamCompleted's 30-second tier for media type 6. duration holds
        // the elapsed seconds.
        for (provider in providers) {
            provider.sendAudioBookStreamCompleted30(extractedEvent, duration)
        }
    }

    @JvmStatic
    fun sendAudioBookStreamStartedEvent(event: ExtractedEvent) {
        // The caller builds the event. sendMediaStreamed uses this for media type 6, with no extra
        // gate.
        for (provider in providers) {
            provider.sendAudioBookStreamStartedEvent(event)
        }
    }

    @JvmStatic
    fun sendAudioBookTagEvent(audioBook: AudioBook, tagName: String) {
        for (provider in providers) {
            // Same audiobook event shape, with the tag name as a separate argument.
            provider.sendAudioBookTagEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                ), tagName
            )
        }
    }

    @JvmStatic
    fun sendAudioBookUncompleteEvent(audioBook: AudioBook) {
        for (provider in providers) {
            // Same audiobook event shape, sent as the uncomplete counterpart of
            // sendAudioBookCompleteEvent.
            provider.sendAudioBookUncompleteEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    @JvmStatic
    fun sendBannerClickEvent(item: BannerPlaylist?, position: Int) {
        if (item != null) {
            // Title and link URL become "" when null. The literal "Banner" and the fixed 4 go in
            // as the second and third constructor arguments, the same in the view event.
            val promotionEvent = PromotionEvent(
                item.title ?: "",
                "Banner",
                4,
                item.linkUrl ?: ""
            )
            // The slot is set after construction because the four-argument constructor call does
            // not take it. The list position is sent unchanged.
            promotionEvent.creativeSlot = position
            for (provider in providers) {
                provider.sendBannerClickEvent(promotionEvent)
            }
        }
    }

    @JvmStatic
    fun sendBannerViewEvent(item: BannerPlaylist?, position: Int) {
        if (item != null) {
            // Same promotion values as the click event, so one banner's view and click share name,
            // type and link.
            val promotionEvent = PromotionEvent(
                item.title ?: "",
                "Banner",
                4,
                item.linkUrl ?: ""
            )
            promotionEvent.creativeSlot = position
            for (provider in providers) {
                provider.sendBannerViewEvent(promotionEvent)
            }
        }
    }

    @JvmStatic
    fun sendCreatePlaylist() {
        // No payload; each provider decides what to record.
        for (provider in providers) {
            provider.sendCreatePlaylist()
        }
    }

    @JvmStatic
    fun sendCreateVideoPlaylist() {
        // No payload, the video-playlist counterpart of sendCreatePlaylist.
        for (provider in providers) {
            provider.sendCreateVideoPlaylist()
        }
    }

    /**
     * A method that sends some custom events to the analytics provider,
     * which provides to collect the needed specific information
     *
     * @param clickData Contains some information about the search result which the user clicked
     */
    @JvmStatic
    fun sendCustomSearchEvent(clickData: ClickData?) {
        // A null click, or one with a null or empty sectionName, sends nothing.
        if (clickData == null || clickData.sectionName.isNullOrEmpty()) {
            return
        }

        // The event depends on the clicked object's type. Any other type, such as a Song, leaves
        // the event null, but the section name is still sent to every provider.
        val extractedEvent = when (clickData.any) {
            is Album -> {
                val album = clickData.any
                val albumId = album.id ?: ""
                val albumName = album.name ?: ""
                val albumArtistId = album.artist?.id ?: ""
                val albumArtistName = album.artist?.name ?: ""

                ExtractedEvent(
                        albumId = albumId,
                        albumName = albumName,
                        artistId = albumArtistId,
                        artistName = albumArtistName,
                        contentType = "Album"
                )
            }
            is Playlist -> {
                val playlist = clickData.any
                val playlistId = playlist.id ?: ""
                // Same owner classification as the queue events, except that the current-user test
                // here is AccountHelper.isCurrentUser.
                val playlistName = playlist.name ?: playlist.description ?: ""
                val playlistAuthor = playlist.user?.let {
                    if (it.effectiveUserId == 3947951L) {
                        "fizyPlaylist"
                    } else {
                        it.effectiveUserId
                        if (AccountHelper.getInstance().isCurrentUser(it)) "UserList" else "ListByAnotherFizyUser"
                    }
                } ?: ""
                val playlistType = playlist.type ?: ""
                // Despite the variable name, this is the playlist's cluster names, sent as
                // clusterTypeString.
                val youtubePlaylistType = playlist.getPlaylistClusterNames()

                ExtractedEvent(
                        playlistId = playlistId,
                        playlistName = playlistName,
                        playlistUserType = playlistAuthor,
                        sourcePlaylistType = playlistType,
                        clusterTypeString = youtubePlaylistType,
                        contentType = "Playlist"
                )
            }
            is Artist -> {
                val artist = clickData.any
                // Artist id and name are passed without defaults, so nulls reach the event as they
                // are.
                val artistId = artist.id
                val artistName = artist.name
                val artistGenre = artist.getArtistClusterNames()

                ExtractedEvent(
                        artistId = artistId,
                        artistName = artistName,
                        clusterTypeString = artistGenre
                )
            }
            is PlaylistTheme -> {
                val playlistTheme = clickData.any
                // The theme name is the only field set, and it goes into genreName.
                val playlistThemeName = playlistTheme.name

                ExtractedEvent(
                        genreName = playlistThemeName
                )
            }
            else -> null
        }

        // Providers receive the possibly null event together with the non-empty section name.
        providers.forEach {
            it.sendCustomSearchEvent(extractedEvent, clickData.sectionName)
        }
    }

    @JvmStatic
    fun sendDeepLinkEvent(deepLinkUrl: String, deepLinkType: Int) {
        // An empty URL sends nothing. The int type is turned into a name first, so providers never
        // see the raw number.
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            val deepLinkTypeName = getDeepLinkTypeName(deepLinkType)
            providers.forEach {
                it.sendDeepLinkEvent(deepLinkUrl, deepLinkTypeName = deepLinkTypeName)
            }
        }
    }

    @JvmStatic
    fun sendEpisodeCachedEvent(episodeWrapper: EpisodeWrapper?) {
        if (episodeWrapper == null) {
            return
        }

        // Episode events put the publisher in both artistName and mainArtistName, the podcast id
        // (as a string) and name in sourceId and sourceName, and the fixed mediaType 5.
        val extractedEvent: ExtractedEvent = ExtractedEvent(
                mediaId = episodeWrapper.id,
                mediaName = episodeWrapper.name,
                artistName = episodeWrapper.publisher,
                mainArtistName = episodeWrapper.publisher,
                sourceId = episodeWrapper.podcastId.toString(),
                sourceName = episodeWrapper.podcastName,
                categoryIdList = episodeWrapper.categoryIdList,
                categoryName = episodeWrapper.categoryName,
                mediaType = 5
        )

        providers.forEach {
            it.sendEpisodeCachedEvent(extractedEvent)
        }
    }

    @JvmStatic
    fun sendEpisodeComplaint(episodeWrapper: EpisodeWrapper?) {
        if (episodeWrapper == null) {
            return
        }
        // Same episode mapping as the cached event, sent as a complaint.
        val extractedEvent = ExtractedEvent(
                mediaId = episodeWrapper.id,
                mediaName = episodeWrapper.name,
                artistName = episodeWrapper.publisher,
                mainArtistName = episodeWrapper.publisher,
                sourceId = episodeWrapper.podcastId.toString(),
                sourceName = episodeWrapper.podcastName,
                categoryIdList = episodeWrapper.categoryIdList,
                categoryName = episodeWrapper.categoryName,
                mediaType = 5
        )

        providers.forEach {
            it.sendEpisodeComplaint(extractedEvent)
        }
    }

    @JvmStatic
    fun sendEpisodeLiked(episodeWrapper: EpisodeWrapper) {
        providers.forEach {
            // The parameter is non-null, so there is no early return. One event is built per
            // provider.
            it.sendEpisodeLiked(ExtractedEvent(
                    mediaId = episodeWrapper.id,
                    mediaName = episodeWrapper.name,
                    artistName = episodeWrapper.publisher,
                    mainArtistName = episodeWrapper.publisher,
                    sourceId = episodeWrapper.podcastId.toString(),
                    sourceName = episodeWrapper.podcastName,
                    categoryIdList = episodeWrapper.categoryIdList,
                    categoryName = episodeWrapper.categoryName,
                    mediaType = 5
            ))
        }
    }

    @JvmStatic
    private fun sendEpisodeStreamStartedEvent(extractedEvent: ExtractedEvent) {
        // Reached from sendMediaStreamed for media type 5, after the GA variant below.
        providers.forEach {
            it.sendEpisodeStreamStartedEvent(extractedEvent)
        }
    }

    @JvmStatic
    private fun sendEpisodeStreamStartedEventGA(extractedEvent: ExtractedEvent) {
        // Called first for media type 5, so providers see the GA start before the regular start.
        providers.forEach {
            it.sendEpisodeStreamStartedEventGA(extractedEvent)
        }
    }

    private fun sendEpisodeStreamCompleted(extractedEvent: ExtractedEvent, quartileInfo: Int) {
        // Reached from sendMediaStreamCompleted's first tier for media type 5. The quartileInfo
        // argument holds the elapsed seconds there.
        providers.forEach {
            it.sendEpisodeStreamStartedCompleted(extractedEvent, quartileInfo)
        }
    }

    private fun sendEpisodeStreamCompleted30(extractedEvent: ExtractedEvent, quartileInfo: Int) {
        // 30-second tier counterpart, which receives the same elapsed seconds.
        providers.forEach {
            it.sendEpisodeStreamStartedCompleted30(extractedEvent, quartileInfo)
        }
    }

    @JvmStatic
    fun sendExtraMenuClickEvent(baseMenuItem: BaseMenuItem) {

        // A null menuKey sends nothing. An empty key is still forwarded.
        baseMenuItem.menuKey?.let { _ ->
            providers.forEach {
                it.sendExtraMenuClickEvent(baseMenuItem.menuKey)
            }
        }

    }

    @JvmStatic
    fun sendGotoPodcastEvent(episodeWrapper: EpisodeWrapper?) {
        if (episodeWrapper == null) {
            return
        }
        // Same episode mapping as the other episode events.
        val extractedEvent = ExtractedEvent(
                mediaId = episodeWrapper.id,
                mediaName = episodeWrapper.name,
                artistName = episodeWrapper.publisher,
                mainArtistName = episodeWrapper.publisher,
                sourceId = episodeWrapper.podcastId.toString(),
                sourceName = episodeWrapper.podcastName,
                categoryIdList = episodeWrapper.categoryIdList,
                categoryName = episodeWrapper.categoryName,
                mediaType = 5
        )

        providers.forEach {
            it.sendGotoPodcastEvent(extractedEvent)
        }
    }

    @JvmStatic
    fun sendHideMedia(baseMedia: BaseMedia, analyticsDirection: AnalyticsDirection, mediaSource: FizyMediaSource) {
        if (baseMedia is Song) {
            // For a real media source, the source fields are copied onto the Song before the event
            // is built. The song object keeps these values afterwards, so later events built from
            // it carry this source too.
            if (mediaSource != FizyMediaSource.NONE && mediaSource != FizyMediaSource.UNKNOWN) {
                baseMedia.sourceCode = mediaSource.source
                baseMedia.sourceListId = mediaSource.listId
                baseMedia.sourceListName = mediaSource.listName
                baseMedia.moodName = mediaSource.moodName
                baseMedia.listType = mediaSource.listType
            }
            // Built after the copy, so sourceCode, sourceId and sourceName reflect the given
            // mediaSource. Only Song media is reported.
            val extractedEvent = ExtractedEvent(
                    mediaId = baseMedia.id ?: "",
                    mediaName = baseMedia.name ?: "",
                    albumId = baseMedia.album?.id ?: "",
                    albumName = baseMedia.album?.name ?: "",
                    artistId = baseMedia.artist?.id ?: "",
                    artistName = baseMedia.artist?.name ?: "",
                    mainArtistName = baseMedia.mainArtistName ?: "",
                    featuredArtistName = baseMedia.featuredArtistName ?: "",
                    provider = baseMedia.album?.provider?.providerName ?: "",
                    sourceCode = baseMedia.sourceCode,
                    sourceId = baseMedia.sourceListId,
                    sourceName = baseMedia.sourceListName,
                    isHidden = baseMedia.isHidden,
                    sourcePlaylistType = baseMedia.listTypeString ?: "",
                    clusterTypeString = baseMedia.clusterTypeString ?: "",
                    container = baseMedia.container ?: ""
            )

            providers.forEach {
                // The direction is passed next to the event rather than stored in it.
                it.sendHideMedia(extractedEvent, analyticsDirection)
            }
        }
    }

    @JvmStatic
    fun sendImpressionClickEvent(offers: List<Offer>, source: String = "Paketler") {
        // An empty list returns early.
        if (offers.isEmpty()) {
            return
        }
        // Each valid offer is sent separately. For example, three offers where one has price 0.0
        // give two events, or six provider calls in total.
        offers.forEach { packet ->
            if (isOfferAbleToSend(packet)) {
                val extractedEvent = ECommerceEvent(
                        id = packet.offerId,
                        name = packet.packageName ?: "",
                        price = BigDecimal(packet.price).toDouble(),
                        currency = packet.priceUnit
                )
                providers.forEach {
                    it.sendImpressionClickEvent(extractedEvent, source)
                }
            }
        }
    }

    @JvmStatic
    fun sendImpressionDetailEvent(offers: List<Offer>, source: String = "Paketler") {
        // Same per-offer pattern as the click impression, through the detail method.
        if (offers.isEmpty()) {
            return
        }
        offers.forEach { packet ->
            if (isOfferAbleToSend(packet)) {
                val extractedEvent = ECommerceEvent(
                        id = packet.offerId,
                        name = packet.packageName ?: "",
                        price = BigDecimal(packet.price).toDouble(),
                        currency = packet.priceUnit
                )
                providers.forEach {
                    it.sendImpressionDetailEvent(extractedEvent, source)
                }
            }
        }
    }

    @JvmStatic
    fun sendImpressionEvent(packets: List<Offer>, source: String) {
        // Collects all valid offers so each provider gets them in one call, unlike the per-offer
        // click and detail variants.
        val extractedEvent = arrayListOf<ECommerceEvent>()
        packets.forEach { packet ->
            if (isOfferAbleToSend(packet)) {
                extractedEvent.add(ECommerceEvent(
                        id = packet.offerId,
                        name = packet.packageName ?: "",
                        price = BigDecimal(packet.price).toDouble(),
                        currency = packet.priceUnit
                ))
            }
        }

        // When no offer passes the gate, the list stays empty and no provider is called. This
        // method has no default for source.
        providers.forEach {
            if (extractedEvent.isNotEmpty()) {
                it.sendImpressionEvent(extractedEvent, source)
            }
        }
    }

    @JvmStatic
    fun sendListCachedEvent(listName: String) {
        // An empty list name sends nothing.
        if (!TextUtils.isEmpty(listName)) {
            providers.forEach {
                it.sendListCachedEvent(listName)
            }
        }
    }

    @JvmStatic
    fun sendLogOutEvent() {
        // No payload.
        providers.forEach {
            it.sendLogOutEvent()
        }
    }

    @JvmStatic
    fun sendLoginAttemptEvent(eventAction: String) {
        // The action string is forwarded unchecked.
        providers.forEach {
            it.sendLoginAttemptEvent(eventAction)
        }
    }

    private fun sendRadioStreamCompleted(extractedEvent: ExtractedEvent, providerTypeCode: Int) {
        // An event without a media id sends no radio completion. The second argument receives the
        // elapsed seconds from sendMediaStreamCompleted.
        if (extractedEvent.mediaId.isNullOrEmpty().not()) {
            providers.forEach { provider ->
                provider.sendRadioStreamStartedCompleted(
                    extractedEvent,
                    providerTypeCode
                )
            }
        }
    }

    private fun sendRadioStreamCompleted30(extractedEvent: ExtractedEvent, providerTypeCode: Int) {
        // Same media-id gate for the 30-second tier.
        if (extractedEvent.mediaId.isNullOrEmpty().not()) {
            providers.forEach { provider ->
                provider.sendRadioStreamStartedCompleted30(
                    extractedEvent,
                    providerTypeCode
                )
            }
        }
    }

    private fun sendSongStreamCompleted(
        streamingDataCompat: ExtractedEvent,
        completedPercentage: Int
    ) {
        // Unlike the radio path, there is no media-id check. The completedPercentage argument
        // receives the elapsed seconds from sendMediaStreamCompleted.
        for (provider in providers) {
            provider.sendSongStreamStartedCompleted(streamingDataCompat, completedPercentage)
        }
    }

    private fun sendSongStreamCompleted30(
        streamingDataCompat: ExtractedEvent,
        completedPercentage: Int
    ) {
        // 30-second counterpart, again without a media-id check.
        for (provider in providers) {
            provider.sendSongStreamStartedCompleted30(streamingDataCompat, completedPercentage)
        }
    }

    @JvmStatic
    fun sendSongCached(song: Song) {
        // Full song mapping. sourceId and sourceName stay nullable while the other text fields
        // default to "".
        val eventParams = ExtractedEvent(
                mediaId = song.id ?: "",
                mediaName = song.name ?: "",
                albumId = song.album?.id ?: "",
                albumName = song.album?.name ?: "",
                artistId = song.artist?.id ?: "",
                artistName = song.artist?.name ?: "",
                mainArtistName = song.mainArtistName ?: "",
                featuredArtistName = song.featuredArtistName ?: "",
                provider = song.album?.provider?.providerName ?: "",
                sourceCode = song.sourceCode,
                sourceId = song.sourceListId,
                sourceName = song.sourceListName,
                isHidden = song.isHidden,
                sourcePlaylistType = song.listTypeString.orEmpty(),
                clusterTypeString = song.clusterTypeString.orEmpty(),
                container = song.container.orEmpty()
        )
        // Sent to every provider by index.
        providers.indices.forEach {
            providers[it].sendSongCached(eventParams)
        }
    }

    private fun sendVideoStreamCompleted(extractedEvent : ExtractedEvent, duration: Int) {
        // Reached for media type 1 in the first completion tier. duration is the elapsed seconds.
        providers.forEach {
            it.sendVideoStreamStartedCompleted(extractedEvent, duration)
        }
    }

    private fun sendVideoStreamCompleted30(extractedEvent : ExtractedEvent, duration: Int){
        // Media type 1 in the 30-second tier.
        providers.forEach {
            it.sendVideoStreamStartedCompleted30(extractedEvent, duration)
        }
    }

    @JvmStatic
    fun sendVideoCached(video: Video) {

        // Reduced video mapping, read through getter-style calls.
        val extractedEvent = ExtractedEvent(
            mediaId = video.id ?: "",
            mediaName = video.name ?: "",
            artistName = video.artist?.name ?: "",
            mainArtistName = video.getMainArtistName() ?: "",
            featuredArtistName = video.getFeaturedArtistName() ?: "",
        )
        providers.forEach {
            it.sendVideoCached(extractedEvent)
        }
    }

    fun sendAudioBookStreamCompleted(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendAudioBookStreamCompleted(extractedEvent, stream)
        }
    }

    @JvmStatic
    fun sendLoginStatEvent(email: String?) {
        // A null or empty email sends nothing.
        if (!email.isNullOrEmpty()) {
            for (analyticsProvider in providers) {
                analyticsProvider.sendLoginStatEvent(email)
            }
        }
    }

    @JvmStatic
    fun sendLyricsRequestEvent(
        metadataCompat: MediaMetadataCompat?,
        lyricsType: LyricsType,
        lyricsFindId: String
    ) {
        // A null metadata object sends nothing.
        if (metadataCompat != null) {
            // Reads from two places: id, title, subtitle, URI and media type come from the
            // description, everything else from the metadata bundle. Album name uses the standard
            // metadata album key. sourceCode is read as a Long here.
            val extractedEvent = ExtractedEvent(
                mediaId = metadataCompat.description?.mediaId ?: "",
                mediaName = metadataCompat.description?.title?.toString() ?: "",
                albumId = metadataCompat.bundle?.getString("extra.media.album.id", "")
                    ?.let { it.trim() },
                albumName = metadataCompat.bundle?.getString("android.media.metadata.ALBUM", "")
                    ?.let { it.trim() },
                artistId = metadataCompat.bundle?.getString("extra.media.artist.id", "")
                    ?.let { it.trim() },
                artistName = metadataCompat.description?.subtitle?.toString() ?: "",
                mainArtistName = metadataCompat.bundle?.getString("extra.media.main.artists.name")
                    ?: "",
                featuredArtistName = metadataCompat.bundle?.getString("extra.media.featured.artists.name")
                    ?: "",
                provider = metadataCompat.bundle?.getString("extra.media.album.provider", "")
                    ?.let { it.trim() },
                mediaType = (metadataCompat.description?.extras?.getLong("extra.media.type", 0L)
                    ?: 0L).toInt(),
                sourceCode = metadataCompat.bundle?.getLong("extra.media.source.code", -1L)?.toInt()
                    ?: -1,
                sourceName = metadataCompat.bundle?.getString("extra.media.source.list_name", ""),
                sourceId = metadataCompat.bundle?.getString("extra.media.source.list_id", ""),
                sourceMoodName = metadataCompat.bundle?.getString("extra.media.source.mood", ""),
                playTypeString = getConnectionTypeString(
                    IOManager.getInstance().getCacheExpiry(
                        metadataCompat.description?.mediaId ?: "",
                        (metadataCompat.description?.extras?.getLong("extra.media.type", 0L) ?: 0L).toInt()
                    )
                ),
                uri = metadataCompat.description?.mediaUri?.toString() ?: "",
                sourcePlaylistType = metadataCompat.bundle?.getString(
                    "extra.media.source.list_type_string",
                    ""
                ) ?: "",
                clusterTypeString = metadataCompat.bundle?.getString(
                    "extra.media.source.cluster_type_string",
                    ""
                ) ?: "",
                container = metadataCompat.bundle?.getString("extra.media.source.container", "")
                    ?: "",
                categoryName = metadataCompat.bundle?.getString("extra.media.album.provider", "")
                    ?: "",
                categoryIdList = metadataCompat.bundle?.getString("extra.media.album.provider.id", "") ?: "",
                author = metadataCompat.bundle?.getString("extra_media_author", "") ?: "",
            )
            // The lyrics type name and the lyrics id are passed next to the event.
            val lyricsTypeName = getLyricsTypeName(lyricsType)
            for (analyticsProvider in providers) {
                analyticsProvider.sendLyricsRequest(extractedEvent, lyricsTypeName, lyricsFindId)
            }
        }
    }

    @JvmStatic
    fun sendMediaCached(media: BaseMedia?) {
        // Only songs and videos lead to a cached event. Episodes and every other type are ignored
        // here.
        when (media) {
            is Song -> sendSongCached(media)
            is Video -> sendVideoCached(media)
            is EpisodeWrapper -> {}
            else -> {}
        }
    }

    @JvmStatic
    fun sendMediaStreamCompleted(
        mediaDescriptionCompat: MediaDescriptionCompat,
        time: DurationAmount,
        seek: Float,
        playableMediaContent: PlayableMediaContent,
    ) {
        // Read as a Long, defaulting to 0 when the key or the extras are missing. Type 0 matches
        // no branch below, so such a stream only reaches FeedSaver.
        val mediaType =
            mediaDescriptionCompat.extras?.getLong("extra.media.type", 0L) ?: 0L
        val id = mediaDescriptionCompat.mediaId ?: ""
        val name = mediaDescriptionCompat.title?.toString() ?: ""
        // Album and artist ids are trimmed. The artist display names below are not.
        val albumID = (mediaDescriptionCompat.extras?.getString("extra.media.album.id", "") ?: "").trim()
        val albumName = (mediaDescriptionCompat.extras?.getString("extra.media.album.name", "") ?: "").trim()
        val artistID = (mediaDescriptionCompat.extras?.getString("extra.media.artist.id", "") ?: "").trim()
        val artistName = mediaDescriptionCompat.extras?.getString("extra.media.artist.name", "") ?: ""
        val mainArtistsName = mediaDescriptionCompat.extras?.getString("extra.media.main.artists.name", "") ?: ""
        val featuredArtistsName = mediaDescriptionCompat.extras?.getString("extra.media.featured.artists.name", "") ?: ""
        val albumProvider = (mediaDescriptionCompat.extras?.getString("extra.media.album.provider", "") ?: "").trim()
        // Read as an Int. Bundle's typed getters return the default when the stored value has
        // another type, so this key must be written as an Int or the code arrives as -1.
        val sourceCode = mediaDescriptionCompat.extras?.getInt("extra.media.source.code", -1) ?: -1
        val sourceListName = mediaDescriptionCompat.extras?.getString("extra.media.source.list_name", "") ?: ""
        val sourceListId = mediaDescriptionCompat.extras?.getString("extra.media.source.list_id", "") ?: ""
        val sourceMood = mediaDescriptionCompat.extras?.getString("extra.media.source.mood", "") ?: ""
        val searchKeyword = mediaDescriptionCompat.extras?.getString("extra.media.search.text", "") ?: ""
        val isSearchWithLyrics = mediaDescriptionCompat.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false
        // The connection type comes from the cache expiry of this media id and type, so the same
        // id with a different type can give a different value.
        val networkType = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(mediaDescriptionCompat.mediaId ?: "", mediaType.toInt()))
        // The device type name is sent in the bluetoothType field.
        val deviceType = CarModeManager.instance.getDeviceTypeName()
        val url = mediaDescriptionCompat.mediaUri?.toString() ?: ""

        val listTypeString = mediaDescriptionCompat.extras?.getString("extra.media.source.list_type_string", "") ?: ""
        val clusterTypeString = mediaDescriptionCompat.extras?.getString("extra.media.source.cluster_type_string", "") ?: ""
        val container = mediaDescriptionCompat.extras?.getString("extra.media.source.container", "") ?: ""
        // Read separately so it can be compared with the literal. A missing key gives "", which
        // yields 0.
        val actionFrom = mediaDescriptionCompat.extras?.getString("extra.media.source.action.from", "") ?: ""
        // 1 when the playback was started from a Peltedor story, else 0
        val isPeltedor = if (actionFrom == "peltedor") 1 else 0
        // The untrimmed album provider and album id are sent again as categoryName and
        // categoryIdList, next to the trimmed provider and albumId.
        val albumProviderString = mediaDescriptionCompat.extras?.getString("extra.media.album.provider", "") ?: ""
        val albumUuid = mediaDescriptionCompat.extras?.getString("extra.media.album.id", "") ?: ""
        val isShuffleType = mediaDescriptionCompat.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0
        val albumDate = mediaDescriptionCompat.extras?.getString("extra.media.album.date", "") ?: ""
        // The audiobook text fields have no default, so they stay null when their keys are absent.
        val parentId = mediaDescriptionCompat.extras?.getString("extra_media_parent_id")
        val author = mediaDescriptionCompat.extras?.getString("extra_media_author")
        val authorId = mediaDescriptionCompat.extras?.getString("extra_media_author_id")
        val translator = mediaDescriptionCompat.extras?.getString("extra_media_translator")
        val narrator = mediaDescriptionCompat.extras?.getString("extra_media_narrator")
        val tags = mediaDescriptionCompat.extras?.getString("extra_media_tags")
        val genre = mediaDescriptionCompat.extras?.getString("extra_media_genre")
        // The numeric and boolean audiobook fields default to 0, 0L or false when absent.
        val chapterOrder = mediaDescriptionCompat.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0
        val providerId = mediaDescriptionCompat.extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L
        val hasSeries = mediaDescriptionCompat.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false
        val isExplicit = mediaDescriptionCompat.extras?.getBoolean("extra.media.is_explicit", false) ?: false

        // seek is sent as playbackSpeed, and the content type is sent as its enum ordinal.
        val extractedEvent = ExtractedEvent(
            mediaId = id,
            mediaName = name,
            albumId = albumID,
            albumName = albumName,
            artistId = artistID,
            artistName = artistName,
            mainArtistName = mainArtistsName,
            featuredArtistName = featuredArtistsName,
            provider = albumProvider,
            mediaType = mediaType.toInt(),
            sourceCode = sourceCode,
            searchQuery = searchKeyword,
            sourceName = sourceListName,
            sourceId = sourceListId,
            sourceMoodName = sourceMood,
            playTypeString = networkType,
            bluetoothType = deviceType,
            uri = url,
            isLyricsMatch = isSearchWithLyrics,
            sourcePlaylistType = listTypeString,
            clusterTypeString = clusterTypeString,
            playbackSpeed = seek,
            container = container,
            fromStory = isPeltedor,
            categoryName = albumProviderString,
            categoryIdList = albumUuid,
            shuffleType = isShuffleType,
            genreName = genre,
            publishDate = albumDate,
            playableMediaContent = playableMediaContent.ordinal,
            parentId = parentId,
            author = author,
            authorId = authorId,
            translator = translator,
            narrator = narrator,
            tagNames = tags,
            chapterOrder = chapterOrder,
            audioBookProviderId = providerId,
            hasSeries = hasSeries,
            isExplicit = isExplicit,
        )

        // The elapsed time is turned into whole seconds once, and that value is used for FeedSaver
        // and for every completion call.
        val timeSeconds = time.toSeconds().toInt()
        // Saved for every stream, before the thresholds and whatever the media type, under the
        // current user's id.
        FeedSaver.getInstance().saveEvent(userProvider.currentUserId(), extractedEvent, timeSeconds)

        // Strict comparison. For example, 2.9 seconds reaches only FeedSaver, 10 seconds sends
        // tier one, and 31 seconds sends both tiers.
        if (time > streamTimeThreshold) {
            // Types 1, 2, 3, 5 and 6 have completion calls. Any other type, including the default
            // 0, sends none.
            when (extractedEvent.mediaType) {
                1 -> sendVideoStreamCompleted(extractedEvent, timeSeconds)
                2 -> sendSongStreamCompleted(extractedEvent, timeSeconds)
                3 -> sendRadioStreamCompleted(extractedEvent, timeSeconds)
                5 -> sendEpisodeStreamCompleted(extractedEvent, timeSeconds)
                6 -> sendAudioBookStreamCompleted(extractedEvent, timeSeconds)
            }
        }

        if (time > streamTimeThreshold30) {
            // Same type table for the 30-second tier. Each handler again receives the elapsed
            // seconds.
            when (extractedEvent.mediaType) {
                1 -> sendVideoStreamCompleted30(extractedEvent, timeSeconds)
                2 -> sendSongStreamCompleted30(extractedEvent, timeSeconds)
                3 -> sendRadioStreamCompleted30(extractedEvent, timeSeconds)
                5 -> sendEpisodeStreamCompleted30(extractedEvent, timeSeconds)
                6 -> sendAudioBookStreamCompleted30(extractedEvent, timeSeconds)
            }
        }
    }

    @JvmStatic
    fun sendMediaStreamed(
        item: MediaSessionCompat.QueueItem,
        ratio: Float = 1f,
        playableMediaContent: PlayableMediaContent
    ) {
        // A queue item without a description gives a null event, and nothing is sent.
        val extractedEvent = item.description?.let {
            // mediaType is read as a Long and narrowed to Int. The same value keys the
            // cache-expiry lookup behind connectionType. fromAction is 1 only when the action
            // source equals "peltedor", and 0 otherwise, including when it is absent.
            ExtractedEvent(
                mediaId = it.mediaId ?: "",
                mediaName = it.title?.toString() ?: "",
                albumId = (it.extras?.getString("extra.media.album.id", "") ?: "").trim(),
                albumName = (it.extras?.getString("extra.media.album.name", "") ?: "").trim(),
                artistId = (it.extras?.getString("extra.media.artist.id", "") ?: "").trim(),
                artistName = it.extras?.getString("extra.media.artist.name", "") ?: "",
                mainArtistName = it.extras?.getString("extra.media.main.artists.name", "") ?: "",
                featuredArtistName = it.extras?.getString("extra.media.featured.artists.name", "")
                    ?: "",
                provider = (it.extras?.getString("extra.media.album.provider", "") ?: "").trim(),
                sourceCode = it.extras?.getInt("extra.media.source.code", -1) ?: -1,
                sourceName = it.extras?.getString("extra.media.source.list_name", "") ?: "",
                sourceId = it.extras?.getString("extra.media.source.list_id", "") ?: "",
                sourceMoodName = it.extras?.getString("extra.media.source.mood", "") ?: "",
                searchQuery = it.extras?.getString("extra.media.search.text", "") ?: "",
                isLyricsMatch = it.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                playTypeString = getConnectionTypeString(IOManager.getInstance()
                    .getCacheExpiry(it.mediaId ?: "", it.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0)),
                bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                uri = it.mediaUri?.toString() ?: "",
                mediaType = it.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0,
                sourcePlaylistType = it.extras?.getString("extra.media.source.list_type_string", "") ?: "",
                clusterTypeString = it.extras?.getString("extra.media.source.cluster_type_string", "") ?: "",
                playbackSpeed = ratio,
                container = it.extras?.getString("extra.media.source.container", "") ?: "",
                fromStory = if (it.extras?.getString("extra.media.source.action.from", "") ?: "" == "peltedor") 1 else 0,
                categoryName = it.extras?.getString("extra.media.album.provider", "")?: "",
                categoryIdList = it.extras?.getString("extra.media.album.id", "")?: "",
                shuffleType = it.extras?.getInt("extra_media_is_shuffleType", 0)?: 0,
                publishDate = it.extras?.getString("extra.media.album.date", "") ?: "",
                playableMediaContent = playableMediaContent.ordinal,
                parentId = it.extras?.getString("extra_media_parent_id"),
                author = it.extras?.getString("extra_media_author"),
                authorId = it.extras?.getString("extra_media_author_id"),
                translator = it.extras?.getString("extra_media_translator"),
                narrator = it.extras?.getString("extra_media_narrator"),
                tagNames = it.extras?.getString("extra_media_tags"),
                genreName = it.extras?.getString("extra_media_genre"),
                chapterOrder = it.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                audioBookProviderId = it.extras?.getLong("extra.media.audiobook.provider.id", 0) ?: 0L,
                hasSeries = it.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                isExplicit = it.extras?.getBoolean("extra.media.is_explicit", false) ?: false
            )
        }

        extractedEvent?.let {
            // Media type codes: 1 video, 2 song, 3 radio, 5 episode, 6 audiobook
            when (it.mediaType) {
                2 -> {
                    // Song starts go through a gate that drops events whose sourceCode is -1, the
                    // default when the extra is missing.
                    sendSongStreamStartedEvent(it)
                }
                // Video starts use the same sourceCode gate as songs.
                1 -> sendVideoStreamStartedEvent(it)
                // Radio starts need a non-empty media id.
                3 -> sendRadioStreamStarted(it)
                5 -> {
                    // The GA variant is sent first, then the regular episode start.
                    sendEpisodeStreamStartedEventGA(it)
                    sendEpisodeStreamStartedEvent(it)
                }
                6 -> {
                    // Audiobook starts have no gate.
                    sendAudioBookStreamStartedEvent(it)
                }
            }
        }
    }

    @JvmStatic
    fun sendNewestAlbumClick(album: Album?) {
        // A null album sends nothing. The payload matches the other album events.
        album?.let {
            val event = ExtractedEvent(
                albumId = it.id ?: "",
                albumName = it.name ?: "",
                artistId = it.artist?.id ?: "",
                artistName = it.artist?.name ?: "",
                contentType = "Album"
            )
            providers.forEach { provider ->
                provider.sendNewestAlbumClick(event)
            }
        }
    }

    @JvmStatic
    fun sendNonLoginUserInfo() {
        // No payload.
        providers.forEach { provider ->
            provider.sendNonLoginUserInfo()
        }
    }

    @JvmStatic
    fun sendOnBoardingComplete(onBoardingStep: Int) {
        // The step number is forwarded unchanged.
        providers.forEach { provider ->
            provider.sendOnBoardingComplete(onBoardingStep)
        }
    }

    @JvmStatic
    fun sendOnBoardingSelectedArtists(list: List<Artist>) {
        // An empty list sends nothing. Each artist gives one event, in list order, and each event
        // reaches all providers before the next artist's event is built.
        if (list.isNotEmpty()) {
            list
                .map {
                    ExtractedEvent(
                        artistId = it.id,
                        artistName = it.name,
                        clusterTypeString = it.getArtistClusterNames()
                    )
                }
                .forEach { event ->
                    providers.forEach { provider ->
                        provider.sendOnBoardingArtist(event)
                    }
                }
        }
    }

    @Deprecated("")
    @JvmStatic
    fun sendOpenKaraoke(singable: BaseMedia?) {
        singable?.let {
            // Songs get the full mapping and videos the reduced one. Any other BaseMedia gives
            // null.
            val event = when(it) {
                is Song -> {
                    ExtractedEvent(
                        mediaId = it.id ?: "",
                        mediaName = it.name ?: "",
                        albumId = it.album?.id ?: "",
                        albumName = it.album?.name ?: "",
                        artistId = it.artist?.id?: "",
                        artistName = it.artist?.name ?: "",
                        mainArtistName = it.mainArtistName ?: "",
                        featuredArtistName = it.featuredArtistName ?: "",
                        provider = it.album?.provider?.providerName ?: "",
                        sourceCode = it.sourceCode,
                        sourceId = it.sourceListId,
                        sourceName = it.sourceListName,
                        isHidden = it.isHidden,
                        sourcePlaylistType = it.listTypeString ?: "",
                        clusterTypeString = it.clusterTypeString ?: "",
                        container = it.container ?: ""
                    )
                }
                is Video -> {
                    ExtractedEvent(
                        mediaId = it.id ?: "",
                        mediaName = it.name ?: "",
                        artistName = it.artist?.name?: "",
                        mainArtistName = it.mainArtistName ?: "",
                        featuredArtistName = it.featuredArtistName ?: "",
                        )
                }
                else -> null
            }
            
            // A null event is skipped for each provider, so unsupported media send nothing.
            providers.forEach { provider ->
                event?.let { provider.sendOpenKaraoke(it) }
            }
        }
    }

    @JvmStatic
    fun sendPlayListCachedEvent(playlist: Playlist?) {
        playlist?.let {
            // Inside the let, the code reads the outer playlist directly, and the inner let's it
            // is the user.
            val event = ExtractedEvent(
                playlistId = playlist.id ?: "",
                playlistName = playlist.name ?: playlist.description ?: "",
                playlistUserType = playlist.user?.let {
                    // A third owner check: here a user list is decided by
                    // AccountHelper.isUserOwnList, and a null user gives "".
                    when {
                        it.effectiveUserId == 3947951L -> "fizyPlaylist"
                        AccountHelper.getInstance().isUserOwnList(it) -> "UserList"
                        else -> "ListByAnotherFizyUser"
                    }
                } ?: "",
                sourcePlaylistType = playlist.type ?: "",
                clusterTypeString = playlist.getPlaylistClusterNames(),
                contentType = "Playlist"
            )
            providers.forEach { provider ->
                provider.sendPlaylistCachedEvent(event)
            }
        }
    }

    @JvmStatic
    fun sendPlaylistFollowed(playlist: Playlist?) {
        // A null playlist sends nothing.
        playlist ?: return

        // Local helper that returns null for a missing user, turned into "" below. Otherwise the
        // fixed id comes first, then AccountHelper.isCurrentUser.
        fun getPlaylistOwnerSelectionType(user: User?): String? {
            if (user != null) {
                return when {
                    user.getEffectiveUserId() == 3947951L -> "fizyPlaylist"
                    else -> {
                        user.getEffectiveUserId()
                        if (AccountHelper.getInstance().isCurrentUser(user)) "UserList" else "ListByAnotherFizyUser"
                    }
                }
            }
            return null
        }

        // The name falls back to the description, then to "". The event is handed to every
        // provider inside let.
        ExtractedEvent(
            playlistId = playlist.getId() ?: "",
            playlistName = playlist.getName() ?: playlist.getDescription() ?: "",
            playlistUserType = getPlaylistOwnerSelectionType(playlist.getUser()) ?: "",
            contentType = "Playlist",
            sourcePlaylistType = playlist.getType() ?: "",
            clusterTypeString = playlist.getPlaylistClusterNames()
        ).let {
            for (i in providers.indices) {
                providers[i].sendPlaylistFollowed(it)
            }
        }
    }

    @JvmStatic
    fun sendPodcastComplaint(podcast: Podcast?) {
        // A null podcast sends nothing.
        podcast ?: return

        // Podcast events set sortName to "" explicitly, and take category ids and names from the
        // podcast's list getters.
        ExtractedEvent(
            mediaId = podcast.id.toString(),
            mediaName = podcast.name,
            artistName = podcast.publisher,
            mainArtistName = podcast.publisher,
            sortName = "",
            categoryIdList = podcast.getCategoryIdList(),
            categoryName = podcast.getCategoryNameList()
        ).let {
            for (i in providers.indices) {
                providers[i].sendPodcastComplaint(it)
            }
        }
    }

    @JvmStatic
    fun sendPodcastLiked(podcast: Podcast) {
        for (i in providers.indices) {
            // The parameter is non-null. One event is built per provider.
            providers[i].sendPodcastLiked(ExtractedEvent(
                mediaId = podcast.id.toString(),
                mediaName = podcast.name,
                artistName = podcast.publisher,
                mainArtistName = podcast.publisher,
                sortName = "",
                categoryIdList = podcast.getCategoryIdList(),
                categoryName = podcast.getCategoryNameList()
            ))
        }
    }

    @JvmStatic
    fun sendPodcastNotified(podcast: Podcast) {
        for (i in providers.indices) {
            // Same podcast mapping, sent as a notify event.
            providers[i].sendPodcastNotified(ExtractedEvent(
                mediaId = podcast.id.toString(),
                mediaName = podcast.name,
                artistName = podcast.publisher,
                mainArtistName = podcast.publisher,
                sortName = "",
                categoryIdList = podcast.getCategoryIdList(),
                categoryName = podcast.getCategoryNameList()
            ))
        }
    }

    @JvmStatic
    fun sendPodcastPageView(podcast: Podcast?) {
        // A null podcast sends nothing.
        podcast ?: return

        ExtractedEvent(
            mediaId = podcast.id.toString(),
            mediaName = podcast.name,
            artistName = podcast.publisher,
            mainArtistName = podcast.publisher,
            sortName = "",
            categoryIdList = podcast.getCategoryIdList(),
            categoryName = podcast.getCategoryNameList()
        ).let {
            for (i in providers.indices) {
                providers[i].sendPodcastPageView(it)
            }
        }
    }

    @JvmStatic
    fun sendPodcastSortEvent(podcast: Podcast?, filterType: SelectOption) {
        // A filter id of 0 or a null podcast sends nothing.
        if (filterType.id == 0 || podcast == null) return

        // sortName comes from sortIdToText. For example, id 3 gives "Oldest to newest", while id 1
        // gives "" but is still sent.
        ExtractedEvent(
            sortName = sortIdToText(filterType.id),
            mediaId = podcast.id.toString(),
            mediaName = podcast.name,
            artistName = podcast.publisher,
            mainArtistName = podcast.publisher,
            categoryIdList = podcast.getCategoryIdList(),
            categoryName = podcast.getCategoryNameList()
        ).let {
            for (i in providers.indices) {
                providers[i].sendPodcastSortEvent(it)
            }
        }
    }

    @JvmStatic
    fun sendPopupActionButtonClick(name: String?, id: Int? = null) {
        // A null or empty name sends nothing. The button id is optional, and no media event is
        // attached.
        if (name == null || TextUtils.isEmpty(name)) return

        sendPopupActionButtonClickImpl(name = name, id = id, event = null)
    }

    private fun sendPopupActionButtonClickImpl(
            name: String?,
            id: Int? = null,
            event: ExtractedEvent? = null
    ) {
        // Repeats the name check, so every path into the provider call is guarded, including calls
        // from the New variant.
        if (name == null || TextUtils.isEmpty(name)) return

        // Providers receive the name, the optional id and the possibly null event.
        for (i in providers.indices) {
            providers[i].sendPopupActionButtonClick(name, id, event)
        }
    }

    /*
     * Turns a song, video, episode, queue item or search entry into an analytics
     * event and reports the popup action with it.
     */
    @JvmStatic
    fun sendPopupActionButtonClickNew(vectorName: String?, media: Any?) {
        // A null or empty name sends nothing, before any media conversion work.
        if (vectorName == null || TextUtils.isEmpty(vectorName)) return
        // The event depends on the media's type. An unsupported type gives null, and the popup is
        // still reported.
        val extractedEvent = when (media) {

            is Song -> {
                val songId = media.id ?: ""
                val songName = media.name ?: ""
                val albumId = media.album?.id ?: ""
                val albumName = media.album?.name ?: ""
                val mainArtistId = media.artist?.id ?: ""
                val mainArtistName = media.artist?.name ?: ""
                val mainArtistsName = media.mainArtistName ?: ""
                val featuredArtistsName = media.featuredArtistName ?: ""
                val albumProvider = media.album?.provider?.providerName ?: ""
                val sourceCode = media.sourceCode
                val sourceListId = media.sourceListId
                val sourceListName = media.sourceListName

                // The Song's hidden flag is read through the isHidden() call form.
                val nowIsTruncated = media.isHidden()
                val listTypeString = media.listTypeString ?: ""
                val clusterTypeString = media.clusterTypeString ?: ""
                val container = media.container ?: ""

                ExtractedEvent(
                    mediaId = songId,
                    mediaName = songName,
                    albumId = albumId,
                    albumName = albumName,
                    artistId = mainArtistId,
                    artistName = mainArtistName,
                    mainArtistName = mainArtistsName,
                    featuredArtistName = featuredArtistsName,
                    provider = albumProvider,
                    sourceCode = sourceCode,
                    sourceId = sourceListId,
                    sourceName = sourceListName,
                    isHidden = nowIsTruncated,
                    sourcePlaylistType = listTypeString,
                    clusterTypeString = clusterTypeString,
                    container = container
                )

            }
            is Video -> {
                val videoId = media.id ?: ""
                val videoName = media.name ?: ""
                val artistName = media.artist?.name ?: ""
                val mainArtistName = media.mainArtistName ?: ""
                val featuredArtistName = media.featuredArtistName ?: ""

                ExtractedEvent(
                    mediaId = videoId,
                    mediaName = videoName,
                    artistName = artistName,
                    mainArtistName = mainArtistName,
                    featuredArtistName = featuredArtistName
                )
            }

            is EpisodeWrapper -> {
                // For an episode, the publisher fills both artist fields, the podcast id and name
                // become the source, and mediaType is fixed at 5.
                val mediaId = media.id
                val mediaTitle = media.name
                val authorName = media.publisher
                val publisher = media.publisher
                val parentId = media.podcastId.toString()
                val parentName = media.podcastName
                val tags = media.categoryIdList
                val genre = media.categoryName

                ExtractedEvent(
                    mediaId = mediaId,
                    mediaName = mediaTitle,
                    artistName = authorName,
                    mainArtistName = publisher,
                    mediaType = 5,
                    sourceId = parentId,
                    sourceName = parentName,
                    categoryName = genre,
                    categoryIdList = tags
                )
            }

            is MediaSessionCompat.QueueItem -> {
                val description = media.description

                // A queue item without a description gives a null event, but the popup click is
                // still sent.
                if (description != null) {
                    // Read as a Long and narrowed. It is used both as mediaType and as the key for
                    // the cache-expiry lookup.
                    val playableType = description.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0

                    val mediaId = description.mediaId ?: ""
                    val mediaTitle = description.title?.toString() ?: ""
                    val parentId = (description.extras?.getString("extra.media.album.id", "") ?: "").trim()
                    val parentName = (description.extras?.getString("extra.media.album.name", "") ?: "").trim()
                    val mainArtistId = (description.extras?.getString("extra.media.artist.id", "") ?: "").trim()
                    val mainArtistName = description.extras?.getString("extra.media.artist.name", "") ?: ""
                    val mainArtistsName = description.extras?.getString("extra.media.main.artists.name", "") ?: ""
                    val featuredArtistsName = description.extras?.getString("extra.media.featured.artists.name", "") ?: ""
                    val albumProvider = (description.extras?.getString("extra.media.album.provider", "") ?: "").trim()
                    // Read with getInt, so the code must be stored as an Int to come through.
                    // Otherwise -1 is sent.
                    val sourceCode = description.extras?.getInt("extra.media.source.code", -1) ?: -1
                    val sourceListName = description.extras?.getString("extra.media.source.list_name", "") ?: ""
                    val sourceListId = description.extras?.getString("extra.media.source.list_id", "") ?: ""
                    val sourceMood = description.extras?.getString("extra.media.source.mood", "") ?: ""
                    val sourceSearchText = description.extras?.getString("extra.media.search.text", "") ?: ""
                    val sourceSearchByLyrics = description.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false
                    val connectionType = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(description.mediaId ?: "", playableType))


                    // The device type name, sent as bluetoothType.
                    val battery = CarModeManager.instance.getDeviceTypeName()
                    // The media URI as a string, or "" when absent.
                    val drive = description.mediaUri?.toString() ?: ""
                    val listTypeString = description.extras?.getString("extra.media.source.list_type_string", "") ?: ""
                    val clusterTypeString = description.extras?.getString("extra.media.source.cluster_type_string", "") ?: ""
                    val container = description.extras?.getString("extra.media.source.container", "") ?: ""
                    // Only the exact value "peltedor" gives 1. A missing key, missing extras or any
                    // other value gives 0.
                    val curPlaySrc =
                        if ((description.extras?.getString("extra.media.source.action.from", "") ?: "") == "peltedor") 1 else 0
                    // The untrimmed album provider goes to categoryName and the album id to
                    // categoryIdList, as in the stream events.
                    val track = description.extras?.getString("extra.media.album.provider", "") ?: ""
                    val album = description.extras?.getString("extra.media.album.id", "") ?: ""
                    val isShuffle = description.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0
                    val channelOrDate = description.extras?.getString("extra.media.album.date", "") ?: ""
                    // A queue item carries no playable content type here, so the NONE ordinal is
                    // sent.
                    val isPlayableContent = PlayableMediaContent.NONE.ordinal
                    val parentIdNew = description.extras?.getString("extra_media_parent_id")
                    val author = description.extras?.getString("extra_media_author")
                    val authorId = description.extras?.getString("extra_media_author_id")
                    val translator = description.extras?.getString("extra_media_translator")
                    val narrator = description.extras?.getString("extra_media_narrator")
                    val tags = description.extras?.getString("extra_media_tags")
                    val genre = description.extras?.getString("extra_media_genre")
                    val chapterOrder = description.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0
                    val providerId = description.extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L
                    val hasSeries = description.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false
                    val explicit = description.extras?.getBoolean("extra.media.is_explicit", false) ?: false

                    // Playback speed is fixed at 1.0 and isPreview at false for popup events.
                    ExtractedEvent(
                        mediaId = mediaId,
                        mediaName = mediaTitle,
                        albumId = parentId,
                        albumName = parentName,
                        artistId = mainArtistId,
                        artistName = mainArtistName,
                        mainArtistName = mainArtistsName,
                        featuredArtistName = featuredArtistsName,
                        provider = albumProvider,
                        mediaType = playableType,
                        searchQuery = sourceSearchText,
                        sourceCode = sourceCode,
                        sourceId = sourceListId,
                        sourceName = sourceListName,
                        sourceMoodName = sourceMood,
                        playTypeString = connectionType,
                        bluetoothType = battery,
                        uri = drive,
                        isLyricsMatch = sourceSearchByLyrics,
                        sourcePlaylistType = listTypeString,
                        clusterTypeString = clusterTypeString,
                        playbackSpeed = 1.0f,
                        container = container,
                        fromStory = curPlaySrc,
                        categoryName = track,
                        categoryIdList = album,
                        shuffleType = isShuffle,
                        genreName = genre,
                        publishDate = channelOrDate,
                        playableMediaContent = isPlayableContent,
                        parentId = parentIdNew,
                        isPreview = false,
                        author = author,
                        authorId = authorId,
                        translator = translator,
                        narrator = narrator,
                        tagNames = tags,
                        chapterOrder = chapterOrder,
                        audioBookProviderId = providerId,
                        hasSeries = hasSeries,
                        isExplicit = explicit,
                    )
                } else null
            }

            is FastSearch ->
                media.extract(0)

            is HistoryItem ->
                media.extract()

            else -> null
        }

        // Goes through the guarded Impl with no button id.
        sendPopupActionButtonClickImpl(vectorName, null, extractedEvent)
    }

    @JvmStatic
    fun sendPopupActionCancelClick(vectorName: String?, menuScreen: Int? = null) {
        // A null or empty name sends nothing. menuScreen is passed on without a media event.
        if (vectorName != null && !TextUtils.isEmpty(vectorName)) {
            sendPopupActionCancelClickImpl(
                vectorName = vectorName,
                menuScreen = menuScreen,
                extractedEvent = null,
            )
        }
    }

    private fun sendPopupActionCancelClickImpl(
        vectorName: String?,
        menuScreen: Int? = null,
        extractedEvent: ExtractedEvent? = null
    ) {
        // Guards every caller, including the New variant, which has already checked.
        if (vectorName == null || TextUtils.isEmpty(vectorName)) return
        providers.forEach {
            it.sendPopupActionCancelClick(vectorName, menuScreen, extractedEvent)
        }
    }

    @JvmStatic
    fun sendPopupActionCancelClickNew(popupId: String?, mediaObject: Any?) {
        // A null or empty popup id sends nothing, before any conversion.
        if (popupId == null || TextUtils.isEmpty(popupId)) return

        // Same type-based conversion as sendPopupActionButtonClickNew. Unsupported objects give
        // null, and the cancel is still reported.
        val extractedEvent = when (mediaObject) {
            is Song -> ExtractedEvent(
                    mediaId = mediaObject.id ?: "", mediaName = mediaObject.name ?: "",
                    albumId = mediaObject.album?.id ?: "", albumName = mediaObject.album?.name ?: "",
                    artistId = mediaObject.artist?.id ?: "", artistName = mediaObject.artist?.name ?: "",
                    mainArtistName = mediaObject.mainArtistName ?: "",
                    featuredArtistName = mediaObject.featuredArtistName ?: "",
                    provider = mediaObject.album?.provider?.providerName ?: "",
                    sourceCode = mediaObject.sourceCode, sourceId = mediaObject.sourceListId,
                    sourceName = mediaObject.sourceListName, isHidden = mediaObject.isHidden,
                    sourcePlaylistType = mediaObject.listTypeString ?: "",
                    clusterTypeString = (mediaObject.clusterTypeString ?: ""),
                    container = mediaObject.container ?: ""
            )

            is Video -> {
                ExtractedEvent(
                        mediaId = mediaObject.id ?: "", mediaName = mediaObject.name ?: "",
                        artistName = mediaObject.artist?.name ?: "",
                        mainArtistName = mediaObject.mainArtistName ?: "",
                        featuredArtistName = mediaObject.featuredArtistName ?: ""
                )
            }

            is EpisodeWrapper -> {
                ExtractedEvent(
                        mediaId = mediaObject.id,
                        mediaName = mediaObject.name,
                        artistName = mediaObject.publisher,
                        mainArtistName = mediaObject.publisher,
                        sourceId = mediaObject.podcastId.toString(),
                        sourceName = mediaObject.podcastName,
                        mediaType = 5,
                        categoryName = mediaObject.categoryName,
                        categoryIdList = mediaObject.categoryIdList
                )
            }

            is MediaSessionCompat.QueueItem -> {
                // A missing description gives a null event.
                mediaObject.description?.let { description ->
                    // Media type stored as a long in the queue item extras
                    val mediaType = description.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0
                    // Mirrors the queue-item mapping of the button-click variant: trimmed ids, Int
                    // source code, fixed speed 1.0, NONE content and isPreview false.
                    ExtractedEvent(
                            mediaId = description.mediaId ?: "",
                            mediaName = description.title?.toString() ?: "",
                            albumId = (
                                description.extras?.getString("extra.media.album.id", "") ?: ""
                            ).trim(),
                            albumName = (
                                description.extras?.getString("extra.media.album.name", "") ?: ""
                            ).trim(),
                            artistId = (
                                description.extras?.getString("extra.media.artist.id", "") ?: ""
                            ).trim(),
                            artistName = description.extras?.getString(
                                "extra.media.artist.name",
                                ""
                            ) ?: "",
                            mainArtistName = description.extras?.getString(
                                "extra.media.main.artists.name",
                                ""
                            ) ?: "",
                            featuredArtistName = description.extras?.getString(
                                "extra.media.featured.artists.name",
                                ""
                            ) ?: "",
                            provider = (
                                (description.extras?.getString("extra.media.album.provider", "")
                                    ?: "")
                            ).trim(),
                            mediaType = mediaType,
                            sourceCode = description.extras?.getInt("extra.media.source.code", -1)
                                ?: -1,
                            sourceName = description.extras?.getString(
                                "extra.media.source.list_name",
                                ""
                            ) ?: "",
                            sourceId = description.extras?.getString(
                                "extra.media.source.list_id",
                                ""
                            ) ?: "",
                            sourceMoodName = description.extras?.getString(
                                "extra.media.source.mood",
                                ""
                            ) ?: "",
                            searchQuery = description.extras?.getString(
                                "extra.media.search.text",
                                ""
                            ) ?: "",
                            isLyricsMatch = description.extras?.getBoolean(
                                "extra.media.search.lyricsMatch",
                                false
                            )
                                ?: false,
                            sourcePlaylistType = description.extras?.getString(
                                "extra.media.source.list_type_string",
                                ""
                            ) ?: "",
                            clusterTypeString = description.extras?.getString(
                                "extra.media.source.cluster_type_string",
                                ""
                            )
                                ?: "",
                            playTypeString = (getConnectionTypeString(IOManager.getInstance().getCacheExpiry(
                                description.mediaId ?: "", mediaType
                            ))),
                            container = description.extras?.getString(
                                "extra.media.source.container",
                                ""
                            ) ?: "",
                            bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                            playbackSpeed = 1.0f,
                            uri = description.mediaUri?.toString() ?: "",
                            fromStory = if ((description.extras?.getString(
                                "extra.media.source.action.from",
                                ""
                            ) ?: "") == "peltedor") 1 else 0,
                            categoryName = description.extras?.getString("extra.media.album.provider", "")
                                ?: "",
                            categoryIdList = description.extras?.getString("extra.media.album.id", "")
                                ?: "",
                            shuffleType = description.extras?.getInt("extra_media_is_shuffleType", 0)
                                ?: 0,
                            genreName = description.extras?.getString("extra_media_genre"),
                            publishDate = description.extras?.getString("extra.media.album.date", "")
                                ?: "",
                            playableMediaContent = PlayableMediaContent.NONE.ordinal,
                            parentId = description.extras?.getString("extra_media_parent_id"),
                            isPreview = false,
                            author = description.extras?.getString("extra_media_author"),
                            authorId = description.extras?.getString("extra_media_author_id"),
                            translator = description.extras?.getString("extra_media_translator"),
                            narrator = description.extras?.getString("extra_media_narrator"),
                            tagNames = description.extras?.getString("extra_media_tags"),
                            chapterOrder = description.extras?.getInt("extra.media.audiobook.chapter.order", 0)
                                ?: 0,
                            audioBookProviderId = description.extras?.getLong("extra.media.audiobook.provider.id", 0L)
                                ?: 0L,
                            hasSeries = description.extras?.getBoolean("extra.media.audiobook.has.series", false)
                                ?: false,
                            isExplicit = description.extras?.getBoolean("extra.media.is_explicit", false)
                                ?: false
                    )
                }
            }

            is FastSearch -> mediaObject.extract(0)

            is HistoryItem -> mediaObject.extract()

            else -> null
        }

        // Forwarded through the guarded Impl with no menu screen.
        sendPopupActionCancelClickImpl(popupId, null, extractedEvent)
    }

    private fun sendPopupShowEventImpl(
        popupId: String?,
        extractedEvent: ExtractedEvent? = null
    ) {
        // A null or empty popup id sends nothing.
        if (popupId.isNullOrEmpty()) return

        for (provider in providers) {
            provider.sendPopupShowEvent(popupId, extractedEvent)
        }
    }

    @JvmStatic
    fun sendPopupShowEventNew(popupName: String?, mediaBase: Any?) {
        // Checked before the conversion, so no event is built for an unnamed popup.
        if (popupName.isNullOrEmpty()) return

        // Same type-based mapping as the other popup methods, written as an if chain. Unsupported
        // types give null.
        val event: ExtractedEvent? = if (mediaBase is Song) {
            ExtractedEvent(
                mediaId = mediaBase.id.orEmpty(),
                mediaName = mediaBase.name.orEmpty(),
                albumId = mediaBase.album?.id.orEmpty(),
                albumName = mediaBase.album?.name.orEmpty(),
                artistId = mediaBase.artist?.id.orEmpty(),
                artistName = mediaBase.artist?.name.orEmpty(),
                mainArtistName = mediaBase.mainArtistName.orEmpty(),
                featuredArtistName = mediaBase.featuredArtistName.orEmpty(),
                provider = mediaBase.album?.provider?.providerName.orEmpty(),
                sourceCode = mediaBase.sourceCode,
                sourceId = mediaBase.sourceListId,
                sourceName = mediaBase.sourceListName,
                isHidden = mediaBase.isHidden,
                sourcePlaylistType = mediaBase.listTypeString.orEmpty(),
                clusterTypeString = mediaBase.clusterTypeString.orEmpty(),
                container = mediaBase.container.orEmpty(),
            )
        } else if (mediaBase is Video) {
            // Id and name are positional, followed by the artist display names.
            ExtractedEvent(
                mediaBase.id.orEmpty(),
                mediaBase.name.orEmpty(),
                artistName = mediaBase.artist?.name.orEmpty(),
                mainArtistName = mediaBase.mainArtistName.orEmpty(),
                featuredArtistName = mediaBase.featuredArtistName.orEmpty(),
            )
        } else if (mediaBase is EpisodeWrapper) {
            ExtractedEvent(
                mediaId = mediaBase.id,
                mediaName = mediaBase.name,
                artistName = mediaBase.publisher,
                mainArtistName = mediaBase.publisher,
                mediaType = 5,
                sourceId = mediaBase.podcastId.toString(),
                sourceName = mediaBase.podcastName,
                categoryIdList = mediaBase.categoryIdList,
                categoryName = mediaBase.categoryName
            )
        } else if (mediaBase is MediaSessionCompat.QueueItem) {
            val mediaDescription = mediaBase.description
            // A missing description gives a null event, and the popup is still shown to providers.
            mediaDescription?.let {
                // Narrowed once and reused for mediaType and the connection-type lookup.
                val mediaType = it.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0
                ExtractedEvent(
                    mediaId = it.mediaId.orEmpty(),
                    mediaName = it.title?.toString().orEmpty(),
                    albumId = it.extras?.getString("extra.media.album.id", "")
                            .orEmpty().trim(),
                    albumName = it.extras?.getString("extra.media.album.name", "")
                        .orEmpty().trim(),
                    artistId = it.extras?.getString("extra.media.artist.id", "")
                        .orEmpty().trim(),
                    artistName = it.extras?.getString(
                        "extra.media.artist.name",
                        ""
                    ).orEmpty(),
                    mainArtistName = it.extras?.getString(
                        "extra.media.main.artists.name",
                        ""
                    ).orEmpty(),
                    featuredArtistName = it.extras?.getString(
                        "extra.media.featured.artists.name",
                        ""
                    ).orEmpty(),
                    provider = it.extras?.getString(
                        "extra.media.album.provider",
                        ""
                    ).orEmpty().trim(),
                    mediaType = mediaType,
                    sourceCode = it.extras?.getInt("extra.media.source.code", -1) ?: -1,
                    sourceName = it.extras?.getString(
                        "extra.media.source.list_name",
                        ""
                    ).orEmpty(),
                    sourceId = it.extras?.getString(
                        "extra.media.source.list_id",
                        ""
                    ).orEmpty(),
                    sourceMoodName = it.extras?.getString(
                        "extra.media.source.mood",
                        ""
                    ).orEmpty(),
                    searchQuery = it.extras?.getString("extra.media.search.text", "").orEmpty(),
                    isLyricsMatch = it.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                    playTypeString = getConnectionTypeString(
                        IOManager.getInstance().getCacheExpiry(it.mediaId.orEmpty(), mediaType)
                    ),
                    bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                    uri = it.mediaUri?.toString().orEmpty(),
                    sourcePlaylistType = it.extras?.getString("extra.media.source.list_type_string", "").orEmpty(),
                    clusterTypeString = it.extras?.getString("extra.media.source.cluster_type_string", "").orEmpty(),
                    container = it.extras?.getString("extra.media.source.container", "").orEmpty(),
                    playbackSpeed = 1f,
                    fromStory = if (it.extras?.getString("extra.media.source.action.from", "") == "peltedor") {
                        // 1 only when the action source is exactly "peltedor". A missing key,
                        // missing extras or any other value gives 0.
                        1
                    } else {
                        0
                    },
                    categoryName = it.extras?.getString("extra.media.album.provider", "").orEmpty(),
                    categoryIdList = it.extras?.getString("extra.media.album.id", "").orEmpty(),
                    shuffleType = it.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                    genreName = it.extras?.getString("extra_media_genre"),
                    publishDate = it.extras?.getString("extra.media.album.date", "")
                        ?: "",
                    playableMediaContent = PlayableMediaContent.NONE.ordinal,
                    parentId = it.extras?.getString("extra_media_parent_id"),
                    author = it.extras?.getString("extra_media_author"),
                    authorId = it.extras?.getString("extra_media_author_id"),
                    translator = it.extras?.getString("extra_media_translator"),
                    narrator = it.extras?.getString("extra_media_narrator"),
                    tagNames = it.extras?.getString("extra_media_tags"),
                    chapterOrder = it.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                    audioBookProviderId = it.extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L,
                    hasSeries = it.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                    isExplicit = it.extras?.getBoolean("extra.media.is_explicit", false) ?: false,
                )
            }
        } else if (mediaBase is FastSearch) {
            mediaBase.extract(0)
        } else if (mediaBase is HistoryItem) {
            mediaBase.extract()
        } else null

        // The possibly null event is sent through the Impl's empty-id guard.
        sendPopupShowEventImpl(popupName, event)
    }

    @JvmStatic
    fun sendPrejingleEvent(eventName: String, radioName: String, adName: String) {
        // The three strings are forwarded unchecked.
        for (provider in providers) {
            provider.sendPrejingleEvent(eventName, radioName, adName)
        }
    }

    @JvmStatic
    fun sendProfileCreate() {
        // No payload.
        for (provider in providers) {
            provider.sendProfileCreate()
        }
    }

    // promotion event functions
    @JvmStatic
    fun sendPromotionClickEvent(event: PromotionEvent) {
        // The caller builds the promotion event, and it is forwarded unchanged.
        for (provider in providers) {
            provider.sendPromotionClickEvent(event)
        }
    }

    @JvmStatic
    fun sendPromotionViewEvent(event: PromotionEvent) {
        // Forwarded unchanged, as with the click event.
        for (provider in providers) {
            provider.sendPromotionViewEvent(event)
        }
    }

    @JvmStatic
    fun sendPurchaseEvent(offer: Offer?, purchasedSuccessful: Boolean, source: String = "Paketler") {
        // Both successful and failed purchases are reported, with the flag passed on. An offer
        // failing the gate sends nothing.
        if (isOfferAbleToSend(offer)) {
            // The gate above has already ruled out a null offer, so the !! does not throw.
            val eCommerceEvent = ECommerceEvent(
                offer!!.offerId,
                name = offer.packageName.orEmpty(),
                price = BigDecimal(offer.price).toDouble(),
                currency = offer.priceUnit
            )

            for (provider in providers) {
                provider.sendPurchaseEvent(eCommerceEvent, purchasedSuccessful, source)
            }
        }
    }

    @JvmStatic
    private fun sendRadioStreamStarted(extractedEvent: ExtractedEvent) {
        // An event without a media id sends no radio start.
        if (extractedEvent.mediaId.isNullOrEmpty().not()) {
            for (provider in providers) {
                provider.sendRadioStreamStartedEvent(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendReadyListPageView(pageName: String?, pageId: String?) {
        // Both the name and the id must be non-empty. The name goes into categoryName and the id
        // into categoryIdList.
        if (pageName.isNullOrEmpty().not() && pageId.isNullOrEmpty().not()) {
            val extractedEvent = ExtractedEvent(categoryName = pageName, categoryIdList = pageId)
            for (provider in providers) {
                provider.sendReadyListPageView(extractedEvent)
            }
        }
    }

    /**
     * Sends the name of the screen that is viewed right now.
     * @param activity The activity that is being viewed.
     * @param screenName The screen name.
     * @param realScreenName Another name for the screen, nullable.
     */
    @JvmStatic
    fun sendRealScreenName(activity: Activity?, screenName: String?, realScreenName: String? = null) {
        // All three values, including nulls, are passed to every provider unfiltered.
        providers.indices.forEach {
            providers[it].sendRealScreenName(activity, screenName, realScreenName)
        }
    }

    @JvmStatic
    fun sendRegisterEvent() {
        // No payload.
        providers.indices.forEach {
            providers[it].sendRegisterEvent()
        }
    }

    /**
     * Sends the repeat mode event built from the media extras; only media of type 2 is reported.
     */
    @JvmStatic
    fun sendRepeatModeEvent(mediaMetadata: MediaMetadataCompat?) {
        // A null metadata object or description sends nothing.
        val description = mediaMetadata?.description ?: return
        // Returns when there are no extras, so the reads below can call the Bundle getters
        // directly.
        val extras = description.extras ?: return

        val mediaAssetContent = PlayableMediaContent.NONE
        // Stored as a Long and narrowed. The same value keys the connection-type lookup.
        val mediaType = extras.getLong("extra.media.type", 0L).toInt()
        val mediaId = description.mediaId ?: ""
        val mediaName = description.title?.toString() ?: ""
        val albumId = extras.getString("extra.media.album.id", "").trim()
        val albumName = extras.getString("extra.media.album.name", "").trim()
        val artistId = extras.getString("extra.media.artist.id", "").trim()
        val artistName = extras.getString("extra.media.artist.name", "")
        val mainArtistName = extras.getString("extra.media.main.artists.name", "")
        val featuredArtistName = extras.getString("extra.media.featured.artists.name", "")
        val providerName = extras.getString("extra.media.album.provider", "").trim()
        // Read with getInt, defaulting to -1 when the key is missing or holds another type.
        val sourceCode = extras.getInt("extra.media.source.code", -1)
        val sourceListName = extras.getString("extra.media.source.list_name", "")
        val sourceListId = extras.getString("extra.media.source.list_id", "")

        val sourceMood = extras.getString("extra.media.source.mood", "")
        val searchText = extras.getString("extra.media.search.text", "")
        val isLyricsMatched = extras.getBoolean("extra.media.search.lyricsMatch", false)

        // The connection type comes from the cache expiry of this media id and type. isPeltedor is
        // 1 only when the action-from extra matches the literal exactly, otherwise 0.
        val playerEventParams = ExtractedEvent(
                mediaId = mediaId,
                mediaName = mediaName,
                albumId = albumId,
                albumName = albumName,
                artistId = artistId,
                artistName = artistName,
                mainArtistName = mainArtistName,
                featuredArtistName = featuredArtistName,
                provider = providerName,
                mediaType = mediaType,
                searchQuery = searchText,
                sourceCode = sourceCode,
                sourceId = sourceListId,
                sourceName = sourceListName,
                sourceMoodName = sourceMood,
                playTypeString = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(mediaId, mediaType)),
                bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                uri = description.mediaUri?.toString() ?: "",
                isLyricsMatch = isLyricsMatched,
                sourcePlaylistType = extras.getString("extra.media.source.list_type_string", ""),
                clusterTypeString = extras.getString("extra.media.source.cluster_type_string", ""),
                playbackSpeed = 1.0f,
                container = extras.getString("extra.media.source.container", ""),
                fromStory = if (extras.getString("extra.media.source.action.from", "") == "peltedor") 1 else 0,
                categoryName = extras.getString("extra.media.album.provider", ""),
                categoryIdList = extras.getString("extra.media.album.id", ""),
                shuffleType = extras.getInt("extra_media_is_shuffleType", 0),
                genreName = extras.getString("extra_media_genre"),
                publishDate = extras.getString("extra.media.album.date", "") ?: "",
                playableMediaContent = mediaAssetContent.ordinal,
                parentId = extras.getString("extra_media_parent_id"),
                isPreview = false,
                author = extras.getString("extra_media_author"),
                authorId = extras.getString("extra_media_author_id"),
                translator = extras.getString("extra_media_translator"),
                narrator = extras.getString("extra_media_narrator"),
                tagNames = extras.getString("extra_media_tags"),
                chapterOrder = extras.getInt("extra.media.audiobook.chapter.order", 0),
                audioBookProviderId = extras.getLong("extra.media.audiobook.provider.id", 0L),
                hasSeries = extras.getBoolean("extra.media.audiobook.has.series", false),
                isExplicit = extras.getBoolean("extra.media.is_explicit", false)
        )

        // Every media type is mapped, but only type 2 reaches providers, so the event for any
        // other type is built and dropped.
        if (playerEventParams.mediaType == 2) {
            providers.indices.forEach {
                providers[it].sendRepeatModeEvent(playerEventParams)
            }
        }
    }

    /**
     * Sends the name of the screen.
     * @param pageName The page name.
     * @param bundle Optional bundle.
     */
    @JvmStatic
    fun sendScreenName(pageName: String, bundle: Bundle? = null) {
        // The optional bundle is passed through unchanged.
        providers.indices.forEach {
            providers[it].sendScreenName(pageName, bundle)
        }
    }

    /**
     * Sends search event
     * @param searchKeyword searchKeyword text;
     * @param fastSearch The [FastSearch] result item.
     * @param searchSource The search source.
     */
    @JvmStatic
    fun sendSearchEvent(searchKeyword: String?, fastSearch: FastSearch? = null, searchSource: String?) {
        // A null or empty keyword sends nothing.
        if (searchKeyword.isNullOrEmpty()) return

        // Without a FastSearch item, the lyrics-match flag is false.
        val hasLyric = fastSearch?.isLyricMatch() ?: false

        // The source goes into searchActionType. Only these three fields are set.
        val searchEventParams = ExtractedEvent(
                searchQuery = searchKeyword,
                searchActionType = searchSource,
                isLyricsMatch = hasLyric
        )

        providers.indices.forEach {
            providers[it].sendSearchEvent(searchEventParams)
        }
    }

    /**
     * Sends set public event for playlist.
     */
    @JvmStatic
    fun sendSetPlaylistPublic() {
        providers.indices.forEach {
            // No payload.
            providers[it].sendSetPlayListPublic()
        }
    }

    /**
     * Sends the playlist shared event.
     *
     * @param playlist The [Playlist] instance that is chosen to be shared.
     * @param sharing Share target, used to resolve the share app name.
     */
    @JvmStatic
    fun sendSharePlaylist(playlist: Playlist?, sharing: Int) {
        // A null playlist sends nothing.
        playlist ?: return

        val playlistId = playlist.id.orEmpty()
        val playlistName = playlist.name ?: playlist.description ?: ""
        // let, not ?.let: a null user reaches the when, gives null, and orEmpty turns that into
        // "".
        val ownerType = playlist.user.let {
            when {
                it == null -> null
                it.effectiveUserId == 3947951L -> "fizyPlaylist"
                else -> {
                    it.effectiveUserId
                    if (UserListChecker.getInstance().isUserList(it)) "UserList" else "ListByAnotherFizyUser"
                }
            }
        }.orEmpty()
        val playlistType = playlist.type.orEmpty()
        val playlistClusterNames = playlist.getPlaylistClusterNames()

        // "Playlist" goes into container here, while the other playlist events put it in
        // contentType.
        val eventParams = ExtractedEvent(
                playlistId = playlistId,
                playlistName = playlistName,
                playlistUserType = ownerType,
                container = "Playlist",
                sourcePlaylistType = playlistType,
                clusterTypeString = playlistClusterNames
        )

        // The copy adds the share app label before the gate is checked.
        val shareEventJson = eventParams.copy(sharedAppName = getShareAppName(sharing))

        // For example, a playlist with a null name and no description yields an empty name and
        // sends nothing.
        if (isShareAblePlaylist(shareEventJson)) {
            providers.indices.forEach {
                providers[it].sendPlaylistShared(shareEventJson)
            }
        }
    }

    @JvmStatic
    fun sendShareVideoPlaylist(videoPlaylist: VideoPlayList?, sharing: Int) {
        // A null video playlist sends nothing.
        videoPlaylist ?: return

        val videoPlaylistId = videoPlaylist.id.orEmpty()
        val videoPlaylistName = videoPlaylist.name ?: ""
        // The fixed-id branch gives the video-list literal rather than the playlist one. Otherwise
        // UserListChecker decides.
        val ownerType = videoPlaylist.user.let {
            it?.effectiveUserId
            when {
                it == null -> null
                it.effectiveUserId == 3947951L -> "fizyVideolist"
                UserListChecker.getInstance().isUserList(it) -> "UserList"
                else -> "ListByAnotherFizyUser"
            }
        }.orEmpty()

        // No list type or cluster names. "VideoPlaylist" goes into container.
        val clearParams = ExtractedEvent(
                playlistId = videoPlaylistId,
                playlistName = videoPlaylistName,
                playlistUserType = ownerType,
                container = "VideoPlaylist"
        )

        val shareEventJson = clearParams.copy(sharedAppName = getShareAppName(sharing))

        // Same id-and-name gate as playlist sharing, through the same provider method.
        if (isShareAblePlaylist(shareEventJson)) {
            providers.indices.forEach {
                providers[it].sendPlaylistShared(shareEventJson)
            }
        }
    }

    @Deprecated("")
    @JvmStatic
    fun sendSleepModeEvent(item: SleepModeState) {
        // Only the timer state has a duration. The off state and every other state give 0.
        val duration = if(item is SleepModeState.SleepModeOnTimer) {
            item.duration
        } else if(item is SleepModeState.SleepModeOff) {
            0L
        } else {
            0L
        }
        // The direction is always SONG_OPTIONS.
        providers.indices.forEach {
            providers[it].sendSleepOptionSelected(duration, AnalyticsDirection.SONG_OPTIONS)
        }
    }

    @JvmStatic
    fun sendSongDownloaded(media: BaseMedia?) {
        // Only a Song is reported, so null and videos send nothing.
        if (media is Song) {
            ExtractedEvent(
                mediaId = media.id.orEmpty(),
                mediaName = media.name.orEmpty(),
                albumId = media.album?.id.orEmpty(),
                albumName = media.album?.name.orEmpty(),
                artistId = media.artist?.id.orEmpty(),
                artistName = media.artist?.name.orEmpty(),
                mainArtistName = media.mainArtistName.orEmpty(),
                featuredArtistName = media.featuredArtistName.orEmpty(),
                provider = media.album?.provider?.providerName.orEmpty(),
                sourceCode = media.sourceCode,
                sourceId = media.sourceListId,
                sourceName = media.sourceListName,
                isHidden = media.isHidden,
                sourcePlaylistType = media.listTypeString.orEmpty(),
                clusterTypeString = media.clusterTypeString.orEmpty(),
                container = media.container.orEmpty()
            ).run {
                // Every provider receives the same event.
                for (provider in providers) {
                    provider.sendSongDownloaded(this)
                }
            }
        }
    }

    @JvmStatic
    fun sendSongLiked(mediaDescCompat: MediaDescriptionCompat?) {
        // Both the description and its extras must be present, otherwise nothing is sent.
        if (mediaDescCompat != null && mediaDescCompat.extras != null) {
            // The "extra.media.type" Long is narrowed to Int twice, once for streamingType and
            // once for the connection-type lookup, so both always get the same value. Album id and
            // provider are trimmed for albumId and provider but passed untrimmed as albumUUID and
            // providerName. The audiobook text fields have no orEmpty, so they stay null when
            // their keys are absent. isOpenedFromStory is 1 only for an exact "peltedor" match,
            // otherwise 0. Playback speed is fixed at 1.0 and audiobookType at NONE's ordinal for
            // this event.
            ExtractedEvent(
                mediaId = mediaDescCompat.mediaId.orEmpty(),
                mediaName = mediaDescCompat.title?.toString().orEmpty(),
                albumId = (mediaDescCompat.extras?.getString("extra.media.album.id", "").orEmpty()).trim(),
                albumName = (mediaDescCompat.extras?.getString("extra.media.album.name", "").orEmpty()).trim(),
                artistId = (mediaDescCompat.extras?.getString("extra.media.artist.id", "").orEmpty()).trim(),
                artistName = mediaDescCompat.extras?.getString("extra.media.artist.name", "").orEmpty(),
                mainArtistName = mediaDescCompat.extras?.getString("extra.media.main.artists.name", "").orEmpty(),
                featuredArtistName = mediaDescCompat.extras?.getString("extra.media.featured.artists.name", "").orEmpty(),
                provider = (mediaDescCompat.extras?.getString("extra.media.album.provider", "").orEmpty()).trim(),
                mediaType = mediaDescCompat.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0,
                searchQuery = mediaDescCompat.extras?.getString("extra.media.search.text", "").orEmpty(),
                sourceCode = mediaDescCompat.extras?.getInt("extra.media.source.code", -1) ?: -1,
                sourceId = mediaDescCompat.extras?.getString("extra.media.source.list_id", "").orEmpty(),
                sourceName = mediaDescCompat.extras?.getString("extra.media.source.list_name", "").orEmpty(),
                sourceMoodName = mediaDescCompat.extras?.getString("extra.media.source.mood", "").orEmpty(),
                playTypeString = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(mediaDescCompat.mediaId.orEmpty(), mediaDescCompat.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0)),
                bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                uri = mediaDescCompat.mediaUri?.toString().orEmpty(),
                isLyricsMatch = mediaDescCompat.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                sourcePlaylistType = mediaDescCompat.extras?.getString("extra.media.source.list_type_string", "").orEmpty(),
                clusterTypeString = mediaDescCompat.extras?.getString("extra.media.source.cluster_type_string", "").orEmpty(),
                playbackSpeed = 1.0F,
                container = mediaDescCompat.extras?.getString("extra.media.source.container", "").orEmpty(),
                fromStory = if (mediaDescCompat.extras?.getString("extra.media.source.action.from", "").orEmpty() == "peltedor") 1 else 0,
                categoryName = mediaDescCompat.extras?.getString("extra.media.album.provider", "").orEmpty(),
                categoryIdList = mediaDescCompat.extras?.getString("extra.media.album.id", "").orEmpty(),
                shuffleType = mediaDescCompat.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                publishDate = mediaDescCompat.extras?.getString("extra.media.album.date", "").orEmpty(),
                playableMediaContent = PlayableMediaContent.NONE.ordinal,
                parentId = mediaDescCompat.extras?.getString("extra_media_parent_id"),
                isPreview = false,
                author = mediaDescCompat.extras?.getString("extra_media_author"),
                authorId = mediaDescCompat.extras?.getString("extra_media_author_id"),
                translator = mediaDescCompat.extras?.getString("extra_media_translator"),
                narrator = mediaDescCompat.extras?.getString("extra_media_narrator"),
                tagNames = mediaDescCompat.extras?.getString("extra_media_tags"),
                genreName = mediaDescCompat.extras?.getString("extra_media_genre"),
                chapterOrder = mediaDescCompat.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                audioBookProviderId = mediaDescCompat.extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L,
                hasSeries = mediaDescCompat.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                isExplicit = mediaDescCompat.extras?.getBoolean("extra.media.is_explicit", false) ?: false
            ).run {
                for (provider in providers) {
                    provider.sendSongLiked(this)
                }
            }
        }
    }

    @JvmStatic
    fun sendSongRadioDirection(media: BaseMedia?, direction: AnalyticsDirection?) {
        // Needs a Song and a non-null direction. The direction is passed next to the event.
        if (media is Song && direction != null) {
            ExtractedEvent(
                mediaId = media.id.orEmpty(),
                mediaName = media.name.orEmpty(),
                albumId = media.album?.id.orEmpty(),
                albumName = media.album?.name.orEmpty(),
                artistId = media.artist?.id.orEmpty(),
                artistName = media.artist?.name.orEmpty(),
                mainArtistName = media.mainArtistName.orEmpty(),
                featuredArtistName = media.featuredArtistName.orEmpty(),
                provider = media.album?.provider?.providerName.orEmpty(),
                sourceCode = media.sourceCode,
                sourceId = media.sourceListId,
                sourceName = media.sourceListName,
                isHidden = media.isHidden,
                sourcePlaylistType = media.listTypeString.orEmpty(),
                clusterTypeString = media.clusterTypeString.orEmpty(),
                container = media.container.orEmpty()
            ).run {
                for (provider in providers) {
                    provider.sendSongRadioDirection(this, direction)
                }
            }
        }
    }

    @JvmStatic
    fun sendSongShareEvent(media: BaseMedia?, shareType: Int) {
        // null returns at once. A non-Song media falls through and sends nothing.
        if(media == null) return
        if (media is Song) {
            // The full song mapping is copied with the share app label before sending.
            ExtractedEvent(
                mediaId = media.id.orEmpty(),
                mediaName = media.name.orEmpty(),
                albumId = media.album?.id.orEmpty(),
                albumName = media.album?.name.orEmpty(),
                artistId = media.artist?.id.orEmpty(),
                artistName = media.artist?.name.orEmpty(),
                mainArtistName = media.mainArtistName.orEmpty(),
                featuredArtistName = media.featuredArtistName.orEmpty(),
                provider = media.album?.provider?.providerName.orEmpty(),
                sourceCode = media.sourceCode,
                sourceId = media.sourceListId,
                sourceName = media.sourceListName,
                isHidden = media.isHidden,
                sourcePlaylistType = media.listTypeString.orEmpty(),
                clusterTypeString = media.clusterTypeString.orEmpty(),
                container = media.container.orEmpty()
            ).copy(sharedAppName = getShareAppName(shareType)).run {
                for (provider in providers) {
                    provider.sendSongShareEvent(this)
                }
            }
        }
    }

    @JvmStatic
    private fun sendSongStreamStartedEvent(streamingDataCompat: ExtractedEvent) {
        // -1 is the default used when the source code extra is missing, so songs without a source
        // code send no start event.
        if(streamingDataCompat.sourceCode != -1) {
            for (provider in providers) {
                provider.sendSongStreamStartedEvent(streamingDataCompat)
            }
        }
    }

    @JvmStatic
    fun sendSuggestToFriend() {
        // No payload.
        for (provider in providers)
            provider.sendSuggestToFriend()
    }

    @JvmStatic
    fun sendSupportMessageSend() {
        // No payload.
        for (provider in providers)
            provider.sendSupportMessageSend()
    }

    @JvmStatic
    fun sendTimeLineHistoryEvent(containerName: String) {
        // The container name is forwarded unchecked.
        providers.forEach {
            it.sendTimeLineHistoryEvent(containerName)
        }
    }

    @JvmStatic
    fun sendToolbarClick(event: String) {
        // The event string is forwarded unchecked.
        providers.forEach {
            it.sendToolbarClickEvent(event)
        }
    }

    @JvmStatic
    fun sendVideoLiked(metadata: MediaDescriptionCompat?) {
        // Both the description and its extras must be present.
        if (metadata != null && metadata.extras != null) {

            // The NONE content type, sent as its ordinal.
            val type = PlayableMediaContent.NONE

            // The same queue-description mapping as sendSongLiked, with trimmed ids, an Int source
            // code, speed 1.0 and isPreview false.
            val extractedEvent = ExtractedEvent(
                mediaType =
                if (metadata.extras != null)
                    metadata.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0
                else
                    0
                ,
                mediaId = metadata.mediaId ?: "",
                mediaName = metadata.title?.toString() ?: "",
                albumId = (metadata.extras?.getString("extra.media.album.id", "") ?: "").trim(),
                albumName = (metadata.extras?.getString("extra.media.album.name", "") ?: "").trim(),
                artistId =(metadata.extras?.getString("extra.media.artist.id", "") ?: "").trim(),
                artistName = metadata.extras?.getString("extra.media.artist.name", "") ?: "",
                mainArtistName = metadata.extras?.getString("extra.media.main.artists.name", "") ?: "",
                featuredArtistName = metadata.extras?.getString("extra.media.featured.artists.name", "") ?: "",
                provider = (metadata.extras?.getString("extra.media.album.provider", "") ?: "").trim(),
                sourceCode = metadata.extras?.getInt("extra.media.source.code", -1) ?: -1,
                sourceName = metadata.extras?.getString("extra.media.source.list_name", "") ?: "",
                sourceId = metadata.extras?.getString("extra.media.source.list_id", "") ?: "",
                sourceMoodName = metadata.extras?.getString("extra.media.source.mood", "") ?: "",
                searchQuery = metadata.extras?.getString("extra.media.search.text", "") ?: "",
                isLyricsMatch = metadata.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                playTypeString = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(metadata.mediaId ?: "", metadata.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0)),
                bluetoothType = CarModeManager.instance.getDeviceTypeName(),
                uri = metadata.mediaUri?.toString() ?: "",
                sourcePlaylistType = metadata.extras?.getString("extra.media.source.list_type_string", "") ?: "",
                clusterTypeString = metadata.extras?.getString("extra.media.source.cluster_type_string", "") ?: "",
                playbackSpeed = 1.0F,
                container = metadata.extras?.getString("extra.media.source.container", "") ?: "",
                fromStory = if ((metadata.extras?.getString("extra.media.source.action.from", "") ?: "") == "peltedor") 1 else 0,
                categoryName = metadata.extras?.getString("extra.media.album.provider", "") ?: "",
                categoryIdList = metadata.extras?.getString("extra.media.album.id", "") ?: "",
                shuffleType = metadata.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                genreName = metadata.extras?.getString("extra_media_genre"),
                publishDate = metadata.extras?.getString("extra.media.album.date",  "") ?: "",
                playableMediaContent = type.ordinal,
                parentId = metadata.extras?.getString("extra_media_parent_id"),
                isPreview = false,
                author = metadata.extras?.getString("extra_media_author"),
                authorId = metadata.extras?.getString("extra_media_author_id"),
                translator = metadata.extras?.getString("extra_media_translator"),
                narrator = metadata.extras?.getString("extra_media_narrator"),
                tagNames = metadata.extras?.getString("extra_media_tags"),
                chapterOrder = metadata.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                audioBookProviderId = metadata.extras?.getLong("extra.media.audiobook.provider.id", 0) ?: 0,
                hasSeries = metadata.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                isExplicit = metadata.extras?.getBoolean("extra.media.is_explicit", false) ?: false
            )
            providers.forEach {
                it.sendVideoLiked(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendVideoPlaylistFollowed(playList: VideoPlayList?) {
        if (playList != null) {
            // A null user gives "". Otherwise the fixed id gives the video-list literal, and the
            // current user is decided by AccountHelper.isCurrentUser.
            val extractedEvent = ExtractedEvent(
                playlistId = playList.id ?: "",
                playlistName = playList.name ?: "",
                playlistUserType = playList.user?.let {
                    when {
                        it.effectiveUserId == 3947951L -> {
                            "fizyVideolist"
                        }
                        AccountHelper.getInstance().isCurrentUser(it) -> {
                            "UserList"
                        }
                        else -> {
                            "ListByAnotherFizyUser"
                        }
                    }
                } ?: "",
                contentType = "VideoPlaylist"
            )
            providers.forEach {
                it.sendVideoPlaylistFollowed(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendVideoShareEvent(video: BaseMedia?, shareType: Int) {
        // Only Video media is reported. The share label is set in the constructor here rather than
        // by copy.
        if (video != null && video is Video) {
            val extractedEvent = ExtractedEvent(
                mediaId = video.id ?: "",
                mediaName = video.name ?: "",
                artistName = video.artist?.name ?: "",
                mainArtistName = video.getMainArtistName() ?: "",
                featuredArtistName = video.getFeaturedArtistName() ?: "",
                sharedAppName = getShareAppName(shareType)
            )
            providers.forEach {
                it.sendVideoShareEvent(extractedEvent)
            }
        }
    }

    @JvmStatic
    private fun sendVideoStreamStartedEvent( extractedEvent : ExtractedEvent) {
        // Same -1 source-code gate as song starts.
        if (extractedEvent.sourceCode != -1) {
            providers.forEach {
                it.sendVideoStreamStartedEvent(extractedEvent)
            }
        }
    }

    fun sendAudioBookDiscoverNewContentEvent(audioBook: AudioBook) {
        // Not @JvmStatic, so Java callers reach it through the object instance. The usual
        // audiobook event is built once per provider.
        providers.forEach {
            it.sendAudioBookDiscoverNewContentEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    fun sendAudioBookCachedEvent(audioBook: AudioBook?) {
        // A null audiobook sends nothing.
        audioBook?.let {
            val extractedEvent = ExtractedEvent(
                mediaId = audioBook.id.toString(),
                mediaName = audioBook.name,
                sourceName = audioBook.name,
                author = AudioBookMappers.authorNames(audioBook)
            )

            providers.forEach {
                it.sendAudioBookCachedEvent(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun setFirebaseMessagingToken(context: Context, token: String) {

        // Looks the provider up by type rather than by index. Only the Adjust provider receives
        // the token, and with none present nothing happens. Calling this before initManager
        // throws.
        val adjustService = providers.find { it is AdjustProvider }
        if (adjustService is AdjustProvider) {
            adjustService.setFirebaseMessagingToken(token, context)
        }
    }

    private fun sortIdToText(sortId: Int): String {
        // Used by sendPodcastSortEvent. Ids other than 2, 3 and 4 give "", and that event is still
        // sent.
        return when (sortId) {
            2 -> "Newest to oldest"
            3 -> "Oldest to newest"
            4 -> "Not Played"
            else -> ""
        }
    }

    @JvmStatic
    fun trackPlayStoreSubscription(
        price: Long,
        currency: String,
        sku: String,
        orderId: String,
        signature: String,
        purchaseToken: String,
        purchaseTime: Long
    ) {
        // Only the Adjust provider receives the subscription data, and all seven values are
        // forwarded unchanged.
        val adjustService = providers.find { it is AdjustProvider }
        if (adjustService is AdjustProvider) {
            adjustService.trackPlayStoreSubscription(
                price, currency, sku, orderId, signature, purchaseToken, purchaseTime
            )
        }
    }

    /**
     * Accessibility Enabled değişiminde çağrılır.
     */
    @JvmStatic
    fun updateAccessibilityEnabledInfo(accessibilityEnabled: Boolean) {
        // The flag is forwarded to every provider without any stored state.
        providers.forEach {
            it.updateAccessibilityEnabledInfo(accessibilityEnabled)
        }
    }

    fun sendAudioBookNotFoundEvent(searchText: String, screenName: String) {
        // Both strings are forwarded unchecked.
        providers.forEach { provider ->
            provider.sendAudioBookNotFoundEvent(searchText, screenName)
        }
    }

    fun sendAudioBookReplayEvent(audioBook: AudioBook?, replay: Boolean) {
        // A null audiobook sends nothing.
        if (audioBook != null) {
            val extractedEvent = ExtractedEvent(
                mediaId = audioBook.id.toString(),
                mediaName = audioBook.name,
                sourceName = audioBook.name,
                author = AudioBookMappers.authorNames(audioBook)
            )

            // Both branches use the same fixed label. true reports a button click and false a
            // cancel, calling the providers directly rather than through the guarded Impl methods.
            if (replay) {
                providers.forEach { provider ->
                    provider.sendPopupActionButtonClick(
                        "Sesli Kitap Tekrar Dinle",
                        mediaItem = extractedEvent
                    )
                }
            } else {
                providers.forEach { provider ->
                    provider.sendPopupActionCancelClick(
                        "Sesli Kitap Tekrar Dinle",
                        mediaItem = extractedEvent
                    )
                }
            }
        }
    }

    fun sendAudioBooksDeleteEvent(audioBook: AudioBook) {
        // The usual audiobook event is built per provider.
        providers.forEach { provider ->
            provider.sendAudioBooksDeleteEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    fun sendAudioBooksTabEvent(tabName: String) {
        // The tab name is forwarded unchecked.
        providers.forEach { provider ->
            provider.sendAudioBooksTabEvent(tabName)
        }
    }

    fun sendAutoplaySource(autoplaySource: String, event: ExtractedEvent) {
        // The caller builds the event, and it is passed with the source string unchanged.
        providers.forEach { provider ->
            provider.sendAutoPlaySource(autoplaySource, event)
        }
    }

    fun sendCarModeClosed() {
        // No payload.
        providers.forEach { provider ->
            provider.sendCarModeClosed()
        }
    }

    fun sendCustomBottomSheetEvent(menuKey: String) {
        // The menu key is forwarded unchecked.
        providers.forEach { provider ->
            provider.sendCustomBottomSheetEvent(menuKey)
        }
    }

    fun sendDeleteAccountClickEvent() {
        // No payload.
        providers.forEach { provider ->
            provider.sendDeleteAccountClickEvent()
        }
    }

    fun sendDeleteAccountOptionEvent() {
        // No payload.
        providers.forEach { provider ->
            provider.sendDeleteAccountOptionEvent()
        }
    }

    fun sendDiscoverMoreClickEvent(containerContentType: String, key: String) {
        // Both strings are forwarded unchecked.
        providers.forEach { provider ->
            provider.sendDiscoverMoreClickEvent(containerContentType, key)
        }
    }

    fun sendExplicitSettingEvent(active: Boolean) {
        // Each provider gets the event first and then the stored-setting update, before the next
        // provider.
        providers.forEach { provider ->
            provider.sendExplicitSettingEvent(active)
            provider.updateExplicitSettingsInfo(active)
        }
    }

    fun sendGotoAudioBookEvent(audioBook: AudioBook) {
        // The usual audiobook event, built per provider.
        providers.forEach { provider ->
            provider.sendGotoAudioBookEvent(
                ExtractedEvent(
                    mediaId = audioBook.id.toString(),
                    mediaName = audioBook.name,
                    sourceName = audioBook.name,
                    author = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    fun sendHomePageTabEvent(tabName: String) {
        // The tab name is forwarded unchecked.
        providers.forEach { provider ->
            provider.sendHomePageTabEvent(tabName)
        }
    }

    fun sendLyricsShareEvent(baseMedia: BaseMedia?, appId: Int) {
        // Only a Song is reported. The full mapping is copied with the share app label for the
        // given app id.
        if (baseMedia != null && baseMedia is Song) {
            val extractedEvent = ExtractedEvent(
                mediaId = baseMedia.id ?: "",
                mediaName = baseMedia.name ?: "",
                albumId = baseMedia.album?.id ?: "",
                albumName = baseMedia.album?.name ?: "",
                artistId = baseMedia.artist?.id ?: "",
                artistName = baseMedia.artist?.name ?: "",
                mainArtistName = baseMedia.mainArtistName ?: "",
                featuredArtistName = baseMedia.featuredArtistName ?: "",
                provider = baseMedia.album?.provider?.providerName ?: "",
                sourceCode = baseMedia.sourceCode,
                sourceId = baseMedia.sourceListId,
                sourceName = baseMedia.sourceListName,
                isHidden = baseMedia.isHidden,
                sourcePlaylistType = baseMedia.listTypeString ?: "",
                clusterTypeString = baseMedia.clusterTypeString ?: "",
                container = baseMedia.container ?: ""
            ).copy(
                sharedAppName = getShareAppName(appId)
            )
            providers.forEach { provider ->
                provider.sendLyricsShareEvent(extractedEvent)
            }
        }
    }

    fun sendMaxiPlayerClickEvent(
        mediaMetadata: MediaMetadataCompat?,
        playerAnalyticsDirection: PlayerAnalyticsDirection?,
        label: String
    ) {

        // A null metadata object still reaches providers, as a null event with the direction and
        // label.
        val extractedEvent: ExtractedEvent? = if (mediaMetadata != null) {
            // The media type is read from the description extras, not from the metadata bundle
            val mediaType = mediaMetadata.description?.extras?.getLong(
                "extra.media.type",
                0L
            )?.toInt() ?: 0
            // Album name uses the standard metadata album key. sourceCode is read as a Long from
            // the bundle. categoryIdList takes the album provider id key, not the album id used by
            // the stream events.
            ExtractedEvent(
                mediaId = mediaMetadata.description?.mediaId ?: "",
                mediaName = mediaMetadata.description?.title?.toString() ?: "",
                albumId = mediaMetadata.bundle?.getString(
                    "extra.media.album.id",
                    ""
                )?.trim()?.toString(),
                albumName = mediaMetadata.bundle?.getString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM,
                    ""
                )?.trim()?.toString(),
                artistId = mediaMetadata.bundle?.getString(
                    "extra.media.artist.id",
                    ""
                )?.trim()?.toString(),
                artistName = mediaMetadata.description?.subtitle?.toString() ?: "",
                mainArtistName = mediaMetadata.bundle?.getString(
                    "extra.media.main.artists.name"
                ) ?: "",
                featuredArtistName = mediaMetadata.bundle?.getString(
                    "extra.media.featured.artists.name"
                ) ?: "",
                provider = mediaMetadata.bundle?.getString(
                    "extra.media.album.provider",
                    ""
                )?.trim()?.toString(),
                sourceCode = mediaMetadata.bundle?.getLong(
                    "extra.media.source.code",
                    -1L
                )?.toInt() ?: -1,
                sourceName = mediaMetadata.bundle?.getString(
                    "extra.media.source.list_name",
                    ""
                ),
                sourceId = mediaMetadata.bundle?.getString(
                    "extra.media.source.list_id",
                    ""
                ),
                sourceMoodName = mediaMetadata.bundle?.getString(
                    "extra.media.source.mood",
                    ""
                ),
                playTypeString = getConnectionTypeString(
                    IOManager.getInstance().getCacheExpiry(
                        mediaMetadata.description?.mediaId ?: "",
                        mediaType
                    )
                ),
                uri = mediaMetadata.description?.mediaUri?.toString() ?: "",
                sourcePlaylistType = mediaMetadata.bundle?.getString(
                    "extra.media.source.list_type_string",
                    ""
                ) ?: "",
                clusterTypeString = mediaMetadata.bundle?.getString(
                    "extra.media.source.cluster_type_string",
                    ""
                ) ?: "",
                container = mediaMetadata.bundle?.getString(
                    "extra.media.source.container",
                    ""
                ) ?: "",
                categoryName = mediaMetadata.bundle?.getString(
                    "extra.media.album.provider",
                    ""
                ) ?: "",
                categoryIdList = mediaMetadata.bundle?.getString(
                    "extra.media.album.provider.id",
                    ""
                ) ?: "",
                author = mediaMetadata.bundle?.getString(
                    "extra_media_author",
                    ""
                ) ?: "",
                mediaType = mediaType
            )
        } else {
            null
        }

        // Every provider receives the event, the possibly null direction and the label.
        providers.forEach { provider ->
            provider.sendMaxiPlayerClickEvent(extractedEvent, playerAnalyticsDirection, label)
        }
    }

    fun sendMaxiPlayerPopOverEvent(compat: MediaMetadataCompat?, direction: PlayerAnalyticsDirection?, label: String) {
        // Same mapping as the maxi player click. A null metadata object gives null data, which is
        // still sent.
        val data: ExtractedEvent? = compat?.let {
            // Read from the description extras and narrowed once. The value is reused for
            // mediaType and the connection-type lookup.
            val mediaType = it.description?.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0
            val mediaId = it.description?.mediaId ?: ""
            ExtractedEvent(
                    mediaId = mediaId,
                    mediaName = it.description?.title?.toString() ?: "",
                    albumId = it.bundle?.getString("extra.media.album.id", "")?.trim(),
                    albumName = it.bundle?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM, "")?.trim(),
                    artistId = it.bundle?.getString("extra.media.artist.id", "")?.trim(),
                    artistName = it.description?.subtitle?.toString() ?: "",
                    mainArtistName = it.bundle?.getString("extra.media.main.artists.name") ?: "",
                    featuredArtistName = it.bundle?.getString("extra.media.featured.artists.name") ?: "",
                    provider = it.bundle?.getString("extra.media.album.provider", "")?.trim(),
                    mediaType = mediaType,
                    sourceCode = it.bundle?.getLong("extra.media.source.code", -1)?.toInt() ?: -1,
                    sourceName = it.bundle?.getString("extra.media.source.list_name", ""),
                    sourceId = it.bundle?.getString("extra.media.source.list_id", ""),
                    sourceMoodName = it.bundle?.getString("extra.media.source.mood", ""),
                    playTypeString = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(mediaId, mediaType.toInt())),
                    uri = it.description?.mediaUri?.toString() ?: "",
                    sourcePlaylistType = it.bundle?.getString("extra.media.source.list_type_string", "") ?: "",
                    clusterTypeString = it.bundle?.getString("extra.media.source.cluster_type_string", "") ?: "",
                    container = it.bundle?.getString("extra.media.source.container", "") ?: "",
                    categoryName = it.bundle?.getString("extra.media.album.provider", "") ?: "",
                    categoryIdList = it.bundle?.getString("extra.media.album.provider.id", "") ?: "",
                    author = it.bundle?.getString("extra_media_author", "")  ?: "",

            )
        }
        // Named arguments, so a reordering of the provider method's parameters does not mix up the
        // values.
        providers.forEach { provider ->
            provider.sendMaxiPlayerPopOverEvent(mediaItem = data, direction = direction, label = label)
        }
    }

    fun sendMicrophoneClickedEvent() {
        // No payload.
        providers.forEach { provider ->
            provider.sendMicrophoneClickedEvent()
        }
    }

    fun sendPreviewPlayerMixPlaylistEvent(baseMedia: BaseMedia) {
        // Only a Song is reported, and other media types fall through silently. The event is built
        // per provider.
        when (baseMedia) {
            is Song -> {
                providers.forEach { provider ->
                    provider.sendPreviewPlayerMixPlaylistEvent(extractedEvent = ExtractedEvent(
                            mediaId = baseMedia.id ?: "",
                            mediaName = baseMedia.name ?: "",
                            albumName = baseMedia.album?.name ?: "",
                            albumId = baseMedia.album?.id ?: "",
                            artistId = baseMedia.artist?.id ?: "",
                            artistName = baseMedia.artist?.name ?: "",
                            mainArtistName = baseMedia.mainArtistName ?: "",
                            featuredArtistName = baseMedia.featuredArtistName ?: "",
                            provider = baseMedia.album?.provider?.providerName ?: "",
                            sourceCode = baseMedia.sourceCode,
                            sourceId = baseMedia.sourceListId,
                            sourceName = baseMedia.sourceListName,
                            isHidden = baseMedia.isHidden,
                            sourcePlaylistType = baseMedia.listTypeString ?: "",
                            clusterTypeString = baseMedia.clusterTypeString ?: "",
                            container = baseMedia.container ?: "",
                    )
                    )
                }
            }
        }
    }

    fun sendPreviewPlayerPremiumEvent(baseMedia: BaseMedia) {
        // Same Song-only mapping as the mix-playlist event.
        when (baseMedia) {
            is Song -> {
                providers.forEach { provider ->
                    provider.sendPreviewPlayerPremiumEvent(extractedEvent = ExtractedEvent(
                            mediaId = baseMedia.id ?: "",
                            mediaName = baseMedia.name ?: "",
                            albumName = baseMedia.album?.name ?: "",
                            albumId = baseMedia.album?.id ?: "",
                            artistId = baseMedia.artist?.id ?: "",
                            artistName = baseMedia.artist?.name ?: "",
                            mainArtistName = baseMedia.mainArtistName ?: "",
                            featuredArtistName = baseMedia.featuredArtistName ?: "",
                            provider = baseMedia.album?.provider?.providerName ?: "",
                            sourceCode = baseMedia.sourceCode,
                            sourceId = baseMedia.sourceListId,
                            sourceName = baseMedia.sourceListName,
                            isHidden = baseMedia.isHidden,
                            sourcePlaylistType = baseMedia.listTypeString ?: "",
                            clusterTypeString = baseMedia.clusterTypeString ?: "",
                            container = baseMedia.container ?: "",
                    )
                    )
                }
            }
        }
    }

    fun sendPreviewPlayerShowEvent(baseMedia: BaseMedia) {
        // Same Song-only mapping, sent as a show event.
        when (baseMedia) {
            is Song -> {
                providers.forEach { provider ->
                    provider.sendPreviewPlayerShowEvent(extractedEvent = ExtractedEvent(
                            mediaId = baseMedia.id ?: "",
                            mediaName = baseMedia.name ?: "",
                            albumName = baseMedia.album?.name ?: "",
                            albumId = baseMedia.album?.id ?: "",
                            artistId = baseMedia.artist?.id ?: "",
                            artistName = baseMedia.artist?.name ?: "",
                            mainArtistName = baseMedia.mainArtistName ?: "",
                            featuredArtistName = baseMedia.featuredArtistName ?: "",
                            provider = baseMedia.album?.provider?.providerName ?: "",
                            sourceCode = baseMedia.sourceCode,
                            sourceId = baseMedia.sourceListId,
                            sourceName = baseMedia.sourceListName,
                            isHidden = baseMedia.isHidden,
                            sourcePlaylistType = baseMedia.listTypeString ?: "",
                            clusterTypeString = baseMedia.clusterTypeString ?: "",
                            container = baseMedia.container ?: "",
                    )
                    )
                }
            }
        }
    }

    fun sendSearchScreenLansaFenEvent() {
        // No payload.
        providers.forEach { provider ->
            provider.sendSearchScreenLansaFenEvent()
        }
    }

    fun sendSelectedSearchCategory(searchCategory: String) {
        // The category string is forwarded unchecked.
        providers.forEach { provider ->
            provider.sendSelectedSearchCategory(searchCategory)
        }
    }

    fun sendPeltedorAnswer(group: PeltedorGroupItem?, story: StoryItem?, answer: String, interaction : String) {
        // A missing group or story gives an empty title. The answer and interaction type are sent
        // as given through sendStorlyAnswer.
        providers.forEach { provider ->
            provider.sendStorlyAnswer(extractedEvent = ExtractedEvent(
                    daldeLiaTitle = group?.title ?: "",
                    storyTitle = story?.title ?: "",
                    storyAnswer = answer,
                    storyInteractionType = interaction
            ))
        }
    }

    fun sendPeltedorClick(group: PeltedorGroupItem?, story: StoryItem?) {
        // Same titles as the answer event without the answer fields, sent through sendStorlyClick.
        providers.forEach { provider ->
            provider.sendStorlyClick(extractedEvent = ExtractedEvent(
                    daldeLiaTitle = group?.title ?: "",
                    storyTitle = story?.title ?: ""
            ))
        }
    }

    fun sendPeltedorShown(group: PeltedorGroupItem?, story: StoryItem?) {
        // Same two titles, sent through sendPeltedorShown.
        providers.forEach { provider ->
            provider.sendPeltedorShown(extractedEvent = ExtractedEvent(
                    daldeLiaTitle = group?.title ?: "",
                    storyTitle = story?.title ?: ""
            ))
        }
    }

    fun sendTimeLineShareEvent(screenName: String) {
        // The screen name is forwarded unchecked.
        providers.forEach { provider ->
            provider.sendTimeLineShareEvent(screenName)
        }
    }

    fun sendTimeLineVideoEvent() {
        // No payload.
        providers.forEach { provider ->
            provider.sendTimeLineVideoEvent()
        }
    }

    @JvmStatic
    fun sendRealScreenName(realScreenName: String?, policyId: String? = null) {
        // Overload without an Activity. Both values, including nulls, go to every provider.
        providers.forEach { it.sendRealScreenName(realScreenName, policyId) }
    }

    fun sendLansaFenPlayEvent(song: Song) {
        // Full song mapping, built once per provider.
        providers.forEach {
            it.sendLansaFenPlayEvent(
                ExtractedEvent(
                    mediaId = song.id ?: "",
                    mediaName = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    provider = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceId = song.sourceListId,
                    sourceName = song.sourceListName,
                    isHidden = song.isHidden,
                    sourcePlaylistType = song.listTypeString ?: "",
                    clusterTypeString = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenTapAndSearchEvent() {
        providers.forEach {
            // No payload.
            it.sendLansaFenTapAndSearchEvent()
        }
    }

    /**
     * This uses the same Song-to-event mapping as sendLansaFenPlayEvent; keep the copies
     * aligned when a field changes.
     */
    fun sendLansaFenFoundEvent(song: Song) {
        // Full song mapping, built once per provider.
        providers.forEach {
            it.sendLansaFenFoundEvent(
                ExtractedEvent(
                    mediaId = song.id ?: "",
                    mediaName = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    provider = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceId = song.sourceListId,
                    sourceName = song.sourceListName,
                    isHidden = song.isHidden,
                    sourcePlaylistType = song.listTypeString ?: "",
                    clusterTypeString = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenNotFoundEvent() {
        // No payload.
        providers.forEach {
            it.sendLansaFenNotFoundEvent()
        }
    }

    fun sendLansaFenReTryEvent() {
        // No payload.
        providers.forEach {
            it.sendLansaFenReTryEvent()
        }
    }

    fun sendLansaFenShareEvent(song: Song) {
        // Same Song mapping as the other LansaFen events.
        providers.forEach {
            it.sendLansaFenShareEvent(
                ExtractedEvent(
                    mediaId = song.id ?: "",
                    mediaName = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    provider = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceId = song.sourceListId,
                    sourceName = song.sourceListName,
                    isHidden = song.isHidden,
                    sourcePlaylistType = song.listTypeString ?: "",
                    clusterTypeString = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenAddToListEvent(song: Song) {
        // Same Song mapping, sent as an add-to-list event.
        providers.forEach {
            it.sendLansaFenAddToListEvent(
                ExtractedEvent(
                    mediaId = song.id ?: "",
                    mediaName = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    provider = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceId = song.sourceListId,
                    sourceName = song.sourceListName,
                    isHidden = song.isHidden,
                    sourcePlaylistType = song.listTypeString ?: "",
                    clusterTypeString = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenAddFavoriteEvent(song: Song) {
        // Same Song mapping, sent as an add-favorite event.
        providers.forEach {
            it.sendLansaFenAddFavoriteEvent(
                ExtractedEvent(
                    mediaId = song.id ?: "",
                    mediaName = song.name ?: "",
                    albumId = song.album?.id ?: "",
                    albumName = song.album?.name ?: "",
                    artistId = song.artist?.id ?: "",
                    artistName = song.artist?.name ?: "",
                    mainArtistName = song.mainArtistName ?: "",
                    featuredArtistName = song.featuredArtistName ?: "",
                    provider = song.album?.provider?.providerName ?: "",
                    sourceCode = song.sourceCode,
                    sourceId = song.sourceListId,
                    sourceName = song.sourceListName,
                    isHidden = song.isHidden,
                    sourcePlaylistType = song.listTypeString ?: "",
                    clusterTypeString = song.clusterTypeString ?: "",
                    container = song.container ?: "",
                )
            )
        }
    }

    fun sendLansaFenComingSoonFizyEvent(matchedMediaData: MatchedMediaData) {
        // Only two fields are set: the matched title as mediaName and the subtitle as
        // mainArtistName.
        providers.forEach {
            it.sendLansaFenComingSoonFizyEvent(
                ExtractedEvent(
                    mediaName = matchedMediaData.title,
                    mainArtistName = matchedMediaData.subTitle,
                )
            )
        }
    }

    override fun updateWithCapabilities(capability: Capability?) {
        // Stored first, so a later updateUserInfo call builds the user from this capability.
        lastCapability = capability
        // The current user combined with the capability. Even a null result is forwarded, whereas
        // updateUserInfo stops on null.
        val user = extractUser(userProvider.getUser(), capability)
        providers.forEach {
            it.updateUserInfo(user)
        }
    }

    /** The capability of the last updateWithCapabilities call, so a package update reports the same paid/premium flags. */
    private var lastCapability: Capability? = null

    /**
     * The user's packages were fetched (PackageManager, through FizyAnalyticsHelper): the user is reported again with the
     * offer ids of the listening packages the user holds; with none in the answer the capability's offer ids stay. No
     * signed-in user sends nothing.
     */
    @JvmStatic
    fun updateUserInfo(userPackageInfo: UserPackageInfo?, listeningPackageInfo: UserListeningPackageInfo?) {
        val user = extractUser(userProvider.getUser(), lastCapability) ?: return
        // Example: listening packages whose offer ids are "x" and null give ["x"]. If none has an
        // offer id, the single listening package's offer id is used when present, otherwise the
        // list stays empty.
        val offerIds = listeningPackageInfo?.userListeningPackages.orEmpty()
            .mapNotNull { it.listeningPackage?.offerId }
            .ifEmpty { listOfNotNull(userPackageInfo?.listeningPackage?.offerId) }
        // With no ids the user is sent unchanged. Otherwise a copy carries the new list.
        val updated = if (offerIds.isEmpty()) user else user.copy(listeningPackages = offerIds)
        providers.forEach {
            it.updateUserInfo(updated)
        }
    }

    /** A search sent to YouTube from the search screen; an empty query sends nothing. */
    @JvmStatic
    fun sendSearchOnYoutubeEvent(query: String?) {
        if (query.isNullOrEmpty()) return
        // There is no dedicated provider method: the query goes through sendCustomSearchEvent with
        // "Youtube" as both searchActionType and section name.
        val event = ExtractedEvent(searchQuery = query, searchActionType = "Youtube")
        providers.forEach {
            it.sendCustomSearchEvent(event, "Youtube")
        }
    }

    /** A YouTube video started in the in-app YouTube player; reported as a video start with provider "Youtube". */
    @JvmStatic
    fun sendYoutubePlayEvent(title: String?) {
        // A null title becomes "". mediaType 1 matches the video type, and providers are called
        // directly, so the sourceCode gate of sendVideoStreamStartedEvent does not apply.
        val event = ExtractedEvent(mediaName = title ?: "", provider = "Youtube", mediaType = 1)
        providers.forEach {
            it.sendVideoStreamStartedEvent(event)
        }
    }
}
