package com.sysabex.gncplay.analytics

import account.AccountHelper
import android.os.Bundle
import app.capability.CapabilityListener
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.model.Album
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.base.FizyMediaSource
import java.math.BigDecimal
import kotlin.collections.s_2
import kotlin.jvm.JvmStatic

/** Builds analytics events and forwards them to every registered provider. */
object AnalyticsManagerV1 : CapabilityListener {

    /**
     * Must be assigned before any send method runs. Reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var providers: Array<AnalyticsProvider>

    @JvmStatic
    fun sendAddVideoListToQueue(playList: VideoPlayList?, mediaSource: FizyMediaSource?) {
        // Only fires when the playlist is the list the queue is playing from. Ids are compared
        // ignoring case, so "Ab12" matches "ab12". A null playlist or source exits silently.
        if (playList == null || mediaSource == null || !playList.id.equals(mediaSource.getListId(), true)) {
            return
        }

        val contentId = playList.id ?: ""
        val contentName = playList.name ?: ""

        val user = playList.user
        val authorName = when {
            user == null -> ""
            // This one fixed user id is checked before the current-user test, so it is labelled
            // "fizyVideolist" even when that account is the signed-in user.
            user.effectiveUserId == 3947951L -> "fizyVideolist"
            AccountHelper.getInstance().isCurrentUser(user) -> "UserList"
            else -> "ListByAnotherFizyUser"
        }

        val event = ExtractedEvent(
            playlistId = contentId,
            playlistName = contentName,
            authorName = authorName,
            contentType = "VideoPlaylist"
        )

        // The keys set before the `when` act as defaults. Case 49 overwrites "contentType" with
        // "Podcast" and sets no "sourceType". A source code not listed below leaves "sourceType"
        // and "sourceName" absent from the bundle.
        val viParams = Bundle().apply {
            putString("contentType", "Playlist")
            putString("contentId", mediaSource.getListId())
            putString("searchText", "")
            // A null cluster type is sent as an empty string so the key is always present.
            putString("clusterType", mediaSource.getClusterType() ?: "")
            putString("containerName", "")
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
                    // Null, empty, "ADMIN" and "PLAYLIST" all map to "fizyPlaylist". Any other
                    // list type string is reported as it is.
                    if (sourceType.isNullOrEmpty() || sourceType == "ADMIN" || sourceType == "PLAYLIST") {
                        putString("sourceType", "fizyPlaylist")
                    } else {
                        putString("sourceType", mediaSource.getListTypeString())
                    }
                    putString("sourceName", mediaSource.getListName())
                }
                // Setting "contentType" here replaces the "Playlist" value put above.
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

        for (provider in providers) {
            provider.sendAddListToQueue(event, viParams)
        }
    }

    @JvmStatic
    fun sendAlbumPageView(album: Album?) {
        // An album without an artist is not reported. Missing ids or names are sent as empty
        // strings, not null.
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

        for (provider in providers) {
            provider.sendAlbumPageView(event)
        }
    }

    @JvmStatic
    fun sendAlbumShare(album: Album?, shareAppType: Int) {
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
        // The copy keeps every album field and only adds the share app name.
        val shareEvent = event.copy(shareAppName = getShareAppName(shareAppType))

        for (provider in providers) {
            provider.sendAlbumShare(shareEvent)
        }
    }

    @JvmStatic
    fun sendAlbumDirection(song: BaseMedia?) {
        // Any media that is not a Song, such as a Video, is ignored without sending anything.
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

            val event = ExtractedEvent(
                contentId, contentName,
                albumId, albumName,
                artistId, artistName,
                mainArtist, featMainArtist,
                brandName,
                sourceCode = sourceCode,
                sourceListId = sourceListId,
                sourceList = sourceList,
                isHidden = isHiddenSong,
                listType = listType,
                clusterType = clusterType,
                containerName = containerName
            )

            for (provider in providers) {
                provider.sendAlbumDirection(event)
            }
        }
    }

    @JvmStatic
    fun sendAddToMyAlbums(album: Album?) {
        // Albums that fail the send check are skipped along with null albums.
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
        // Returns only when the list is null. Non-Song items are dropped, so an empty list or a
        // list of only videos sends nothing. Each remaining song produces one event per provider.
        val songs = songList?.let { s_2.i0(it) }
            ?.filter { it is Song }
            ?.map { it as Song }
            ?: return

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
                // A fresh event is built for each provider, so no two providers receive the same
                // instance.
                val event = ExtractedEvent(
                    contentId, contentName,
                    albumId, albumName,
                    artistId, artistName,
                    mainArtist, featMainArtist,
                    brandName,
                    sourceCode = sourceCode,
                    sourceListId = sourceListId,
                    sourceList = sourceList,
                    isHidden = isHiddenSong,
                    listType = listType,
                    clusterType = clusterType,
                    containerName = containerName
                )
                provider.sendAddSongToPlaylist(event)
            }
        }
    }

    @JvmStatic
    fun sendAddVideoToPlaylist(songList: List<BaseMedia>?) {
        val songs = songList?.let { s_2.i0(it) }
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
                // Videos carry no album, brand or source fields. Only the id, name and artist
                // names are filled.
                val event = ExtractedEvent(
                    contentId, contentName,
                    artistName = artistName,
                    mainArtist = mainArtist,
                    featMainArtist = featMainArtist
                )
                provider.sendAddVideoToPlaylist(event)
            }
        }
    }

    @JvmStatic
    fun sendAddToCartEvent(offer: Offer, source: String = "Paketler") {
        // Offers that fail the send check produce no event. The price is converted through
        // BigDecimal to a Double before it reaches the providers.
        if (!isOfferAbleToSend(offer)) {
            return
        }

        val ecommerceEvent = ECommerceEvent(
            offer.offerId,
            offer.packageName ?: "",
            price = BigDecimal(offer.price).toDouble(),
            currency = offer.priceUnit
        )
        for (provider in providers) {
            provider.sendAddToCartEvent(ecommerceEvent, source)
        }
    }
}
