package com.sysabex.gncplay.analytics

import strings.StringUtils
import account.AccountHelper
import app.capability.CapabilityListener
import app.download.IOManager
import extensions.getArtistClusterNames
import extensions.getPlaylistClusterNames
import android.support.v4.media.session.MediaSessionCompat
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.model.Album
import com.sysabex.model.Artist
import com.sysabex.model.Playlist
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import kotlin.jvm.JvmStatic
import media.PlayableMediaContent

object AnalyticsManagerV1 : CapabilityListener {
    
    /**
     * Must be assigned before any send method runs, because reading a lateinit property earlier
     * throws UninitializedPropertyAccessException. Each send goes to every provider in array
     * order.
     */
    private lateinit var providers: Array<AnalyticsProvider>
    
    @JvmStatic
    fun sendMediaStreamed(
        item: MediaSessionCompat.QueueItem,
        ratio: Float = 1f,
        playableMediaContent: PlayableMediaContent
    ) {
        // A queue item without a description produces no event, so nothing is sent. Missing extras
        // fall back to "", 0, -1 or false. Only the audiobook text fields (parentId through genre)
        // stay null when absent.
        val extractedEvent = item.description?.let {
            // mediaType is read as a Long and narrowed to Int. The same value keys the
            // cache-expiry lookup behind connectionType. fromAction is 1 only when the action
            // source equals "peltedor", and 0 otherwise, including when it is absent.
            ExtractedEvent(
                mediaId = it.mediaId ?: "",
                mediaTitle = it.title?.toString() ?: "",
                albumId = StringUtils.trim(it.extras?.getString("extra.media.album.id", "") ?: "").toString(),
                albumName = StringUtils.trim(it.extras?.getString("extra.media.album.name", "") ?: "").toString(),
                artistId = StringUtils.trim(it.extras?.getString("extra.media.artist.id", "") ?: "").toString(),
                artistName = it.extras?.getString("extra.media.artist.name", "") ?: "",
                mainArtistName = it.extras?.getString("extra.media.main.artists.name", "") ?: "",
                featuredArtistName = it.extras?.getString("extra.media.featured.artists.name", "")
                    ?: "",
                albumProviderName = StringUtils.trim(it.extras?.getString("extra.media.album.provider", "") ?: "").toString(),
                sourceCode = it.extras?.getInt("extra.media.source.code", -1) ?: -1,
                sourceListName = it.extras?.getString("extra.media.source.list_name", "") ?: "",
                sourceListId = it.extras?.getString("extra.media.source.list_id", "") ?: "",
                sourceMood = it.extras?.getString("extra.media.source.mood", "") ?: "",
                searchText = it.extras?.getString("extra.media.search.text", "") ?: "",
                lyricsMatch = it.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                connectionType = IOManager.getInstance()
                    .getCacheExpiry(it.mediaId ?: "", it.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0)
                    .getConnectionTypeString(),
                playerType = CarModeManager.getInstance().deviceTypeName,
                mediaUri = it.mediaUri?.toString() ?: "",
                mediaType = it.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0,
                listType = it.extras?.getString("extra.media.source.list_type_string", "") ?: "",
                clusterType = it.extras?.getString("extra.media.source.cluster_type_string", "") ?: "",
                playedRatio = ratio,
                cluster = it.extras?.getString("extra.media.source.container", "") ?: "",
                fromAction = if (it.extras?.getString("extra.media.source.action.from", "") ?: "" == "peltedor") 1 else 0,
                storyType = it.extras?.getString("extra.media.album.provider", "")?: "",
                carouselName = it.extras?.getString("extra.media.album.id", "")?: "",
                shuffleType = it.extras?.getInt("extra_media_is_shuffleType", 0)?: 0,
                albumReleaseDate = it.extras?.getString("extra.media.album.date", "") ?: "",
                contentType = playableMediaContent.ordinal,
                parentId = it.extras?.getString("extra_media_parent_id"),
                author = it.extras?.getString("extra_media_author"),
                authorId = it.extras?.getString("extra_media_author_id"),
                translator = it.extras?.getString("extra_media_translator"),
                narrator = it.extras?.getString("extra_media_narrator"),
                tags = it.extras?.getString("extra_media_tags"),
                genre = it.extras?.getString("extra_media_genre"),
                chapterOrder = it.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                providerId = it.extras?.getLong("extra.media.audiobook.provider.id", 0) ?: 0L,
                hasSeries = it.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                isExplicit = it.extras?.getBoolean("extra.media.is_explicit", false) ?: false
            )
        }

        // Routing uses mediaType: 1 video, 2 song, 3 radio, 5 episode and 6 audiobook. Any other
        // value, including the 0 fallback, sends nothing. An episode fires two events, with the GA
        // one first.
        extractedEvent?.let {
            // Media type codes: 1 video, 2 song, 3 radio, 5 episode, 6 audiobook
            when (it.mediaType) {
                2 -> {
                    sendSongStreamStartedEvent(it)
                }
                1 -> sendVideoStreamStartedEvent(it)
                3 -> sendRadioStreamStarted(it)
                5 -> {
                    sendEpisodeStreamStartedEventGA(it)
                    sendEpisodeStreamStartedEvent(it)
                }
                6 -> {
                    sendAudioBookStreamStartedEvent(it)
                }
            }
        }
    }
    
