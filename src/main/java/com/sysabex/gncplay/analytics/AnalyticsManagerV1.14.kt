package com.sysabex.gncplay.analytics

import android.support.v4.media.MediaMetadataCompat
import app.capability.CapabilityListener
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.model.AudioBook
import com.sysabex.model.Song
import com.sysabex.model.base.BaseMedia
import app.download.IOManager
import app.extensions.AudioBookMappers

/**
 * Each method forwards one event to every provider in array order. An empty array makes every call
 * a no-op.
 */
class AnalyticsManagerV1 : CapabilityListener {

    companion object {
        /**
         * Every method reads this array, so calling any of them before it is assigned throws
         * UninitializedPropertyAccessException. Being in the companion object, it is shared by all
         * instances.
         */
        private lateinit var providers: Array<AnalyticsProvider>
    }

    fun sendAudioBookNotFoundEvent(searchText: String, screenName: String) {
        providers.forEach { provider ->
            provider.sendAudioBookNotFoundEvent(searchText, screenName)
        }
    }

    fun sendAudioBookReplayEvent(audioBook: AudioBook?, replay: Boolean) {
        // A null book sends nothing to any provider.
        if (audioBook != null) {
            // The book name fills both name and sourceListName. This event object is built once
            // and shared by all providers.
            val extractedEvent = ExtractedEvent(
                id = audioBook.id.toString(),
                name = audioBook.name,
                sourceListName = audioBook.name,
                authorNames = AudioBookMappers.authorNames(audioBook)
            )

            // Both choices carry the same popup label and event. Only the provider callback
            // differs: button click for replay, cancel click otherwise.
            if (replay) {
                providers.forEach { provider ->
                    provider.sendPopupActionButtonClick(
                        "Sesli Kitap Tekrar Dinle",
                        extractedEvent = extractedEvent
                    )
                }
            } else {
                providers.forEach { provider ->
                    provider.sendPopupActionCancelClick(
                        "Sesli Kitap Tekrar Dinle",
                        extractedEvent = extractedEvent
                    )
                }
            }
        }
    }

    fun sendAudioBookStreamCompleted(extractedEvent: ExtractedEvent, code: Int) {
        providers.forEach { provider ->
            provider.sendAudioBookStreamCompleted(extractedEvent, code)
        }
    }

