package com.sysabex.gncplay.analytics

import account.AccountHelper
import audiobook.authorNames
import playback.PlayableMediaContent
import android.content.Context
import android.support.v4.media.MediaDescriptionCompat
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AdjustProvider
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.model.AudioBook
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia
import service.ServiceEventListener
import app.download.IOManager

object AnalyticsManagerV1: ServiceEventListener {

    /**
     * Every public send reads this array, so calling any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var providers: Array<AnalyticsProvider>

    @JvmStatic
    fun sendTimeLineHistoryEvent(containerName: String) {
        providers.forEach {
            it.sendTimeLineHistoryEvent(containerName)
        }
    }

    @JvmStatic
    fun sendToolbarClick(event: String) {
        providers.forEach {
            it.sendToolbarClickEvent(event)
        }
    }

    @JvmStatic
    fun sendVideoCached(video: Video) {

        val extractedEvent = ExtractedEvent(
            itemId = video.id ?: "",
            itemName = video.name ?: "",
            artistName = video.artist?.name ?: "",
            mainArtistsName = video.getMainArtistName() ?: "",
            featuredArtistsName = video.getFeaturedArtistName() ?: "",
        )
        providers.forEach {
            it.sendVideoCached(extractedEvent)
        }
    }

    @JvmStatic
    fun sendVideoLiked(metadata: MediaDescriptionCompat?) {
        // Nothing is sent when the description or its extras bundle is null, so every extras
        // lookup below sees a bundle.
        if (metadata != null && metadata.extras != null) {

            // Fixed at NONE, so playableContentType is always NONE's ordinal for a like, and
            // isAudioBook is always false.
            val type = PlayableMediaContent.NONE

            // Ids and the album provider are trimmed, but names are not. The album provider and
            // album id are read twice: trimmed for albumProvider and albumId, raw for the
            // Collection fields. A missing source code becomes -1, the value the stream-started
            // path treats as no source.
            val extractedEvent = ExtractedEvent(
                itemType =
                if (metadata.extras != null)
                    metadata.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0
                else
                    0
                ,
                itemId = metadata.mediaId ?: "",
                itemName = metadata.title?.toString() ?: "",
                albumId = (metadata.extras?.getString("extra.media.album.id", "") ?: "").trim(),
                albumName = (metadata.extras?.getString("extra.media.album.name", "") ?: "").trim(),
                artistId =(metadata.extras?.getString("extra.media.artist.id", "") ?: "").trim(),
                artistName = metadata.extras?.getString("extra.media.artist.name", "") ?: "",
                mainArtistsName = metadata.extras?.getString("extra.media.main.artists.name", "") ?: "",
                featuredArtistsName = metadata.extras?.getString("extra.media.featured.artists.name", "") ?: "",
                albumProvider = (metadata.extras?.getString("extra.media.album.provider", "") ?: "").trim(),
                sourceCode = metadata.extras?.getInt("extra.media.source.code", -1) ?: -1,
                listName = metadata.extras?.getString("extra.media.source.list_name", "") ?: "",
                listId = metadata.extras?.getString("extra.media.source.list_id", "") ?: "",
                mood = metadata.extras?.getString("extra.media.source.mood", "") ?: "",
                searchText = metadata.extras?.getString("extra.media.search.text", "") ?: "",
                lyricsMatch = metadata.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                connectionType = IOManager.getInstance().getCacheExpiry(metadata.mediaId ?: "", metadata.extras?.getLong("extra.media.type", 0)?.toInt() ?: 0).getConnectionTypeString(),
                device = CarModeManager.getInstance().deviceTypeName,
                source = metadata.mediaUri?.toString() ?: "",
                listType = metadata.extras?.getString("extra.media.source.list_type_string", "") ?: "",
                clusterType = metadata.extras?.getString("extra.media.source.cluster_type_string", "") ?: "",
                playbackSpeed = 1.0F,
                container = metadata.extras?.getString("extra.media.source.container", "") ?: "",
                listSourceFromPeltedor = if ((metadata.extras?.getString("extra.media.source.action.from", "") ?: "") == "peltedor") 1 else 0,
                albumProviderCollection = metadata.extras?.getString("extra.media.album.provider", "") ?: "",
                albumIdCollection = metadata.extras?.getString("extra.media.album.id", "") ?: "",
                shuffleType = metadata.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                genre = metadata.extras?.getString("extra_media_genre"),
                albumReleaseDate = metadata.extras?.getString("extra.media.album.date",  "") ?: "",
                playableContentType = type.ordinal,
                parentId = metadata.extras?.getString("extra_media_parent_id"),
                isAudioBook = false,
                audioBookAuthor = metadata.extras?.getString("extra_media_author"),
                audioBookAuthorId = metadata.extras?.getString("extra_media_author_id"),
                audioBookTranslator = metadata.extras?.getString("extra_media_translator"),
                audioBookNarrator = metadata.extras?.getString("extra_media_narrator"),
                audioBookTags = metadata.extras?.getString("extra_media_tags"),
                audioBookChapterOrder = metadata.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                audioBookProviderId = metadata.extras?.getLong("extra.media.audiobook.provider.id", 0) ?: 0,
                audioBookHasSeries = metadata.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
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
            val extractedEvent = ExtractedEvent(
                playlistId = playList.id ?: "",
                playlistName = playList.name ?: "",
                subscriptionSource = playList.user?.let {
                    // A playlist with no user gets an empty subscriptionSource.
                    when {
                        // This fixed id is checked before the current-user test, so that list
                        // keeps the first label even when it belongs to the signed-in user.
                        it.id == 3947951L -> {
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
        // Any BaseMedia that is not a Video is dropped with no event.
        if (video != null && video is Video) {
            val extractedEvent = ExtractedEvent(
                itemId = video.id ?: "",
                itemName = video.name ?: "",
                artistName = video.artist?.name ?: "",
                mainArtistsName = video.getMainArtistName() ?: "",
                featuredArtistsName = video.getFeaturedArtistName() ?: "",
                shareApp = getShareAppName(shareType)
            )
            providers.forEach {
                it.sendVideoShareEvent(extractedEvent)
            }
        }
    }

    @JvmStatic
    private fun sendVideoStreamStartedEvent( extractedEvent : ExtractedEvent) {
        // A sourceCode of -1 means the source is unknown, and no provider is told about such a
        // start.
        if (extractedEvent.sourceCode != -1) {
            providers.forEach {
                it.sendVideoStreamStartedEvent(extractedEvent)
            }
        }
    }

    /**
     * The provider method carries the Started name, but this path reports completion with the
     * played duration.
     */
    private fun sendVideoStreamCompleted(extractedEvent : ExtractedEvent, duration: Int) {
        providers.forEach {
            it.sendVideoStreamStartedCompleted(extractedEvent, duration)
        }
    }