    @JvmStatic
    fun sendNewestAlbumClick(album: Album?) {
        album?.let {
            val event = ExtractedEvent(
                albumId = it.id ?: "",
                albumName = it.name ?: "",
                artistId = it.artist?.id ?: "",
                artistName = it.artist?.name ?: "",
                itemType = "Album"
            )
            // The same event instance is handed to every provider.
            providers.forEach { provider ->
                provider.sendNewestAlbumClick(event)
            }
        }
    }
    
    @JvmStatic
    fun sendNonLoginUserInfo() {
        providers.forEach { provider ->
            provider.sendNonLoginUserInfo()
        }
    }
    
    @JvmStatic
    fun sendOnBoardingComplete(onBoardingStep: Int) {
        providers.forEach { provider ->
            provider.sendOnBoardingComplete(onBoardingStep)
        }
    }
    
    @JvmStatic
    fun sendOnBoardingSelectedArtists(list: List<Artist>) {
        // An empty list sends nothing. Each artist gets its own event, and every provider receives
        // each one, so 3 artists and 2 providers make 6 calls.
        if (list.isNotEmpty()) {
            list
                .map {
                    ExtractedEvent(
                        artistId = it.id,
                        artistName = it.name,
                        clusterType = it.getArtistClusterNames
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
            // Only a Song or a Video builds an event. Any other BaseMedia gives null, and no
            // provider is called. A Video event carries no album or source fields.
            val event = when(it) {
                is Song -> {
                    ExtractedEvent(
                        mediaId = it.id ?: "",
                        mediaTitle = it.name ?: "",
                        albumId = it.album?.id ?: "",
                        albumName = it.album?.name ?: "",
                        artistId = it.artist?.id?: "",
                        artistName = it.artist?.name ?: "",
                        mainArtistName = it.mainArtistName ?: "",
                        featuredArtistName = it.featuredArtistName ?: "",
                        albumProviderName = it.album?.provider?.providerName ?: "",
                        sourceCode = it.sourceCode,
                        sourceListId = it.sourceListId,
                        sourceListName = it.sourceListName,
                        isHidden = it.isHidden,
                        listType = it.listTypeString ?: "",
                        clusterType = it.clusterTypeString ?: "",
                        cluster = it.container ?: ""
                    )
                }
                is Video -> {
                    ExtractedEvent(
                        mediaId = it.id ?: "",
                        mediaTitle = it.name ?: "",
                        artistName = it.artist?.name?: "",
                        mainArtistName = it.mainArtistName ?: "",
                        featuredArtistName = it.featuredArtistName ?: "",
                        )
                }
                else -> null
            }
            
            // The null check runs once per provider. A null event still runs the loop but makes no
            // calls.
            providers.forEach { provider ->
                event?.let { provider.sendOpenKaraoke(it) }
            }
        }
    }
    
    @JvmStatic
    fun sendPlayListCachedEvent(playlist: Playlist?) {
        playlist?.let {
            // The name falls back to the description, then to "".
            val event = ExtractedEvent(
                playlistId = playlist.id ?: "",
                playlistName = playlist.name ?: playlist.description ?: "",
                listOwnerType = playlist.user?.let {
                    when {
                        it.id == 3947951L -> "fizyPlaylist"
                        // The fixed user id is checked before ownership, so it keeps its label
                        // even when the current account owns the list.
                        AccountHelper.getInstance().isUserOwnList(it) -> "UserList"
                        else -> "ListByAnotherFizyUser"
                    }
                } ?: "",
                listType = playlist.type ?: "",
                clusterType = playlist.getPlaylistClusterNames,
                itemType = "Playlist"
            )
            providers.forEach { provider ->
                provider.sendPlaylistCachedEvent(event)
            }
        }
    }

}
