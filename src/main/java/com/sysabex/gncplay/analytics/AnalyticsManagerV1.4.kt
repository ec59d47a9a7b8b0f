package com.sysabex.gncplay.analytics

import android.text.TextUtils
import app.capability.CapabilityListener
import account.AccountHelper
import extensions.getArtistClusterNames
import extensions.getPlaylistClusterNames
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.base.menu.data.BaseMenuItem
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Playlist
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import feed.ui.ClickData
import java.math.BigDecimal

/**
 * Collects the needed information for each event
 * and makes the calls to the external analytics providers
 */
object AnalyticsManagerV1 : CapabilityListener {

    // External analytics providers
    // Responsible of sending the needed information to the specific analytics platforms
    private lateinit var providers: Array<AnalyticsProvider>

    /**
     * A method that sends some custom events to the analytics provider,
     * which provides to collect the needed specific information
     *
     * @param clickData Contains some information about the search result which the user clicked
     */
    @JvmStatic
    fun sendCustomSearchEvent(clickData: ClickData?) {
        // A null click or an empty section name sends nothing, because every provider call below
        // is keyed by the section name.
        if (clickData == null || clickData.sectionName.isNullOrEmpty()) {
            return
        }

        // Types other than the four handled here give a null event. That null is still passed to
        // every provider together with the section name.
        val extractedEvent = when (clickData.any) {
            is Album -> {
                val album = clickData.any as Album
                val albumId = album.id ?: ""
                val albumName = album.name ?: ""
                val albumArtistId = album.artist?.id ?: ""
                val albumArtistName = album.artist?.name ?: ""

                ExtractedEvent(
                        albumId = albumId,
                        albumName = albumName,
                        artistId = albumArtistId,
                        artistName = albumArtistName,
                        mediaType = "Album"
                )
            }
            is Playlist -> {
                val playlist = clickData.any as Playlist
                val playlistId = playlist.id ?: ""
                // The name falls back to the description, then to an empty string, so the event
                // never carries a null name.
                val playlistName = playlist.name ?: playlist.description ?: ""
                val playlistAuthor = playlist.user?.let {
                    // Lists owned by this one effectiveUserId are reported as "fizyPlaylist". Any
                    // other owner is reported as "UserList" when it is the signed-in account and
                    // "ListByAnotherFizyUser" otherwise. A list with no user gets an empty author.
                    if (it.effectiveUserId == 3947951L) {
                        "fizyPlaylist"
                    } else {
                        it.effectiveUserId
                        if (AccountHelper.getInstance().isCurrentUser(it)) "UserList" else "ListByAnotherFizyUser"
                    }
                } ?: ""
                val playlistType = playlist.type ?: ""
                val youtubePlaylistType = playlist.getPlaylistClusterNames()

                ExtractedEvent(
                        playlistId = playlistId,
                        playlistName = playlistName,
                        playlistAuthor = playlistAuthor,
                        listType = playlistType,
                        clusterName = youtubePlaylistType,
                        mediaType = "Playlist"
                )
            }
            is Artist -> {
                val artist = clickData.any as Artist
                // Id and name are passed as they are, without the empty-string fallback used for
                // albums and playlists.
                val artistId = artist.id
                val artistName = artist.name
                val artistGenre = artist.getArtistClusterNames()

                ExtractedEvent(
                        artistId = artistId,
                        artistName = artistName,
                        clusterName = artistGenre
                )
            }
            is PlaylistTheme -> {
                val playlistTheme = clickData.any as PlaylistTheme
                val playlistThemeName = playlistTheme.name

                ExtractedEvent(
                        playlistThemeName = playlistThemeName
                )
            }
            else -> null
        }

        // providers is lateinit and must be assigned before any send method runs. Otherwise Kotlin
        // throws UninitializedPropertyAccessException here and in every other send method.
        providers.forEach {
            it.sendCustomSearchEvent(extractedEvent, clickData.sectionName)
        }
    }

    @JvmStatic
    fun sendDeepLinkEvent(deepLinkUrl: String, deepLinkType: Int) {
        // An empty URL sends nothing.
        if (!TextUtils.isEmpty(deepLinkUrl)) {
            val deepLinkTypeName = getDeepLinkTypeName(deepLinkType)
            providers.forEach {
                it.sendDeepLinkEvent(deepLinkUrl, deepLinkType = deepLinkTypeName)
            }
        }
    }