    fun sendAudioBooksDeleteEvent(audioBook: AudioBook) {
        // A new event object is built for each provider, so providers do not share one instance.
        providers.forEach { provider ->
            provider.sendAudioBooksDeleteEvent(
                ExtractedEvent(
                    id = audioBook.id.toString(),
                    name = audioBook.name,
                    sourceListName = audioBook.name,
                    authorNames = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    fun sendAudioBooksTabEvent(tabName: String) {
        providers.forEach { provider ->
            provider.sendAudioBooksTabEvent(tabName)
        }
    }

    fun sendAutoplaySource(autoplaySource: String, event: ExtractedEvent) {
        providers.forEach { provider ->
            provider.sendAutoPlaySource(autoplaySource, event)
        }
    }

    fun sendCarModeClosed() {
        providers.forEach { provider ->
            provider.sendCarModeClosed()
        }
    }

    fun sendCustomBottomSheetEvent(menuKey: String) {
        providers.forEach { provider ->
            provider.sendCustomBottomSheetEvent(menuKey)
        }
    }

    fun sendDeleteAccountClickEvent() {
        providers.forEach { provider ->
            provider.sendDeleteAccountClickEvent()
        }
    }

    fun sendDeleteAccountOptionEvent() {
        providers.forEach { provider ->
            provider.sendDeleteAccountOptionEvent()
        }
    }

    fun sendDiscoverMoreClickEvent(containerContentType: String, key: String) {
        providers.forEach { provider ->
            provider.sendDiscoverMoreClickEvent(containerContentType, key)
        }
    }

    fun sendExplicitSettingEvent(active: Boolean) {
        providers.forEach { provider ->
            provider.sendExplicitSettingEvent(active)
            // Each provider gets the event and then its stored setting update before the next
            // provider is called.
            provider.updateExplicitSettingsInfo(active)
        }
    }

    fun sendGotoAudioBookEvent(audioBook: AudioBook) {
        providers.forEach { provider ->
            provider.sendGotoAudioBookEvent(
                ExtractedEvent(
                    id = audioBook.id.toString(),
                    name = audioBook.name,
                    sourceListName = audioBook.name,
                    authorNames = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    fun sendHomePageTabEvent(tabName: String) {
        providers.forEach { provider ->
            provider.sendHomePageTabEvent(tabName)
        }
    }

    fun sendLyricsShareEvent(baseMedia: BaseMedia?, appId: Int) {
        // Only Song media produce an event. Null or any other BaseMedia sends nothing to any
        // provider.
        if (baseMedia != null && baseMedia is Song) {
            // Nullable song fields are replaced by "" so providers never see null in those slots.
            // The share app name is added afterwards through copy.
            val extractedEvent = ExtractedEvent(
                id = baseMedia.id ?: "",
                name = baseMedia.name ?: "",
                albumId = baseMedia.album?.id ?: "",
                albumName = baseMedia.album?.name ?: "",
                artistId = baseMedia.artist?.id ?: "",
                artistName = baseMedia.artist?.name ?: "",
                mainArtistName = baseMedia.mainArtistName ?: "",
                featuredArtistNames = baseMedia.featuredArtistName ?: "",
                providerName = baseMedia.album?.provider?.providerName ?: "",
                sourceCode = baseMedia.sourceCode,
                sourceListId = baseMedia.sourceListId,
                sourceListName = baseMedia.sourceListName,
                isHidden = baseMedia.isHidden,
                listTypeString = baseMedia.listTypeString ?: "",
                clusterTypeString = baseMedia.clusterTypeString ?: "",
                container = baseMedia.container ?: ""
            ).copy(
                shareAppName = getShareAppName(appId)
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

        // The type is stored as a long and narrowed to Int. A missing key or missing extras gives
        // 0, and that value also drives the cache lookup below.
        val extractedEvent: ExtractedEvent? = if (mediaMetadata != null) {
            // The media type is read from the description extras, not from the metadata bundle
            val mediaType = mediaMetadata.description?.extras?.getLong(
                "extra.media.type",
                0L
            )?.toInt() ?: 0
            // If the bundle itself is null, albumId, albumName, artistId, providerName,
            // sourceListName, sourceListId and sourceMood stay null, while the other string fields
            // fall back to "".
            ExtractedEvent(
                id = mediaMetadata.description?.mediaId ?: "",
                name = mediaMetadata.description?.title?.toString() ?: "",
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
                featuredArtistNames = mediaMetadata.bundle?.getString(
                    "extra.media.featured.artists.name"
                ) ?: "",
                providerName = mediaMetadata.bundle?.getString(
                    "extra.media.album.provider",
                    ""
                )?.trim()?.toString(),
                sourceCode = mediaMetadata.bundle?.getLong(
                    "extra.media.source.code",
                    -1L
                )?.toInt() ?: -1,
                sourceListName = mediaMetadata.bundle?.getString(
                    "extra.media.source.list_name",
                    ""
                ),
                sourceListId = mediaMetadata.bundle?.getString(
                    "extra.media.source.list_id",
                    ""
                ),
                sourceMood = mediaMetadata.bundle?.getString(
                    "extra.media.source.mood",
                    ""
                ),
                connectionTypeString = getConnectionTypeString(
                    IOManager.getInstance().getCacheExpiry(
                        mediaMetadata.description?.mediaId ?: "",
                        mediaType
                    )
                ),
                mediaUrl = mediaMetadata.description?.mediaUri?.toString() ?: "",
                listTypeString = mediaMetadata.bundle?.getString(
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
                albumProviderName = mediaMetadata.bundle?.getString(
                    "extra.media.album.provider",
                    ""
                ) ?: "",
                albumProviderId = mediaMetadata.bundle?.getString(
                    "extra.media.album.provider.id",
                    ""
                ) ?: "",
                authorNames = mediaMetadata.bundle?.getString(
                    "extra_media_author",
                    ""
                ) ?: "",
                type = mediaType
            )
        } else {
            null
        }

        // This runs even when the metadata was null, so each provider must accept a null event.
        providers.forEach { provider ->
            provider.sendMaxiPlayerClickEvent(extractedEvent, playerAnalyticsDirection, label)
        }
    }

}