    private fun sendVideoStreamCompleted30(extractedEvent : ExtractedEvent, duration: Int){
        providers.forEach {
            it.sendVideoStreamStartedCompleted30(extractedEvent, duration)
        }
    }

    /**
     * A separate ExtractedEvent is built for each provider, and the book name fills both itemName
     * and listName.
     */
    fun sendAudioBookDiscoverNewContentEvent(audioBook: AudioBook) {
        providers.forEach {
            it.sendAudioBookDiscoverNewContentEvent(
                ExtractedEvent(
                    itemId = audioBook.id.toString(),
                    itemName = audioBook.name,
                    listName = audioBook.name,
                    audioBookAuthor = audioBook.authorNames()
                )
            )
        }
    }

    fun sendAudioBookCachedEvent(audioBook: AudioBook?) {
        // A null book sends nothing. Otherwise one event is built and shared by every provider.
        audioBook?.let {
            val extractedEvent = ExtractedEvent(
                itemId = audioBook.id.toString(),
                itemName = audioBook.name,
                listName = audioBook.name,
                audioBookAuthor = audioBook.authorNames()
            )

            providers.forEach {
                it.sendAudioBookCachedEvent(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun setFirebaseMessagingToken(context: Context, token: String) {

        // Only the first AdjustProvider in the array gets the token. If there is none, the call
        // does nothing.
        val adjustService = providers.find { it is AdjustProvider }
        if (adjustService is AdjustProvider) {
            adjustService.setFirebaseMessagingToken(token, context)
        }
    }

    /**
     * Maps only ids 2, 3 and 4 to labels. Every other id, including 0 and 1, gives an empty
     * string.
     */
    private fun sortIdToText(sortId: Int): String {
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
        // As with the messaging token, only the first AdjustProvider records the purchase, and all
        // other providers never see it.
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
        providers.forEach {
            it.updateAccessibilityEnabledInfo(accessibilityEnabled)
        }
    }
}
