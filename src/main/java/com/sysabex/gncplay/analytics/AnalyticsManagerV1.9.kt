package com.sysabex.gncplay.analytics

import text.StringUtils
import media.PlayableMediaContent
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import app.capability.CapabilityListener
import app.download.IOManager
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
import kotlin.jvm.JvmStatic

object AnalyticsManagerV1 : CapabilityListener {

    /**
     * Every send goes through this array, so it must be assigned before any event method runs.
     */
    private lateinit var providers: Array<AnalyticsProvider>

    @JvmStatic
    fun sendPopupActionCancelClickNew(popupId: String?, mediaObject: Any?) {
        // A null or empty popup id ends the call here, so no provider sees a cancel click without
        // an id.
        if (popupId == null || TextUtils.isEmpty(popupId)) return

        // This yields null for any type not listed below, and for a queue item whose description
        // is null. The event is still forwarded as null rather than dropped.
        val extractedEvent = when (mediaObject) {
            is Song -> ExtractedEvent(
                    contentId = mediaObject.id ?: "", contentName = mediaObject.name ?: "",
                    albumId = mediaObject.album?.id ?: "", albumName = mediaObject.album?.name ?: "",
                    artistId = mediaObject.artist?.id ?: "", artistName = mediaObject.artist?.name ?: "",
                    contentMainArtistName = mediaObject.mainArtistName ?: "",
                    contentFeaturedArtistName = mediaObject.featuredArtistName ?: "",
                    contentProvider = mediaObject.album?.provider?.providerName ?: "",
                    sourceCode = mediaObject.sourceCode, sourceListId = mediaObject.sourceListId,
                    sourceListName = mediaObject.sourceListName, isHidden = mediaObject.isHidden,
                    templateType = mediaObject.listTypeString ?: "",
                    clusterTemplateType = (mediaObject.clusterTypeString ?: ""),
                    container = mediaObject.container ?: ""
            )

            is Video -> {
                // A video fills only its id, its name and the artist names. Every other field
                // keeps the ExtractedEvent default.
                ExtractedEvent(
                        contentId = mediaObject.id ?: "", contentName = mediaObject.name ?: "",
                        artistName = mediaObject.artist?.name ?: "",
                        contentMainArtistName = mediaObject.mainArtistName ?: "",
                        contentFeaturedArtistName = mediaObject.featuredArtistName ?: ""
                )
            }

            is EpisodeWrapper -> {
                // Episode fields are passed through without null fallbacks. podcastId becomes a
                // string through toString(), so sourceListId is its decimal text.
                ExtractedEvent(
                        contentId = mediaObject.id,
                        contentName = mediaObject.name,
                        artistName = mediaObject.publisher,
                        contentMainArtistName = mediaObject.publisher,
                        sourceListId = mediaObject.podcastId.toString(),
                        sourceListName = mediaObject.podcastName,
                        contentTypeStringId = 5,
                        categoryName = mediaObject.categoryName,
                        categoryIdList = mediaObject.categoryIdList
                )
            }

            is MediaSessionCompat.QueueItem -> {
                // Every field here comes from the description or its extras bundle. When extras is
                // null, each lookup falls back to its default: "" for strings, 0 or false for most
                // numbers and flags, and -1 for sourceCode.
                mediaObject.description?.let { description ->
                    // Media type stored as a long in the queue item extras
                    val mediaType = description.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0
                    // Some fields are fixed rather than read from extras: listenRatio is 1.0f,
                    // isPreview is false, and playableMediaContent is NONE's ordinal. offlineMode
                    // and carMode are read from the IOManager and CarModeManager singletons when
                    // this event is built.
                    ExtractedEvent(
                            contentId = description.mediaId ?: "",
                            contentName = description.title?.toString() ?: "",
                            albumId = StringUtils.trim(
                                description.extras?.getString("extra.media.album.id", "") ?: ""
                            ).toString(),
                            albumName = StringUtils.trim(
                                description.extras?.getString("extra.media.album.name", "") ?: ""
                            ).toString(),
                            artistId = StringUtils.trim(
                                description.extras?.getString("extra.media.artist.id", "") ?: ""
                            ).toString(),
                            artistName = description.extras?.getString(
                                "extra.media.artist.name",
                                ""
                            ) ?: "",
                            contentMainArtistName = description.extras?.getString(
                                "extra.media.main.artists.name",
                                ""
                            ) ?: "",
                            contentFeaturedArtistName = description.extras?.getString(
                                "extra.media.featured.artists.name",
                                ""
                            ) ?: "",
                            contentProvider = StringUtils.trim(
                                (description.extras?.getString("extra.media.album.provider", "")
                                    ?: "")
                            ).toString(),
                            contentTypeStringId = mediaType,
                            sourceCode = description.extras?.getInt("extra.media.source.code", -1)
                                ?: -1,
                            sourceListName = description.extras?.getString(
                                "extra.media.source.list_name",
                                ""
                            ) ?: "",
                            sourceListId = description.extras?.getString(
                                "extra.media.source.list_id",
                                ""
                            ) ?: "",
                            sourcePinName = description.extras?.getString(
                                "extra.media.source.mood",
                                ""
                            ) ?: "",
                            searchText = description.extras?.getString(
                                "extra.media.search.text",
                                ""
                            ) ?: "",
                            isLyricsMatch = description.extras?.getBoolean(
                                "extra.media.search.lyricsMatch",
                                false
                            )
                                ?: false,
                            templateType = description.extras?.getString(
                                "extra.media.source.list_type_string",
                                ""
                            ) ?: "",
                            clusterTemplateType = description.extras?.getString(
                                "extra.media.source.cluster_type_string",
                                ""
                            )
                                ?: "",
                            offlineMode = (IOManager.getInstance().getCacheExpiry(
                                description.mediaId ?: "", mediaType
                            ).getConnectionTypeString()),
                            container = description.extras?.getString(
                                "extra.media.source.container",
                                ""
                            ) ?: "",
                            carMode = CarModeManager.getInstance().getCarModeName(),
                            listenRatio = 1.0f,
                            mediaUrl = description.mediaUri?.toString() ?: "",
                            fromPeltedor = if ((description.extras?.getString(
                                "extra.media.source.action.from",
                                ""
                            ) ?: "") == "peltedor") 1 else 0,
                            categoryName = description.extras?.getString("extra.media.album.provider", "")
                                ?: "",
                            categoryIdList = description.extras?.getString("extra.media.album.id", "")
                                ?: "",
                            shuffleType = description.extras?.getInt("extra_media_is_shuffleType", 0)
                                ?: 0,
                            genre = description.extras?.getString("extra_media_genre"),
                            releaseDate = description.extras?.getString("extra.media.album.date", "")
                                ?: "",
                            playableMediaContent = PlayableMediaContent.NONE.ordinal,
                            parentId = description.extras?.getString("extra_media_parent_id"),
                            isPreview = false,
                            author = description.extras?.getString("extra_media_author"),
                            authorId = description.extras?.getString("extra_media_author_id"),
                            translator = description.extras?.getString("extra_media_translator"),
                            narrator = description.extras?.getString("extra_media_narrator"),
                            tags = description.extras?.getString("extra_media_tags"),
                            chapterOrder = description.extras?.getInt("extra.media.audiobook.chapter.order", 0)
                                ?: 0,
                            audiobookProviderId = description.extras?.getLong("extra.media.audiobook.provider.id", 0L)
                                ?: 0L,
                            hasSeries = description.extras?.getBoolean("extra.media.audiobook.has.series", false)
                                ?: false,
                            isExplicitContent = description.extras?.getBoolean("extra.media.is_explicit", false)
                                ?: false
                    )
                }
            }

            is FastSearch -> extract(mediaObject, 0)

            is HistoryItem -> extract(mediaObject)

            else -> null
        }

        // The second argument is always null from this entry point, and extractedEvent may be null
        // as described above.
        sendPopupActionCancelClickImpl(popupId, null, extractedEvent)
    }

    /**
     * The same event instance, or null, goes to every provider in array order. A provider that
     * changes it affects the providers after it.
     */
    private fun sendPopupShowEventImpl(
        popupId: String?,
        extractedEvent: ExtractedEvent? = null
    ) {
        // isNullOrEmpty smart-casts popupId to non-null for the loop below.
        if (popupId.isNullOrEmpty()) return

        // providers is lateinit. Reaching this loop before it is assigned throws
        // UninitializedPropertyAccessException. An empty array sends nothing and raises no error.
        for (provider in providers) {
            provider.sendPopupShowEvent(popupId, extractedEvent)
        }
    }

}
