package com.sysabex.gncplay.analytics

import account.UserProvider
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import app.capability.CapabilityListener
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import app.download.IOManager
import feed.FeedSaver
import kotlin.jvm.JvmStatic
import lyrics.LyricsType
import playback.PlayableMediaContent
import text.StringUtils
import time.Duration.DurationAmount

/**
 * Fans analytics events out to every configured provider. Stream-completed events are also saved
 * to the feed and are split by play duration and media type.
 */
object AnalyticsManagerV1 : CapabilityListener {
    /**
     * Maps EMBEDDED and MUSIXMATCH to their analytics constants; every other value maps to "".
     */
    private fun getLyricsTypeName(lyricsType: LyricsType) = when (lyricsType) {
        LyricsType.EMBEDDED -> GAAnalyticsConstants.LYRICS_TYPE_EMBEDDED
        LyricsType.MUSIXMATCH -> GAAnalyticsConstants.LYRICS_TYPE_MUSIXMATCH
        else -> ""
    }

    private fun sendRadioStreamCompleted(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendRadioStreamCompleted(extractedEvent, stream)
        }
    }

    private fun sendRadioStreamCompleted30(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendRadioStreamCompleted30(extractedEvent, stream)
        }
    }

    private fun sendSongStreamCompleted(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendSongStreamCompleted(extractedEvent, stream)
        }
    }

    private fun sendSongStreamCompleted30(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendSongStreamCompleted30(extractedEvent, stream)
        }
    }

    @JvmStatic
    fun sendSongCached(song: Song) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendSongCached(song)
        }
    }

    private fun sendVideoStreamCompleted(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendVideoStreamCompleted(extractedEvent, stream)
        }
    }

    private fun sendVideoStreamCompleted30(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendVideoStreamCompleted30(extractedEvent, stream)
        }
    }

    @JvmStatic
    fun sendVideoCached(video: Video) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendVideoCached(video)
        }
    }

    fun sendAudioBookStreamCompleted(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendAudioBookStreamCompleted(extractedEvent, stream)
        }
    }

    private fun sendAudioBookStreamCompleted30(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendAudioBookStreamCompleted30(extractedEvent, stream)
        }
    }

    private fun sendEpisodeStreamCompleted(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendEpisodeStreamCompleted(extractedEvent, stream)
        }
    }

    private fun sendEpisodeStreamCompleted30(extractedEvent: ExtractedEvent, stream: Int) {
        for (analyticsProvider in providers) {
            analyticsProvider.sendEpisodeStreamCompleted30(extractedEvent, stream)
        }
    }

    @JvmStatic
    fun sendLoginStatEvent(email: String?) {
        // A null or empty email sends nothing to any provider.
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
        // A null metadata object drops the whole lyrics request; no provider is called.
        if (metadataCompat != null) {
            // Trimmed album and artist fields become null when the metadata bundle is null. A
            // present bundle without the key yields "". The media type is taken from the
            // description extras, while most other fields come from the metadata bundle.
            val extractedEvent = ExtractedEvent(
                id = metadataCompat.description?.mediaId ?: "",
                name = metadataCompat.description?.title?.toString() ?: "",
                albumID = metadataCompat.bundle?.getString("extra.media.album.id", "")
                    ?.let { StringUtils.trim(it).toString() },
                albumName = metadataCompat.bundle?.getString("android.media.metadata.ALBUM", "")
                    ?.let { StringUtils.trim(it).toString() },
                artistID = metadataCompat.bundle?.getString("extra.media.artist.id", "")
                    ?.let { StringUtils.trim(it).toString() },
                artistName = metadataCompat.description?.subtitle?.toString() ?: "",
                mainArtistsName = metadataCompat.bundle?.getString("extra.media.main.artists.name")
                    ?: "",
                featuredArtistsName = metadataCompat.bundle?.getString("extra.media.featured.artists.name")
                    ?: "",
                albumProvider = metadataCompat.bundle?.getString("extra.media.album.provider", "")
                    ?.let { StringUtils.trim(it).toString() },
                mediaType = (metadataCompat.description?.extras?.getLong("extra.media.type", 0L)
                    ?: 0L).toInt(),
                sourceCode = metadataCompat.bundle?.getLong("extra.media.source.code", -1L)?.toInt()
                    ?: -1,
                sourceListName = metadataCompat.bundle?.getString("extra.media.source.list_name", ""),
                sourceListId = metadataCompat.bundle?.getString("extra.media.source.list_id", ""),
                sourceMood = metadataCompat.bundle?.getString("extra.media.source.mood", ""),
                networkType = getConnectionTypeString(
                    IOManager.getInstance().getCacheExpiry(
                        metadataCompat.description?.mediaId ?: "",
                        (metadataCompat.description?.extras?.getLong("extra.media.type", 0L) ?: 0L).toInt()
                    )
                ),
                url = metadataCompat.description?.mediaUri?.toString() ?: "",
                listTypeString = metadataCompat.bundle?.getString(
                    "extra.media.source.list_type_string",
                    ""
                ) ?: "",
                clusterTypeString = metadataCompat.bundle?.getString(
                    "extra.media.source.cluster_type_string",
                    ""
                ) ?: "",
                container = metadataCompat.bundle?.getString("extra.media.source.container", "")
                    ?: "",
                albumProviderString = metadataCompat.bundle?.getString("extra.media.album.provider", "")
                    ?: "",
                albumUuid = metadataCompat.bundle?.getString("extra.media.album.provider.id", "") ?: "",
                author = metadataCompat.bundle?.getString("extra_media_author", "") ?: "",
            )
            // Any lyrics type other than EMBEDDED or MUSIXMATCH is reported with an empty name.
            val lyricsTypeName = getLyricsTypeName(lyricsType)
            for (analyticsProvider in providers) {
                analyticsProvider.sendLyricsRequest(extractedEvent, lyricsTypeName, lyricsFindId)
            }
        }
    }

    @JvmStatic
    fun sendMediaCached(media: BaseMedia?) {
        // Only songs and videos produce a cached event. Episodes, other media and null are
        // ignored.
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
        // A missing extra or missing extras bundle gives type 0, which matches no branch below, so
        // no stream-completed event is sent.
        val mediaType =
            mediaDescriptionCompat.extras?.getLong("extra.media.type", 0L) ?: 0L
        val id = mediaDescriptionCompat.mediaId ?: ""
        val name = mediaDescriptionCompat.title?.toString() ?: ""
        val albumID = StringUtils.trim(mediaDescriptionCompat.extras?.getString("extra.media.album.id", "") ?: "").toString()
        val albumName = StringUtils.trim(mediaDescriptionCompat.extras?.getString("extra.media.album.name", "") ?: "").toString()
        val artistID = StringUtils.trim(mediaDescriptionCompat.extras?.getString("extra.media.artist.id", "") ?: "").toString()
        val artistName = mediaDescriptionCompat.extras?.getString("extra.media.artist.name", "") ?: ""
        val mainArtistsName = mediaDescriptionCompat.extras?.getString("extra.media.main.artists.name", "") ?: ""
        val featuredArtistsName = mediaDescriptionCompat.extras?.getString("extra.media.featured.artists.name", "") ?: ""
        val albumProvider = StringUtils.trim(mediaDescriptionCompat.extras?.getString("extra.media.album.provider", "") ?: "").toString()
        // This is read with getInt, so an absent key or missing extras gives -1.
        val sourceCode = mediaDescriptionCompat.extras?.getInt("extra.media.source.code", -1) ?: -1
        val sourceListName = mediaDescriptionCompat.extras?.getString("extra.media.source.list_name", "") ?: ""
        val sourceListId = mediaDescriptionCompat.extras?.getString("extra.media.source.list_id", "") ?: ""
        val sourceMood = mediaDescriptionCompat.extras?.getString("extra.media.source.mood", "") ?: ""
        val searchKeyword = mediaDescriptionCompat.extras?.getString("extra.media.search.text", "") ?: ""
        val isSearchWithLyrics = mediaDescriptionCompat.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false
        // The network type is derived from the cache expiry for this media id and type. An absent
        // id is looked up as the empty string.
        val networkType = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(mediaDescriptionCompat.mediaId ?: "", mediaType.toInt()))
        val deviceType = CarModeManager.getInstance().getDeviceTypeName()
        val url = mediaDescriptionCompat.mediaUri?.toString() ?: ""

        val listTypeString = mediaDescriptionCompat.extras?.getString("extra.media.source.list_type_string", "") ?: ""
        val clusterTypeString = mediaDescriptionCompat.extras?.getString("extra.media.source.cluster_type_string", "") ?: ""
        val container = mediaDescriptionCompat.extras?.getString("extra.media.source.container", "") ?: ""
        val actionFrom = mediaDescriptionCompat.extras?.getString("extra.media.source.action.from", "") ?: ""
        // 1 when the playback was started from a Peltedor story, else 0
        val isPeltedor = if (actionFrom == "peltedor") 1 else 0
        val albumProviderString = mediaDescriptionCompat.extras?.getString("extra.media.album.provider", "") ?: ""
        val albumUuid = mediaDescriptionCompat.extras?.getString("extra.media.album.id", "") ?: ""
        val isShuffleType = mediaDescriptionCompat.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0
        val albumDate = mediaDescriptionCompat.extras?.getString("extra.media.album.date", "") ?: ""
        // These extras have no default and stay null when absent; they are passed to the event as
        // null.
        val parentId = mediaDescriptionCompat.extras?.getString("extra_media_parent_id")
        val author = mediaDescriptionCompat.extras?.getString("extra_media_author")
        val authorId = mediaDescriptionCompat.extras?.getString("extra_media_author_id")
        val translator = mediaDescriptionCompat.extras?.getString("extra_media_translator")
        val narrator = mediaDescriptionCompat.extras?.getString("extra_media_narrator")
        val tags = mediaDescriptionCompat.extras?.getString("extra_media_tags")
        val genre = mediaDescriptionCompat.extras?.getString("extra_media_genre")
        val chapterOrder = mediaDescriptionCompat.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0
        val providerId = mediaDescriptionCompat.extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L
        val hasSeries = mediaDescriptionCompat.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false
        val isExplicit = mediaDescriptionCompat.extras?.getBoolean("extra.media.is_explicit", false) ?: false

        // playableMediaContent is sent as its enum ordinal. Reordering or inserting enum constants
        // changes the number reported for the same content.
        val extractedEvent = ExtractedEvent(
            id = id,
            name = name,
            albumID = albumID,
            albumName = albumName,
            artistID = artistID,
            artistName = artistName,
            mainArtistsName = mainArtistsName,
            featuredArtistsName = featuredArtistsName,
            albumProvider = albumProvider,
            mediaType = mediaType.toInt(),
            sourceCode = sourceCode,
            searchKeyword = searchKeyword,
            sourceListName = sourceListName,
            sourceListId = sourceListId,
            sourceMood = sourceMood,
            networkType = networkType,
            deviceType = deviceType,
            url = url,
            isSearchWithLyrics = isSearchWithLyrics,
            listTypeString = listTypeString,
            clusterTypeString = clusterTypeString,
            seek = seek,
            container = container,
            isPeltedor = isPeltedor,
            albumProviderString = albumProviderString,
            albumUuid = albumUuid,
            isShuffleType = isShuffleType,
            genre = genre,
            albumDate = albumDate,
            playableMediaContent = playableMediaContent.ordinal,
            parentId = parentId,
            author = author,
            authorId = authorId,
            translator = translator,
            narrator = narrator,
            tags = tags,
            chapterOrder = chapterOrder,
            providerId = providerId,
            hasSeries = hasSeries,
            isExplicit = isExplicit,
        )

        // Truncated to whole seconds, so 29.9 s becomes 29. The same value goes to the feed and to
        // every provider.
        val timeSeconds = time.toSeconds().toInt()
        // Every completed stream is saved to the feed, whatever its length, before either
        // threshold is checked. Short plays are still recorded here.
        FeedSaver.getInstance().saveEvent(userProvider.getUserId(), extractedEvent, timeSeconds)

        // The comparison is strict: a play exactly equal to the threshold sends nothing. Only
        // media types 1, 2, 3, 5 and 6 are routed. Type 4, the default 0 and any other value get
        // the feed save only.
        if (time > streamTimeThreshold) {
            when (extractedEvent.mediaType) {
                1 -> sendVideoStreamCompleted(extractedEvent, timeSeconds)
                2 -> sendSongStreamCompleted(extractedEvent, timeSeconds)
                3 -> sendRadioStreamCompleted(extractedEvent, timeSeconds)
                5 -> sendEpisodeStreamCompleted(extractedEvent, timeSeconds)
                6 -> sendAudioBookStreamCompleted(extractedEvent, timeSeconds)
            }
        }

        // This check is independent of the one above. A play longer than both thresholds sends
        // both the plain and the "30" event for its type.
        if (time > streamTimeThreshold30) {
            when (extractedEvent.mediaType) {
                1 -> sendVideoStreamCompleted30(extractedEvent, timeSeconds)
                2 -> sendSongStreamCompleted30(extractedEvent, timeSeconds)
                3 -> sendRadioStreamCompleted30(extractedEvent, timeSeconds)
                5 -> sendEpisodeStreamCompleted30(extractedEvent, timeSeconds)
                6 -> sendAudioBookStreamCompleted30(extractedEvent, timeSeconds)
            }
        }
    }

    /**
     * Lateinit: it must be set before sendMediaStreamCompleted, which reads the user id for every
     * feed save.
     */
    private lateinit var userProvider: UserProvider
    /**
     * Lateinit: it must be set before sendMediaStreamCompleted runs. Its comparison with the play
     * time is strict.
     */
    private lateinit var streamTimeThreshold: DurationAmount
    /**
     * Lateinit, and checked separately from streamTimeThreshold. Each threshold triggers its own
     * "30" or plain event family.
     */
    private lateinit var streamTimeThreshold30: DurationAmount


    /**
     * Every send fans out to these providers in array order. An exception thrown by one provider
     * stops the loop, so later providers miss that event. Being lateinit, it must be assigned
     * before any send, or the first access throws UninitializedPropertyAccessException.
     */
    private lateinit var providers: Array<AnalyticsProvider>
}
