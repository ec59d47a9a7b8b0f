package com.sysabex.gncplay.analytics

import android.text.TextUtils

import app.capability.CapabilityListener
import app.extensions.AudioBookMappers
import extensions.getArtistClusterNames
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.BannerPlaylist
import com.sysabex.model.Song
import com.sysabex.model.Video
import com.sysabex.model.base.BaseMedia
import kotlin.jvm.JvmStatic

object AnalyticsManagerV1 : CapabilityListener {

    /**
     * Every send method loops over this array, so any call before it is assigned throws
     * UninitializedPropertyAccessException rather than sending nothing.
     */
    private lateinit var providers: Array<AnalyticsProvider>

    // ------- ARTIST -------------------------------------------------------------------------
    @JvmStatic
    fun sendArtistDirection(baseMedia: BaseMedia?) {
        // A null media sends nothing, and so does any media that is neither a Song nor a Video.
        if (baseMedia == null) return
        if (baseMedia is Song) {
            // Missing strings become "" so providers always get non-null text; the source fields
            // pass through unchanged.
            val extractedEvent = ExtractedEvent(
                musicId = baseMedia.id ?: "",
                musicName = baseMedia.name ?: "",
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
                hidden = baseMedia.isHidden,
                listType = baseMedia.listTypeString ?: "",
                clusterType = baseMedia.clusterTypeString ?: "",
                container = baseMedia.container ?: ""
            )
            providers.forEach { it.sendArtistDirection(extractedEvent) }
        } else if (baseMedia is Video) {
            // A Video event carries only ids and names, with no album, provider or source data,
            // and goes to a separate provider method.
            val extractedEvent = ExtractedEvent(
                musicId = baseMedia.id ?: "",
                musicName = baseMedia.name ?: "",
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
        // TextUtils.isEmpty treats null as empty, so a follow with a null or empty id or name is
        // dropped without notice.
        if (!TextUtils.isEmpty(artist.id) && !TextUtils.isEmpty(artist.name)) {

            val extractedEvent = ExtractedEvent(
                artistId = artist.id,
                artistName = artist.name,
                clusterType = getArtistClusterNames(artist)
            )

            for (provider in providers) {
                provider.sendArtistFollowed(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendArtistPageView(artistId: String?, artistName: String?) {
        // Both values must be non-empty; TextUtils.isEmpty also rejects null.
        if (!TextUtils.isEmpty(artistId) && !TextUtils.isEmpty(artistName)) {
            val extractedEvent = ExtractedEvent(artistId = artistId, artistName = artistName)
            for (provider in providers) {
                provider.sendArtistPageView(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendArtistShare(artist: Artist?, type: Int) {
        // Only a null artist is skipped here; an empty id or name is still sent.
        if (artist != null) {
            var extractedEvent = ExtractedEvent(
                artistId = artist.id,
                artistName = artist.name,
                clusterType = getArtistClusterNames(artist)
            )
            // The share app name is added by copying, so the event built above stays unchanged.
            extractedEvent = extractedEvent.copy(shareType = getShareAppName(type))
            for (provider in providers) {
                provider.sendArtistShare(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendArtistUnFollowed(artist: Artist) {
        // Same rule as follow: both id and name must be non-empty or nothing is sent.
        if (!TextUtils.isEmpty(artist.id) && !TextUtils.isEmpty(artist.name)) {

            val extractedEvent = ExtractedEvent(
                artistId = artist.id,
                artistName = artist.name,
                clusterType = getArtistClusterNames(artist)
            )

            for (provider in providers) {
                provider.sendArtistUnFollowed(extractedEvent)
            }

        }
    }

    // ----------------------------------------------------------------------------------------

    @JvmStatic
    fun sendAudioBookCategoryEvent(categoryName: String) {
        // The category name is not checked, so an empty name is still forwarded.
        for (provider in providers) {
            provider.sendAudioBookCategoryEvent(categoryName)
        }
    }

    @JvmStatic
    fun sendAudioBookCompleteEvent(audioBook: AudioBook) {
        // The event is built inside the loop, so each provider receives its own instance.
        for (provider in providers) {
            provider.sendAudioBookCompleteEvent(
                ExtractedEvent(
                    musicId = audioBook.id.toString(),
                    musicName = audioBook.name,
                    sourceListName = audioBook.name,
                    authorName = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    @JvmStatic
    fun sendAudioBookGenreEvent(audioBook: AudioBook, genreName: String) {
        for (provider in providers) {
            provider.sendAudioBookGenreEvent(
                ExtractedEvent(
                    musicId = audioBook.id.toString(),
                    musicName = audioBook.name,
                    sourceListName = audioBook.name,
                    authorName = AudioBookMappers.authorNames(audioBook)
                ), genreName
            )
        }
    }

    @JvmStatic
    fun sendAudioBookLikeEvent(audioBook: AudioBook) {
        for (provider in providers) {
            provider.sendAudioBookLikeEvent(
                ExtractedEvent(
                    musicId = audioBook.id.toString(),
                    musicName = audioBook.name,
                    sourceListName = audioBook.name,
                    authorName = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    @JvmStatic
    fun sendAudioBookShareEvent(audioBook: AudioBook, type: Int) {
        // Built once and shared by all providers, unlike the other audiobook events.
        var extractedEvent = ExtractedEvent(
            musicId = audioBook.id.toString(),
            musicName = audioBook.name,
            sourceListName = audioBook.name,
            authorName = AudioBookMappers.authorNames(audioBook)
        )
        // The share app name is resolved from type once, before any provider is called.
        extractedEvent = extractedEvent.copy(shareType = getShareAppName(type))
        for (provider in providers) {
            provider.sendAudioBookShareEvent(extractedEvent)
        }
    }

    /**
     * Private and not static; the nullable event is passed on as is.
     */
    private fun sendAudioBookStreamCompleted30(extractedEvent: ExtractedEvent?, duration: Int) {
        for (provider in providers) {
            provider.sendAudioBookStreamCompleted30(extractedEvent, duration)
        }
    }

    @JvmStatic
    fun sendAudioBookStreamStartedEvent(event: ExtractedEvent) {
        for (provider in providers) {
            provider.sendAudioBookStreamStartedEvent(event)
        }
    }

    @JvmStatic
    fun sendAudioBookTagEvent(audioBook: AudioBook, tagName: String) {
        for (provider in providers) {
            provider.sendAudioBookTagEvent(
                ExtractedEvent(
                    musicId = audioBook.id.toString(),
                    musicName = audioBook.name,
                    sourceListName = audioBook.name,
                    authorName = AudioBookMappers.authorNames(audioBook)
                ), tagName
            )
        }
    }

    @JvmStatic
    fun sendAudioBookUncompleteEvent(audioBook: AudioBook) {
        for (provider in providers) {
            provider.sendAudioBookUncompleteEvent(
                ExtractedEvent(
                    musicId = audioBook.id.toString(),
                    musicName = audioBook.name,
                    sourceListName = audioBook.name,
                    authorName = AudioBookMappers.authorNames(audioBook)
                )
            )
        }
    }

    @JvmStatic
    fun sendBannerClickEvent(item: BannerPlaylist?, position: Int) {
        if (item != null) {
            // Title and link fall back to "" so a banner with missing fields still reports.
            val promotionEvent = PromotionEvent(
                item.title ?: "",
                "Banner",
                4,
                item.linkUrl ?: ""
            )
            // The slot is the caller's position, set after construction.
            promotionEvent.creativeSlot = position
            for (provider in providers) {
                provider.sendBannerClickEvent(promotionEvent)
            }
        }
    }

    @JvmStatic
    fun sendBannerViewEvent(item: BannerPlaylist?, position: Int) {
        if (item != null) {
            val promotionEvent = PromotionEvent(
                item.title ?: "",
                "Banner",
                4,
                item.linkUrl ?: ""
            )
            // The same rules as the click event apply: the slot is the caller's position and title
            // and link fall back to "".
            promotionEvent.creativeSlot = position
            for (provider in providers) {
                provider.sendBannerViewEvent(promotionEvent)
            }
        }
    }

    @JvmStatic
    fun sendCreatePlaylist() {
        for (provider in providers) {
            provider.sendCreatePlaylist()
        }
    }

    @JvmStatic
    fun sendCreateVideoPlaylist() {
        for (provider in providers) {
            provider.sendCreateVideoPlaylist()
        }
    }

}
