package com.sysabex.gncplay.analytics

import text.StringUtils
import android.support.v4.media.MediaDescriptionCompat
import app.capability.CapabilityListener
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import audiobook.BookTypeEnum
import app.download.IOManager
import kotlin.jvm.JvmStatic

object AnalyticsManagerV1: CapabilityListener {

    /**
     * Every send method loops over this array, so calling any of them before it is assigned throws
     * UninitializedPropertyAccessException. An empty array makes each send a no-op.
     */
    private lateinit var providers: Array<AnalyticsProvider>


    @JvmStatic
    fun sendSongDownloaded(media: BaseMedia?) {
        // Only Song carries the album, artist and source fields read here. Other BaseMedia types,
        // and null, send nothing.
        if (media is Song) {
            ExtractedEvent(
                contentId = media.id.orEmpty(),
                contentName = media.name.orEmpty(),
                albumId = media.album?.id.orEmpty(),
                albumName = media.album?.name.orEmpty(),
                artistId = media.artist?.id.orEmpty(),
                artistName = media.artist?.name.orEmpty(),
                mainArtistsName = media.mainArtistName.orEmpty(),
                featuredArtistsName = media.featuredArtistName.orEmpty(),
                provider = media.album?.provider?.providerName.orEmpty(),
                sourceCode = media.sourceCode,
                sourceListId = media.sourceListId,
                sourceListName = media.sourceListName,
                isOfflineStream = media.isHidden,
                listTypeString = media.listTypeString.orEmpty(),
                clusterType = media.clusterTypeString.orEmpty(),
                fromContainer = media.container.orEmpty()
            ).run {
                // Providers are called in array order on the caller's thread. A provider that
                // throws stops the ones after it.
                for (provider in providers) {
                    provider.sendSongDownloaded(this)
                }
            }
        }
    }

