package com.sysabex.gncplay.analytics

import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import app.capability.CapabilityListener
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.extract
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.FastSearch
import com.sysabex.model.Song
import com.sysabex.model.Video
import app.download.IOManager
import kotlin.jvm.JvmStatic
import playback.PlayableMediaContent
import strings.StringUtils

/**
 * Single shared instance. Each event is fanned out to every registered provider.
 */
object AnalyticsManagerV1 : CapabilityListener {

    /**
     * Must be assigned before any send method runs. Reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException, so the first popup event would crash.
     */
    private lateinit var providers: Array<AnalyticsProvider>

    /*
     * Turns a song, video, episode, queue item or search entry into an analytics
     * event and reports the popup action with it.
     */
    @JvmStatic
    fun sendPopupActionButtonClickNew(vectorName: String?, media: Any?) {
        // A null or empty vector name sends nothing to any provider.
        if (vectorName == null || TextUtils.isEmpty(vectorName)) return
        val extractedEvent = when (media) {

            is Song -> {
                // Null text fields become empty strings. The source code, list id and list name
                // pass through unchanged.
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

                // The truncation flag is taken from isHidden().
                val nowIsTruncated = media.isHidden()
                val listTypeString = media.listTypeString ?: ""
                val clusterTypeString = media.clusterTypeString ?: ""
                val container = media.container ?: ""

                ExtractedEvent(
                    songId = songId,
                    songName = songName,
                    albumId = albumId,
                    albumName = albumName,
                    mainArtistId = mainArtistId,
                    mainArtistName = mainArtistName,
                    mainArtistsName = mainArtistsName,
                    featuredArtistsName = featuredArtistsName,
                    albumProvider = albumProvider,
                    sourceCode = sourceCode,
                    sourceListId = sourceListId,
                    sourceListName = sourceListName,
                    nowIsTruncated = nowIsTruncated,
                    listTypeString = listTypeString,
                    clusterTypeString = clusterTypeString,
                    container = container
                )

            }
            is Video -> {
                val videoId = media.id ?: ""
                val videoName = media.name ?: ""
                // Despite its name, this holds the artist's name. It is sent as mainArtistName.
                val authorId = media.artist?.name ?: ""
                val mainArtistName = media.mainArtistName ?: ""
                val featuredArtistName = media.featuredArtistName ?: ""

                ExtractedEvent(
                    songId = videoId,
                    songName = videoName,
                    mainArtistName = authorId,
                    mainArtistsName = mainArtistName,
                    featuredArtistsName = featuredArtistName
                )
            }

            is EpisodeWrapper -> {
                val mediaId = media.id
                val mediaTitle = media.name
                val authorName = media.publisher
                val publisher = media.publisher
                val parentId = media.podcastId.toString()
                val parentName = media.podcastName
                val tags = media.categoryIdList
                val genre = media.categoryName

                // Episodes always carry media type 5. The publisher fills both artist-name fields,
                // the podcast fills the source list, the category name goes into track and the
                // category id list goes into album.
                ExtractedEvent(
                    songId = mediaId,
                    songName = mediaTitle,
                    mainArtistName = authorName,
                    mainArtistsName = publisher,
                    mediaType = 5,
                    sourceListId = parentId,
                    sourceListName = parentName,
                    track = genre,
                    album = tags
                )
            }

            is MediaSessionCompat.QueueItem -> {
                val description = media.description

                if (description != null) {
                    // The type is stored as a Long and narrowed to Int. A missing key or missing
                    // extras both give 0, and that value also feeds the cache-expiry lookup below.
                    val playableType = description.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0

                    val mediaId = description.mediaId ?: ""
                    val mediaTitle = description.title?.toString() ?: ""
                    val parentId = StringUtils.trim(description.extras?.getString("extra.media.album.id", "") ?: "").toString()
                    val parentName = StringUtils.trim(description.extras?.getString("extra.media.album.name", "") ?: "").toString()
                    val mainArtistId = StringUtils.trim(description.extras?.getString("extra.media.artist.id", "") ?: "").toString()
                    val mainArtistName = description.extras?.getString("extra.media.artist.name", "") ?: ""
                    val mainArtistsName = description.extras?.getString("extra.media.main.artists.name", "") ?: ""
                    val featuredArtistsName = description.extras?.getString("extra.media.featured.artists.name", "") ?: ""
                    val albumProvider = StringUtils.trim(description.extras?.getString("extra.media.album.provider", "") ?: "").toString()
                    // A missing source code is reported as -1, not 0.
                    val sourceCode = description.extras?.getInt("extra.media.source.code", -1) ?: -1
                    val sourceListName = description.extras?.getString("extra.media.source.list_name", "") ?: ""
                    val sourceListId = description.extras?.getString("extra.media.source.list_id", "") ?: ""
                    val sourceMood = description.extras?.getString("extra.media.source.mood", "") ?: ""
                    val sourceSearchText = description.extras?.getString("extra.media.search.text", "") ?: ""
                    val sourceSearchByLyrics = description.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false
                    // The connection type comes from the cache expiry for this media id and type.
                    // A null mediaId is looked up as the empty string.
                    val connectionType = getConnectionTypeString(IOManager.getInstance().getCacheExpiry(description.mediaId ?: "", playableType))


                    val battery = CarModeManager.getInstance().getCarModeString()
                    val drive = description.mediaUri?.toString() ?: ""
                    val listTypeString = description.extras?.getString("extra.media.source.list_type_string", "") ?: ""
                    val clusterTypeString = description.extras?.getString("extra.media.source.cluster_type_string", "") ?: ""
                    val container = description.extras?.getString("extra.media.source.container", "") ?: ""
                    // Only the exact value "peltedor" gives 1. A missing key, missing extras or any
                    // other value gives 0.
                    val curPlaySrc =
                        if ((description.extras?.getString("extra.media.source.action.from", "") ?: "") == "peltedor") 1 else 0
                    // These read the same keys as albumProvider and parentId above, but untrimmed.
                    // track and album therefore keep any surrounding whitespace, while
                    // albumProvider and albumId do not.
                    val track = description.extras?.getString("extra.media.album.provider", "") ?: ""
                    val album = description.extras?.getString("extra.media.album.id", "") ?: ""
                    val isShuffle = description.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0
                    val channelOrDate = description.extras?.getString("extra.media.album.date", "") ?: ""
                    val isPlayableContent = PlayableMediaContent.NONE.ordinal
                    // These reads have no default, so an absent key stays null rather than
                    // becoming an empty string.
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

                    // Every queue item is reported with timestamp 1.0f, isPreview false and
                    // isPlayableContent set to the NONE ordinal, whatever the item holds.
                    ExtractedEvent(
                        songId = mediaId,
                        songName = mediaTitle,
                        albumId = parentId,
                        albumName = parentName,
                        mainArtistId = mainArtistId,
                        mainArtistName = mainArtistName,
                        mainArtistsName = mainArtistsName,
                        featuredArtistsName = featuredArtistsName,
                        albumProvider = albumProvider,
                        mediaType = playableType,
                        songSearchText = sourceSearchText,
                        sourceCode = sourceCode,
                        sourceListId = sourceListId,
                        sourceListName = sourceListName,
                        sourceMood = sourceMood,
                        userConnectionType = connectionType,
                        car = battery,
                        drive = drive,
                        sourceSearchByLyrics = sourceSearchByLyrics,
                        listTypeString = listTypeString,
                        clusterTypeString = clusterTypeString,
                        timestamp = 1.0f,
                        container = container,
                        curPlaySrc = curPlaySrc,
                        track = track,
                        album = album,
                        isShuffle = isShuffle,
                        genre = genre,
                        channelOrDate = channelOrDate,
                        isPlayableContent = isPlayableContent,
                        parentId = parentIdNew,
                        isPreview = false,
                        author = author,
                        authorId = authorId,
                        translator = translator,
                        narrator = narrator,
                        tags = tags,
                        chapterOrder = chapterOrder,
                        providerId = providerId,
                        hasSeries = hasSeries,
                        explicit = explicit,
                    )
                } else null
            }

            is FastSearch ->
                extract(media, 0)

            is HistoryItem ->
                extract(media)

            else -> null
        }

        // Runs even when extractedEvent is null: for media of any other type, or a queue item
        // without a description. Providers then get the popup click with no event payload, and
        // always with a null menu screen.
        sendPopupActionButtonClickImpl(vectorName, null, extractedEvent)
    }

    @JvmStatic
    fun sendPopupActionCancelClick(vectorName: String?, menuScreen: Int? = null) {
        // A null or empty vector name is dropped here, so no provider sees the cancel click.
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
        // The private overload repeats the guard, so it stays protected on its own if called from
        // elsewhere in this object.
        if (vectorName == null || TextUtils.isEmpty(vectorName)) return
        // Providers are called in array order. An exception from one stops the rest from receiving
        // the event.
        providers.forEach {
            it.sendPopupActionCancelClick(vectorName, menuScreen, extractedEvent)
        }
    }
}
