package com.sysabex.gncplay.analytics

import android.support.v4.media.session.MediaSessionCompat
import app.capability.CapabilityListener
import app.download.IOManager
import media.PlayableMediaContent
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import com.sysabex.gncplay.analytics.events.extensions.extract
import com.sysabex.gncplay.analytics.events.extensions.getConnectionTypeString
import com.sysabex.gncplay.analytics.providers.AnalyticsProvider
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import com.sysabex.model.EpisodeWrapper
import com.sysabex.model.FastSearch
import com.sysabex.model.Song
import com.sysabex.model.Video
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

// Part 10 of 16 of the AnalyticsManagerV1 object. The other parts hold its remaining
// members. This part builds analytics events from popup, media, queue and ready-list data and sends
// them to every registered analytics provider. It also contains the purchase and radio sending helpers.
// Used here, declared in other parts:
//   private fun isOfferAbleToSend(offer: Offer?): Boolean
//   private fun sendPopupShowEventImpl(popupName: String, extractedEvent: ExtractedEvent?)
object AnalyticsManagerV1 : CapabilityListener {
    /**
     * Every send method iterates this array, so calling any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var providers: Array<AnalyticsProvider>

    @JvmStatic
    fun sendPopupShowEventNew(popupName: String?, mediaBase: Any?) {
        // A null or empty popup name sends nothing at all.
        if (popupName.isNullOrEmpty()) return

        // The event shape depends on the runtime type of mediaBase. Any type not listed here
        // yields a null event, which is still passed on below.
        val event: ExtractedEvent? = if (mediaBase is Song) {
            ExtractedEvent(
                mediaId = mediaBase.id.orEmpty(),
                name = mediaBase.name.orEmpty(),
                albumId = mediaBase.album?.id.orEmpty(),
                albumName = mediaBase.album?.name.orEmpty(),
                artistId = mediaBase.artist?.id.orEmpty(),
                artistName = mediaBase.artist?.name.orEmpty(),
                mainArtistName = mediaBase.mainArtistName.orEmpty(),
                featuredArtistsName = mediaBase.featuredArtistName.orEmpty(),
                provider = mediaBase.album?.provider?.providerName.orEmpty(),
                sourceCode = mediaBase.sourceCode,
                sourceListId = mediaBase.sourceListId,
                sourceListName = mediaBase.sourceListName,
                isSourceHidden = mediaBase.isHidden,
                listTypeString = mediaBase.listTypeString.orEmpty(),
                clusterTypeString = mediaBase.clusterTypeString.orEmpty(),
                container = mediaBase.container.orEmpty(),
            )
        } else if (mediaBase is Video) {
            // Id and name are passed by position. Only the artist fields are set, and everything
            // else keeps the ExtractedEvent defaults.
            ExtractedEvent(
                mediaBase.id.orEmpty(),
                mediaBase.name.orEmpty(),
                artistName = mediaBase.artist?.name.orEmpty(),
                mainArtistName = mediaBase.mainArtistName.orEmpty(),
                featuredArtistsName = mediaBase.featuredArtistName.orEmpty(),
            )
        } else if (mediaBase is EpisodeWrapper) {
            // The episode's category list and name go into sourceAlbumId and sourceProvider.
            // mediaType is fixed at 5 for every episode.
            ExtractedEvent(
                mediaId = mediaBase.id,
                name = mediaBase.name,
                artistName = mediaBase.publisher,
                mainArtistName = mediaBase.publisher,
                mediaType = 5,
                sourceListId = mediaBase.podcastId.toString(),
                sourceListName = mediaBase.podcastName,
                sourceAlbumId = mediaBase.categoryIdList,
                sourceProvider = mediaBase.categoryName
            )
        } else if (mediaBase is MediaSessionCompat.QueueItem) {
            val mediaDescription = mediaBase.description
            // A null description makes let return null, so the popup event is then sent with no
            // media data.
            mediaDescription?.let {
                // The type is stored as a Long and narrowed to Int. It defaults to 0 when extras
                // are missing, and the same value feeds the cache-expiry lookup for
                // connectionType.
                val mediaType = it.extras?.getLong("extra.media.type", 0L)?.toInt() ?: 0
                // Album id, album name, artist id and provider are trimmed, but artist names are
                // not. sourceProvider and sourceAlbumId below read the same keys without trimming,
                // so the two pairs can differ by surrounding whitespace.
                ExtractedEvent(
                    mediaId = it.mediaId.orEmpty(),
                    name = it.title?.toString().orEmpty(),
                    albumId = it.extras?.getString("extra.media.album.id", "")
                            .orEmpty().trim(),
                    albumName = it.extras?.getString("extra.media.album.name", "")
                        .orEmpty().trim(),
                    artistId = it.extras?.getString("extra.media.artist.id", "")
                        .orEmpty().trim(),
                    artistName = it.extras?.getString(
                        "extra.media.artist.name",
                        ""
                    ).orEmpty(),
                    mainArtistName = it.extras?.getString(
                        "extra.media.main.artists.name",
                        ""
                    ).orEmpty(),
                    featuredArtistsName = it.extras?.getString(
                        "extra.media.featured.artists.name",
                        ""
                    ).orEmpty(),
                    provider = it.extras?.getString(
                        "extra.media.album.provider",
                        ""
                    ).orEmpty().trim(),
                    mediaType = mediaType,
                    sourceCode = it.extras?.getInt("extra.media.source.code", -1) ?: -1,
                    sourceListName = it.extras?.getString(
                        "extra.media.source.list_name",
                        ""
                    ).orEmpty(),
                    sourceListId = it.extras?.getString(
                        "extra.media.source.list_id",
                        ""
                    ).orEmpty(),
                    sourceMood = it.extras?.getString(
                        "extra.media.source.mood",
                        ""
                    ).orEmpty(),
                    searchText = it.extras?.getString("extra.media.search.text", "").orEmpty(),
                    searchLyricsMatch = it.extras?.getBoolean("extra.media.search.lyricsMatch", false) ?: false,
                    connectionType = getConnectionTypeString(
                        IOManager.getInstance().getCacheExpiry(it.mediaId.orEmpty(), mediaType)
                    ),
                    deviceType = CarModeManager.getInstance().getDeviceTypeName(),
                    narration = it.mediaUri?.toString().orEmpty(),
                    listTypeString = it.extras?.getString("extra.media.source.list_type_string", "").orEmpty(),
                    clusterTypeString = it.extras?.getString("extra.media.source.cluster_type_string", "").orEmpty(),
                    container = it.extras?.getString("extra.media.source.container", "").orEmpty(),
                    volume = 1f,
                    peltedor = if (it.extras?.getString("extra.media.source.action.from", "") == "peltedor") {
                        // 1 only when the action source is exactly "peltedor". A missing key,
                        // missing extras or any other value gives 0.
                        1
                    } else {
                        0
                    },
                    sourceProvider = it.extras?.getString("extra.media.album.provider", "").orEmpty(),
                    sourceAlbumId = it.extras?.getString("extra.media.album.id", "").orEmpty(),
                    sourceShuffleType = it.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0,
                    categoryName = it.extras?.getString("extra_media_genre"),
                    audioBookReleaseDate = it.extras?.getString("extra.media.album.date", "")
                        ?: "",
                    audioBookType = PlayableMediaContent.NONE.ordinal,
                    audioBookSeriesName = it.extras?.getString("extra_media_parent_id"),
                    audioBookAuthor = it.extras?.getString("extra_media_author"),
                    audioBookAuthorId = it.extras?.getString("extra_media_author_id"),
                    audioBookTranslator = it.extras?.getString("extra_media_translator"),
                    audioBookTts = it.extras?.getString("extra_media_narrator"),
                    audioBookTags = it.extras?.getString("extra_media_tags"),
                    audioBookChapterOrder = it.extras?.getInt("extra.media.audiobook.chapter.order", 0) ?: 0,
                    audioBookProviderId = it.extras?.getLong("extra.media.audiobook.provider.id", 0L) ?: 0L,
                    audioBookHasSeries = it.extras?.getBoolean("extra.media.audiobook.has.series", false) ?: false,
                    audioBookIsExplicit = it.extras?.getBoolean("extra.media.is_explicit", false) ?: false,
                )
            }
        } else if (mediaBase is FastSearch) {
            // FastSearch results are extracted with an argument of 0.
            mediaBase.extract(0)
        } else if (mediaBase is HistoryItem) {
            mediaBase.extract()
        } else null

        // Reached for every non-empty popup name, even when event is null.
        sendPopupShowEventImpl(popupName, event)
    }

    @JvmStatic
    fun sendPrejingleEvent(eventName: String, radioName: String, adName: String) {
        // Each provider receives the call in array order. An exception from one provider stops
        // delivery to the ones after it.
        for (provider in providers) {
            provider.sendPrejingleEvent(eventName, radioName, adName)
        }
    }

    @JvmStatic
    fun sendProfileCreate() {
        for (provider in providers) {
            provider.sendProfileCreate()
        }
    }

    // promotion event functions
    @JvmStatic
    fun sendPromotionClickEvent(event: PromotionEvent) {
        for (provider in providers) {
            provider.sendPromotionClickEvent(event)
        }
    }

    @JvmStatic
    fun sendPromotionViewEvent(event: PromotionEvent) {
        for (provider in providers) {
            provider.sendPromotionViewEvent(event)
        }
    }

    @JvmStatic
    fun sendPurchaseEvent(offer: Offer?, purchasedSuccessful: Boolean, source: String = "Paketler") {
        // The offer!! below depends on isOfferAbleToSend returning false for a null offer;
        // otherwise it throws NullPointerException.
        if (isOfferAbleToSend(offer)) {
            // The price goes through BigDecimal before being narrowed to Double for the event.
            val eCommerceEvent = ECommerceEvent(
                offer!!.offerId,
                productName = offer.packageName.orEmpty(),
                price = BigDecimal(offer.price).toDouble(),
                currencyCode = offer.priceUnit
            )

            for (provider in providers) {
                provider.sendPurchaseEvent(eCommerceEvent, purchasedSuccessful, source)
            }
        }
    }

    private fun sendRadioStreamCompleted(extractedEvent: ExtractedEvent, providerTypeCode: Int) {
        // Events with a null or empty mediaId are dropped without reaching any provider. The other
        // radio helpers apply the same rule.
        if (extractedEvent.mediaId.isNullOrEmpty().not()) {
            providers.forEach { provider ->
                provider.sendRadioStreamStartedCompleted(
                    extractedEvent,
                    providerTypeCode
                )
            }
        }
    }

    private fun sendRadioStreamCompleted30(extractedEvent: ExtractedEvent, providerTypeCode: Int) {
        if (extractedEvent.mediaId.isNullOrEmpty().not()) {
            providers.forEach { provider ->
                provider.sendRadioStreamStartedCompleted30(
                    extractedEvent,
                    providerTypeCode
                )
            }
        }
    }

    @JvmStatic
    private fun sendRadioStreamStarted(extractedEvent: ExtractedEvent) {
        if (extractedEvent.mediaId.isNullOrEmpty().not()) {
            for (provider in providers) {
                provider.sendRadioStreamStartedEvent(extractedEvent)
            }
        }
    }

    @JvmStatic
    fun sendReadyListPageView(pageName: String?, pageId: String?) {
        // Both the page name and the page id must be non-empty; if either is missing, no page view
        // is sent.
        if (pageName.isNullOrEmpty().not() && pageId.isNullOrEmpty().not()) {
            val extractedEvent = ExtractedEvent(readyListItemName = pageName, readyListItemId = pageId)
            for (provider in providers) {
                provider.sendReadyListPageView(extractedEvent)
            }
        }
    }

}