    @JvmStatic
    fun sendEpisodeCachedEvent(episodeWrapper: EpisodeWrapper?) {
        if (episodeWrapper == null) {
            return
        }

        // The same nine fields are built for the cached, complaint, liked and go-to-podcast
        // events. Keep them in step when changing one.
        val extractedEvent: ExtractedEvent = ExtractedEvent(
                mediaId = episodeWrapper.id,
                mediaName = episodeWrapper.name,
                artistName = episodeWrapper.publisher,
                mainArtistName = episodeWrapper.publisher,
                sourceListId = episodeWrapper.podcastId.toString(),
                sourceListName = episodeWrapper.podcastName,
                podcastCategoryId = episodeWrapper.categoryIdList,
                podcastCategoryName = episodeWrapper.categoryName,
                mediaDownloadType = 5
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
        val extractedEvent = ExtractedEvent(
                mediaId = episodeWrapper.id,
                mediaName = episodeWrapper.name,
                artistName = episodeWrapper.publisher,
                mainArtistName = episodeWrapper.publisher,
                sourceListId = episodeWrapper.podcastId.toString(),
                sourceListName = episodeWrapper.podcastName,
                podcastCategoryId = episodeWrapper.categoryIdList,
                podcastCategoryName = episodeWrapper.categoryName,
                mediaDownloadType = 5
        )

        providers.forEach {
            it.sendEpisodeComplaint(extractedEvent)
        }
    }

    /**
     * Unlike the other episode events there is no null guard, so the caller must pass a non-null
     * wrapper.
     */
    @JvmStatic
    fun sendEpisodeLiked(episodeWrapper: EpisodeWrapper) {
        providers.forEach {
            it.sendEpisodeLiked(ExtractedEvent(
                    mediaId = episodeWrapper.id,
                    mediaName = episodeWrapper.name,
                    artistName = episodeWrapper.publisher,
                    mainArtistName = episodeWrapper.publisher,
                    sourceListId = episodeWrapper.podcastId.toString(),
                    sourceListName = episodeWrapper.podcastName,
                    podcastCategoryId = episodeWrapper.categoryIdList,
                    podcastCategoryName = episodeWrapper.categoryName,
                    mediaDownloadType = 5
            ))
        }
    }

    @JvmStatic
    private fun sendEpisodeStreamStartedEvent(extractedEvent: ExtractedEvent) {
        providers.forEach {
            it.sendEpisodeStreamStartedEvent(extractedEvent)
        }
    }

    @JvmStatic
    private fun sendEpisodeStreamStartedEventGA(extractedEvent: ExtractedEvent) {
        providers.forEach {
            it.sendEpisodeStreamStartedEventGA(extractedEvent)
        }
    }

    private fun sendEpisodeStreamCompleted(extractedEvent: ExtractedEvent, quartileInfo: Int) {
        providers.forEach {
            it.sendEpisodeStreamStartedCompleted(extractedEvent, quartileInfo)
        }
    }

    private fun sendEpisodeStreamCompleted30(extractedEvent: ExtractedEvent, quartileInfo: Int) {
        providers.forEach {
            it.sendEpisodeStreamStartedCompleted30(extractedEvent, quartileInfo)
        }
    }

    @JvmStatic
    fun sendExtraMenuClickEvent(baseMenuItem: BaseMenuItem) {

        // A null menuKey sends nothing.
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
        val extractedEvent = ExtractedEvent(
                mediaId = episodeWrapper.id,
                mediaName = episodeWrapper.name,
                artistName = episodeWrapper.publisher,
                mainArtistName = episodeWrapper.publisher,
                sourceListId = episodeWrapper.podcastId.toString(),
                sourceListName = episodeWrapper.podcastName,
                podcastCategoryId = episodeWrapper.categoryIdList,
                podcastCategoryName = episodeWrapper.categoryName,
                mediaDownloadType = 5
        )

        providers.forEach {
            it.sendGotoPodcastEvent(extractedEvent)
        }
    }

    @JvmStatic
    fun sendHideMedia(baseMedia: BaseMedia, analyticsDirection: AnalyticsDirection, mediaSource: FizyMediaSource) {
        // Only songs are reported; any other BaseMedia is ignored without a call.
        if (baseMedia is Song) {
            // This writes the source fields into the caller's song object, so the caller sees the
            // change. With NONE or UNKNOWN the song keeps the source values it already had. This
            // step must stay before the event is built, because the event reads these same fields.
            if (mediaSource != FizyMediaSource.NONE && mediaSource != FizyMediaSource.UNKNOWN) {
                baseMedia.sourceCode = mediaSource.source
                baseMedia.sourceListId = mediaSource.listId
                baseMedia.sourceListName = mediaSource.listName
                baseMedia.moodName = mediaSource.moodName
                baseMedia.listType = mediaSource.listType
            }
            val extractedEvent = ExtractedEvent(
                    mediaId = baseMedia.id ?: "",
                    mediaName = baseMedia.name ?: "",
                    albumId = baseMedia.album?.id ?: "",
                    albumName = baseMedia.album?.name ?: "",
                    artistId = baseMedia.artist?.id ?: "",
                    artistName = baseMedia.artist?.name ?: "",
                    mainArtistName = baseMedia.mainArtistName ?: "",
                    featuredArtistName = baseMedia.featuredArtistName ?: "",
                    providerName = baseMedia.album?.provider?.providerName ?: "",
                    sourceCode = baseMedia.sourceCode,
                    sourceListId = baseMedia.sourceListId,
                    sourceListName = baseMedia.sourceListName,
                    muted = baseMedia.isHidden,
                    listType = baseMedia.listTypeString ?: "",
                    clusterName = baseMedia.clusterTypeString ?: "",
                    containerName = baseMedia.container ?: ""
            )

            providers.forEach {
                it.sendHideMedia(extractedEvent, analyticsDirection)
            }
        }
    }

    /**
     * Each offer that passes isOfferAbleToSend goes out as its own event to every provider. For
     * example, 3 eligible offers and 2 providers make 6 calls.
     */
    @JvmStatic
    fun sendImpressionClickEvent(offers: List<Offer>, source: String = "Paketler") {
        if (offers.isEmpty()) {
            return
        }
        // Offers rejected by isOfferAbleToSend are skipped without affecting the rest.
        offers.forEach { packet ->
            if (isOfferAbleToSend(packet)) {
                val extractedEvent = ECommerceEvent(
                        itemId = packet.offerId,
                        itemName = packet.packageName ?: "",
                        price = BigDecimal(packet.price).toDouble(),
                        currency = packet.priceUnit
                )
                providers.forEach {
                    it.sendImpressionClickEvent(extractedEvent, source)
                }
            }
        }
    }

    /**
     * The same per-offer rule as the click event applies here: one call per eligible offer per
     * provider.
     */
    @JvmStatic
    fun sendImpressionDetailEvent(offers: List<Offer>, source: String = "Paketler") {
        if (offers.isEmpty()) {
            return
        }
        offers.forEach { packet ->
            if (isOfferAbleToSend(packet)) {
                val extractedEvent = ECommerceEvent(
                        itemId = packet.offerId,
                        itemName = packet.packageName ?: "",
                        price = BigDecimal(packet.price).toDouble(),
                        currency = packet.priceUnit
                )
                providers.forEach {
                    it.sendImpressionDetailEvent(extractedEvent, source)
                }
            }
        }
    }

    /**
     * Unlike the click and detail events, all eligible offers are collected into one list and sent
     * in a single call per provider. For example, 3 eligible offers and 2 providers make 2 calls.
     */
    @JvmStatic
    fun sendImpressionEvent(packets: List<Offer>, source: String) {
        val extractedEvent = mutableListOf<ECommerceEvent>()
        packets.forEach { packet ->
            if (isOfferAbleToSend(packet)) {
                extractedEvent.add(ECommerceEvent(
                        itemId = packet.offerId,
                        itemName = packet.packageName ?: "",
                        price = BigDecimal(packet.price).toDouble(),
                        currency = packet.priceUnit
                ))
            }
        }

        providers.forEach {
            // When no offer is eligible, no provider is called at all, so providers never receive
            // an empty impression list.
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
        providers.forEach {
            it.sendLogOutEvent()
        }
    }

    @JvmStatic
    fun sendLoginAttemptEvent(eventAction: String) {
        providers.forEach {
            it.sendLoginAttemptEvent(eventAction)
        }
    }

}