    @JvmStatic
    fun sendSongLiked(mediaDescCompat: MediaDescriptionCompat?) {
        // Without extras nothing is sent, even if a media id is present. Below, a missing key
        // falls back to "", 0, false or -1 rather than failing.
        if (mediaDescCompat != null && mediaDescCompat.extras != null) {
            // The "extra.media.type" Long is narrowed to Int twice, once for streamingType and
            // once for the connection-type lookup, so both always get the same value. Album id and
            // provider are trimmed for albumId and provider but passed untrimmed as albumUUID and
            // providerName. The audiobook text fields have no orEmpty, so they stay null when
            // their keys are absent. isOpenedFromStory is 1 only for an exact "peltedor" match,
            // otherwise 0. Playback speed is fixed at 1.0 and audiobookType at NONE's ordinal for
            // this event.
            ExtractedEvent(
                contentId = mediaDescCompat.mediaId.orEmpty(),
                contentName = mediaDescCompat.title?.toString().orEmpty(),
                albumId = StringUtils.trim(mediaDescCompat.extras?.getString("extra.media.album.id", "").orEmpty()).toString(),
                albumName = StringUtils.trim(mediaDescCompat.extras?.getString("extra.media.album.name", "").orEmpty()).toString(),
                artistId = StringUtils.trim(mediaDescCompat.extras?.getString("extra.media.artist.id", "").orEmpty()).toString(),
                artistName = mediaDescCompat.extras?.getString("extra.media.artist.name", "").orEmpty(),
                mainArtistsName = mediaDescCompat.extras?.getString("extra.media.main.artists.name", "").orEmpty(),
                featuredArtistsName = mediaDescCompat.extras?.getString("extra.media.featured.artists.name", "").orEmpty(),
                provider = StringUtils.trim(mediaDescCompat.extras?.getString("extra.media.album.provider", "").orEmpty()).toString(),
                streamingType = mediaDescCompat.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0,
                searchText = mediaDescCompat.extras?.getString("extra.media.search.text", "").orEmpty(),
                sourceCode = mediaDescCompat.extras?.getInt("extra.media.source.code", -1) ?: -1,
                sourceListId = mediaDescCompat.extras?.getString("extra.media.source.list_id", "").orEmpty(),
                sourceListName = mediaDescCompat.extras?.getString("extra.media.source.list_name", "").orEmpty(),
                sourceMood = mediaDescCompat.extras?.getString("extra.media.source.mood", "").orEmpty(),
                streamingConnectionType = IOManager.getInstance().getConnectionType(mediaDescCompat.mediaId.orEmpty(), mediaDescCompat.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0).getConnectionTypeString(),
                isCarMode = CarModeManager.instance.isCarMode,
                songLocalPath = mediaDescCompat.mediaUri?.toString().orEmpty(),
                isLyricsSearched = mediaDescCompat.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                listTypeString = mediaDescCompat.extras?.getString("extra.media.source.list_type_string", "").orEmpty(),
                clusterType = mediaDescCompat.extras?.getString("extra.media.source.cluster_type_string", "").orEmpty(),
                playbackSpeed = 1.0F,
                fromContainer = mediaDescCompat.extras?.getString("extra.media.source.container", "").orEmpty(),
                isOpenedFromStory = if (mediaDescCompat.extras?.getString("extra.media.source.action.from", "").orEmpty() == "peltedor") 1 else 0,
                providerName = mediaDescCompat.extras?.getString("extra.media.album.provider", "").orEmpty(),
                albumUUID = mediaDescCompat.extras?.getString("extra.media.album.id", "").orEmpty(),
                isShuffle = mediaDescCompat.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                albumDate = mediaDescCompat.extras?.getString("extra.media.album.date", "").orEmpty(),
                audiobookType = BookTypeEnum.NONE.ordinal,
                parentId = mediaDescCompat.extras?.getString("extra_media_parent_id"),
                isPreview = false,
                author = mediaDescCompat.extras?.getString("extra_media_author"),
                authorId = mediaDescCompat.extras?.getString("extra_media_author_id"),
                translatorName = mediaDescCompat.extras?.getString("extra_media_translator"),
                narratorName = mediaDescCompat.extras?.getString("extra_media_narrator"),
                tag = mediaDescCompat.extras?.getString("extra_media_tags"),
                genre = mediaDescCompat.extras?.getString("extra_media_genre"),
                chapterOrder = mediaDescCompat.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                audiobookProviderId = mediaDescCompat.extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L,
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
        // The direction is not stored in the event but passed to each provider separately, so a
        // null direction drops the whole call.
        if (media is Song && direction != null) {
            ExtractedEvent(
                contentId = media.id.orEmpty(),
                contentName = media.name.orEmpty(),
                albumId = media.album?.id.orEmpty(),
                albumName = media.album?.name.orEmpty(),
                artistId = media.artist?.id.orEmpty(),
                artistName = media.artist?.name.orEmpty(),
                mainArtistsName = media.mainArtistName.orEmpty(),
                featuredArtistsName = media.featuredArtistName.orEmpty(),
                provider = media.album?.provider?.providerName.orEmpty(),
                sourceCode = media.sourceCode,
                sourceListId = media.sourceListId,
                sourceListName = media.sourceListName,
                isOfflineStream = media.isHidden,
                listTypeString = media.listTypeString.orEmpty(),
                clusterType = media.clusterTypeString.orEmpty(),
                fromContainer = media.container.orEmpty()
            ).run {
                for (provider in providers) {
                    provider.sendSongRadioDirection(this, direction)
                }
            }
        }
    }

    @JvmStatic
    fun sendSongShareEvent(media: BaseMedia?, shareType: Int) {
        if(media == null) return
        if (media is Song) {
            // The Song fields are built the same way as in the other song events. shareApp is then
            // added with copy, derived from shareType.
            ExtractedEvent(
                contentId = media.id.orEmpty(),
                contentName = media.name.orEmpty(),
                albumId = media.album?.id.orEmpty(),
                albumName = media.album?.name.orEmpty(),
                artistId = media.artist?.id.orEmpty(),
                artistName = media.artist?.name.orEmpty(),
                mainArtistsName = media.mainArtistName.orEmpty(),
                featuredArtistsName = media.featuredArtistName.orEmpty(),
                provider = media.album?.provider?.providerName.orEmpty(),
                sourceCode = media.sourceCode,
                sourceListId = media.sourceListId,
                sourceListName = media.sourceListName,
                isOfflineStream = media.isHidden,
                listTypeString = media.listTypeString.orEmpty(),
                clusterType = media.clusterTypeString.orEmpty(),
                fromContainer = media.container.orEmpty()
            ).copy(shareApp = getShareAppName(shareType)).run {
                for (provider in providers) {
                    provider.sendSongShareEvent(this)
                }
            }
        }
    }

    /**
     * This and sendSongStreamCompleted30 send the same event and percentage but call different
     * provider methods. Each one fans out to all providers.
     */
    private fun sendSongStreamCompleted(
        streamingDataCompat: ExtractedEvent,
        completedPercentage: Int
    ) {
        for (provider in providers) {
            provider.sendSongStreamStartedCompleted(streamingDataCompat, completedPercentage)
        }
    }

    private fun sendSongStreamCompleted30(
        streamingDataCompat: ExtractedEvent,
        completedPercentage: Int
    ) {
        for (provider in providers) {
            provider.sendSongStreamStartedCompleted30(streamingDataCompat, completedPercentage)
        }
    }

    @JvmStatic
    private fun sendSongStreamStartedEvent(streamingDataCompat: ExtractedEvent) {
        // A sourceCode of -1 drops the event for every provider. -1 is also the default
        // sendSongLiked uses when "extra.media.source.code" is missing.
        if(streamingDataCompat.sourceCode != -1) {
            for (provider in providers) {
                provider.sendSongStreamStartedEvent(streamingDataCompat)
            }
        }
    }

    /**
     * This carries no payload, so each provider gets only the bare call.
     */
    @JvmStatic
    fun sendSuggestToFriend() {
        for (provider in providers)
            provider.sendSuggestToFriend()
    }


    @JvmStatic
    fun sendSupportMessageSend() {
        for (provider in providers)
            provider.sendSupportMessageSend()
    }

}
