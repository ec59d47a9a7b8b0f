/*
 * Turns the app's analytics occurrences into FAEvent objects, each built from an event name and an
 * Android Bundle of string, number and boolean parameters, by implementing
 * AnalyticsEventFactory<FAEvent>. Most public methods start from a private builder that sets the
 * eventCategory, eventAction and eventLabel keys. They then copy fields from an ExtractedEvent,
 * PromotionEvent or ECommerceEvent and return an event named GA_EVENT or a specific name such as
 * listen_song, view_item or add_to_cart. Stream events for songs, videos, episodes, audiobooks and
 * radio come as started, completed and complete-30 variants that share private builders and differ
 * only in label and duration. The only shared state is the injected AnalyticsDataProvider, which
 * supplies sound quality, promotion ids and creative names; every call builds a fresh Bundle, so
 * calls need no particular order. Some methods return null and produce no event.
 */
package com.sysabex.gncplay.analytics.events

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.language.toTitleString
import app.util.putStringIfNotEmpty
import com.sysabex.gncplay.analytics.events.base.AnalyticsDataProvider
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.AnalyticsHelper
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.FAEvent
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.PromotionEvent

/**
 * Stateless apart from analyticsDataProvider, which is read only in getPromotionBundle,
 * getBannerBundle and the song and video stream builders (for sound quality). Nothing is cached
 * between calls, so one instance can serve every caller, and each returned FAEvent owns a Bundle
 * that no other call touches.
 */
class FirebaseEventProvider(private val analyticsDataProvider: AnalyticsDataProvider) : AnalyticsEventFactory<FAEvent> {

    /**
     * Delegates to AnalyticsHelper so that every event here derives its sourceType value from the
     * same helper. The started and completed variants of a stream therefore report the same
     * sourceType for the same ExtractedEvent.
     */
    private fun getSourceType(event: ExtractedEvent): String {
        return AnalyticsHelper.getSourceType(event)
    }

    /**
     * Maps a UI direction to the eventAction text. Only SONG_OPTIONS ("Song Options") and
     * PLAYER_FOOTER ("Player Footer") have a value; every other direction yields "". For example,
     * a song-radio tap from SONG_OPTIONS gives action "Song Options", and the same tap from PLAYER
     * gives "". Used by provideSongRadioDirection and provideSleepOptionSelected.
     */
    private fun getActionFromDirection(direction: AnalyticsDirection): String {
        return when (direction) {
            AnalyticsDirection.SONG_OPTIONS -> FA_SONG_OPTION_EVENT
            AnalyticsDirection.PLAYER_FOOTER -> FA_FOOTER_SONG_RADIO
            else -> ""
        }
    }

    /**
     * Base bundle for the stream events (music, video, podcast, audiobook, radio). Unlike the
     * other builders, it takes the category from the caller, so one builder can serve every stream
     * type. The label defaults to "" and in practice carries Start, Completed or Complete30.
     */
    private fun getMusicAnalyticsBundle(
        category: String,
        eventAction: String,
        eventLabel: String = ""
    ): Bundle {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty(FA_EVENT_CATEGORY, category)
        bundle.putStringIfNotEmpty(FA_EVENT_ACTION, eventAction)
        bundle.putStringIfNotEmpty(FA_EVENT_LABEL, eventLabel)
        return bundle
    }

    /**
     * Base bundle for popup events: the category is fixed to "Pop Up", the action is the popup's
     * name and the label is the stage (Show, Action or Cancel) passed by the popup methods below.
     */
    private fun getPopUpBundle(eventAction: String, eventLabel: String = ""): Bundle {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty(FA_EVENT_CATEGORY, FA_EVENT_POPUP)
        bundle.putStringIfNotEmpty(FA_EVENT_ACTION, eventAction)
        bundle.putStringIfNotEmpty(FA_EVENT_LABEL, eventLabel)
        return bundle
    }

    /**
     * Same three-key layout as getPopUpBundle, but with the category fixed to "Popover". Used by
     * the preview-player events and provideMaxiPlayerPopOverEvent.
     */
    private fun getPopOverBundle(eventAction: String, eventLabel: String = ""): Bundle {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty(FA_EVENT_CATEGORY, FA_EVENT_POPOVER)
        bundle.putStringIfNotEmpty(FA_EVENT_ACTION, eventAction)
        bundle.putStringIfNotEmpty(FA_EVENT_LABEL, eventLabel)
        return bundle
    }

    /**
     * The most widely used builder. It fixes the category to "Functions", and the caller supplies
     * the action and label. The label is nullable, unlike the other builders, so a nullable value
     * such as the label in providePrejingleEvent can be passed straight through. Callers that pass
     * only an action, such as provideSuggestToFriend, get the "" default label.
     */
    private fun getFunctionsBundle(eventAction: String, eventLabel: String? = ""): Bundle {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty(FA_EVENT_CATEGORY, FA_EVENT_FUNCTIONS)
        bundle.putStringIfNotEmpty(FA_EVENT_ACTION, eventAction)
        bundle.putStringIfNotEmpty(FA_EVENT_LABEL, eventLabel)
        return bundle
    }

    /**
     * Base bundle for the commerce-style events: the category is fixed to "Enhanced Ecommerce".
     * The promotion, banner, impression, cart and purchase methods attach their item bundles to
     * the returned bundle after this call.
     */
    private fun getEcommerceAnalyticsBundle(
        eventAction: String,
        eventLabel: String = ""
    ): Bundle {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty(FA_EVENT_CATEGORY, FA_ECOMMERCE)
        bundle.putStringIfNotEmpty(FA_EVENT_ACTION, eventAction)
        bundle.putStringIfNotEmpty(FA_EVENT_LABEL, eventLabel)
        return bundle
    }

    /**
     * Builds one item Bundle per ECommerceEvent, in list order, for provideImpressionEvent. An
     * empty list yields an empty ArrayList, so the event is still sent with an empty "items"
     * entry.
     */
    private fun getImpressionProductsBundle(events: ArrayList<ECommerceEvent>): ArrayList<Bundle> {
        val bundleArrayList = ArrayList<Bundle>()
        // Positions are 1-based and follow list order: for three events the bundles get index 1, 2
        // and 3. The counter is local, so every call starts again at 1.
        var index = 1
        for (event in events) {
            val bundle = Bundle()
            bundle.putStringIfNotEmpty("item_id", event.id)
            bundle.putStringIfNotEmpty("item_name", event.name)
            bundle.putStringIfNotEmpty("item_category",
                event.category
            )
            bundle.putStringIfNotEmpty("item_variant", "")
            bundle.putStringIfNotEmpty("item_brand", "fizy")
            // price and quantity are written with typed put calls rather than through
            // putStringIfNotEmpty, so they are always present, even when zero.
            bundle.putDouble("price", event.price)
            bundle.putStringIfNotEmpty("currency", event.currency)
            bundle.putInt("index", index++)
            bundle.putInt("quantity", event.quantity)
            bundleArrayList.add(bundle)
        }
        return bundleArrayList
    }

    /**
     * Single-item version of the bundle built in getImpressionProductsBundle, with the same keys.
     * Shared by the impression click, detail, add-to-cart and purchase events.
     */
    private fun getEcommerceProductBundle(product: ECommerceEvent): Bundle {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty("item_id", product.id)
        bundle.putStringIfNotEmpty("item_name", product.name)
        bundle.putStringIfNotEmpty("item_category",
            product.category
        )
        bundle.putStringIfNotEmpty("item_variant", "")
        bundle.putStringIfNotEmpty("item_brand", "fizy")
        bundle.putDouble("price", product.price)
        bundle.putStringIfNotEmpty("currency", product.currency)
        // A lone product always reports position 1, because this method has no list to count
        // through.
        bundle.putInt("index", 1)
        bundle.putInt("quantity", product.quantity)
        return bundle
    }

    /**
     * Item bundle for the promotion view and click events. The item name comes straight from the
     * event, while the item id and creative name pass through analyticsDataProvider.
     */
    private fun getPromotionBundle(promotionEvent: PromotionEvent): Bundle {
        val bundle = Bundle()
        // An empty id falls back to an id that analyticsDataProvider derives from the promotion
        // name. A non-empty id is used as given. For example, id "" with name "Summer" sends
        // getPromotionId("Summer"), while id "p12" sends "p12".
        bundle.putStringIfNotEmpty("item_id",
            if ((promotionEvent.id.length == 0)) analyticsDataProvider.getPromotionId(
                promotionEvent.name
            ) else promotionEvent.id
        )
        bundle.putStringIfNotEmpty("item_name",
            promotionEvent.name
        )
        // The creative name is not sent raw: analyticsDataProvider maps it first, and the banner
        // bundle below does the same.
        bundle.putStringIfNotEmpty("creative_name",
            analyticsDataProvider.getPromotionCreativeName(promotionEvent.creativeName)
        )
        // creative_slot is an Int and is always written, including when it is 0.
        bundle.putInt("creative_slot", promotionEvent.creativeSlot)
        bundle.putStringIfNotEmpty("item_variant",
            ""
        )
        bundle.putStringIfNotEmpty("item_brand",
            "fizy"
        )
        return bundle
    }

    /**
     * Banner counterpart of getPromotionBundle. The only difference is the item id: here it comes
     * from the event id via getDeepLinkUrlName, with no provider fallback for an empty id.
     */
    private fun getBannerBundle(promotionEvent: PromotionEvent): Bundle {
        val bundle = Bundle()
        // The banner id goes through the deep-link shortener. Ids of up to 98 characters pass
        // unchanged, while longer ones are cut by the rules in getDeepLinkUrlName.
        bundle.putStringIfNotEmpty("item_id",
            getDeepLinkUrlName(
                promotionEvent.id
            )
        )
        bundle.putStringIfNotEmpty("item_name",
            promotionEvent.name
        )
        bundle.putStringIfNotEmpty("creative_name",
            analyticsDataProvider.getPromotionCreativeName(promotionEvent.creativeName)
        )
        bundle.putInt("creative_slot", promotionEvent.creativeSlot)
        bundle.putStringIfNotEmpty("item_variant", "")
        bundle.putStringIfNotEmpty("item_brand", "fizy")
        return bundle
    }

    // Shortens long deep links: without a host the link is cut, otherwise the part after the host is kept and cut.
    private fun getDeepLinkUrlName(deepLinkUrl: String): String {
        var url = deepLinkUrl
        // Values of FA_EVENT_MAX_LENGTH (98) characters or fewer are returned unchanged, whatever
        // their form. Only longer values reach the two cutting branches below.
        if (deepLinkUrl.length > FA_EVENT_MAX_LENGTH) {
            // Uri.parse gives no host for text without a scheme and authority. For example, a
            // 130-character "player/list/..." path has no host and is cut to its first 98
            // characters.
            if (TextUtils.isEmpty(Uri.parse(deepLinkUrl).getHost())) {
                url = deepLinkUrl.substring(
                    0, if (deepLinkUrl.length > FA_EVENT_MAX_LENGTH) FA_EVENT_MAX_LENGTH else deepLinkUrl.length
                )
            } else {
                val host = Uri.parse(deepLinkUrl).getHost()
                if (host != null) {
                    val parts = deepLinkUrl.split(host)
                    url = parts[1].substring(
                        0,
                        if (parts[1].length > FA_EVENT_MAX_LENGTH) FA_EVENT_MAX_LENGTH else parts[1].length
                    )
                }
            }
        }
        return url
    }

    /**
     * Turns the player location into the direction parameter for the two maxi-player events. A
     * null direction, or any value not listed, gives "". For example, CAR_MODE sends "CarMode" and
     * MAXI_PLAYER sends the FA_MAXI_PLAYER value, "MaxiPlayer".
     */
    private fun getMaxiPlayerDirection(playerDirection: PlayerAnalyticsDirection?): String {
        return when (playerDirection) {
            PlayerAnalyticsDirection.MAXI_PLAYER -> FA_MAXI_PLAYER
            PlayerAnalyticsDirection.MINI_PLAYER -> "MiniPlayer"
            PlayerAnalyticsDirection.PLAYER_CURRENT_LIST -> "MaxiPlayerCurrentList"
            PlayerAnalyticsDirection.CAR_MODE -> "CarMode"
            PlayerAnalyticsDirection.VIDEO_FULL_SCREEN -> "VideoFullScreen"
            else -> ""
        }
    }

    /**
     * Picks the hide event's action. From PLAYER it depends on the current state: a hidden item
     * reports "Show Song" and a visible one reports "Hide Song". From SONG_OPTIONS the action is
     * always "Song Options". Any other direction gives "".
     */
    private fun getHideActionFromDirection(
        event: ExtractedEvent,
        direction: AnalyticsDirection
    ): String {
        return when (direction) {
            AnalyticsDirection.PLAYER ->
                if (event.isHidden) FA_UNHIDE_EVENT else FA_HIDE_EVENT
            AnalyticsDirection.SONG_OPTIONS -> FA_SONG_OPTION_EVENT
            else -> ""
        }
    }

    /**
     * Mirror of getHideActionFromDirection. From PLAYER the label is the fixed "Song", and the
     * state is carried by the action. From SONG_OPTIONS the action is fixed, so the label carries
     * the state. For example, a hidden song in song options gives action "Song Options" with label
     * "Show Song".
     */
    private fun getHideLabelFromDirection(
        event: ExtractedEvent,
        direction: AnalyticsDirection
    ): String {
        return when (direction) {
            AnalyticsDirection.PLAYER -> FA_SONG_LABEL
            AnalyticsDirection.SONG_OPTIONS -> if (event.isHidden) FA_UNHIDE_LABEL else FA_HIDE_LABEL
            else -> ""
        }
    }

    /**
     * Shared body of the three preview-player events: a popover bundle with the preview action,
     * the caller's label and the song fields. Only the label differs between the three public
     * wrappers below.
     */
    private fun providePreviewPlayerEvent(event: ExtractedEvent, eventLabel: String): FAEvent {
        val popOverBundle = getPopOverBundle(FA_PREVIEW_ACTION, eventLabel)
        popOverBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        popOverBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        popOverBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        popOverBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        popOverBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, popOverBundle)
    }

    /**
     * Wrappers that select the preview label (MixPlaylist, Premium or Show) and always return an
     * event, despite the nullable return type.
     */
    override fun providePreviewPlayerMixPlaylist(event: ExtractedEvent): FAEvent? {
        return providePreviewPlayerEvent(event, FA_PREVIEW_MIXPLAYLIST_LABEL)
    }

    override fun providePreviewPlayerPremium(event: ExtractedEvent): FAEvent? {
        return providePreviewPlayerEvent(event, FA_PREVIEW_PREMIUM_LABEL)
    }

    override fun providePreviewPlayerShow(event: ExtractedEvent): FAEvent? {
        return providePreviewPlayerEvent(event, FA_PREVIEW_SHOW_LABEL)
    }

    /**
     * The banner item is stored as a single nested Bundle under "promotions", whereas
     * providePromotionViewEvent stores an ArrayList holding one bundle under the same key. The
     * value under "promotions" therefore has a different type for banners and for promotions.
     * screenName is not used.
     */
    override fun provideBannerViewEvent(
        screenName: String?,
        event: PromotionEvent
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_BANNER_VIEW_ACTION)
        // getBannerBundle runs getDeepLinkUrlName on the id, so the item id in this bundle may be
        // a shortened link.
        bundle.putBundle("promotions", getBannerBundle(event))
        bundle.putStringIfNotEmpty("item_category",
            event.category
        )
        return FAEvent("view_item", bundle)
    }

    /**
     * Same bundle as provideBannerViewEvent except for the action, "Banner Click", and the event
     * name, select_content.
     */
    override fun provideBannerClickEvent(
        screenName: String?,
        event: PromotionEvent
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_BANNER_CLICK_ACTION)
        bundle.putBundle("promotions", getBannerBundle(event))
        bundle.putStringIfNotEmpty("item_category",
            event.category
        )
        return FAEvent("select_content", bundle)
    }

    /**
     * Wraps a single promotion bundle in a one-element ArrayList, so the "promotions" value has
     * the same list shape as a multi-item list.
     */
    override fun providePromotionViewEvent(
        screenName: String?,
        event: PromotionEvent
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_PROMOTION_VIEW_ACTION)
        // putParcelableArrayList accepts Bundles because Bundle is Parcelable.
        bundle.putParcelableArrayList(
            "promotions",
            arrayListOf(getPromotionBundle(event))
        )
        bundle.putStringIfNotEmpty("item_category",
            event.category
        )
        return FAEvent("view_item", bundle)
    }

    override fun providePromotionClickEvent(
        screenName: String?,
        event: PromotionEvent
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_PROMOTION_CLICK_ACTION)
        bundle.putParcelableArrayList(
            "promotions",
            arrayListOf(getPromotionBundle(event))
        )
        bundle.putStringIfNotEmpty("item_category",
            event.category
        )
        return FAEvent("select_content", bundle)
    }

    /**
     * Prejingle events use the functions bundle with the caller's nullable label, then add the
     * radio name and the ad title.
     */
    override fun providePrejingleEvent(
        eventLabel: String?,
        radioName: String,
        adName: String
    ): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PREJINGLE_ACTION, eventLabel)
        functionsBundle.putStringIfNotEmpty(FA_RADIO_NAME,
            radioName
        )
        functionsBundle.putStringIfNotEmpty(FA_AD_TITLE, adName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Action-only event: the label defaults to "" and screenName is not used, so every call
     * produces the same bundle.
     */
    override fun provideSuggestToFriend(screenName: String?): FAEvent? {
        val bundle = getFunctionsBundle(FA_SUGGEST_EVENT)
        return FAEvent(GA_EVENT, bundle)
    }

    override fun provideSupportMessageSend(screenName: String?): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SUPPORT_EVENT, FA_SUPPORT_MESSAGE_SEND_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The LansaFen methods here and below all share the FA_WHAT_IS_PLAYING_ACTION action and
     * differ only in label and, for some, the media fields.
     */
    override fun provideSearchScreenLansaFenClickEvent(): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_SEARCH_SCREEN_WHAT_IS_PLAYING_LABEL
        )
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Both the action and the label are FA_CONTAINER_ITEM_CLICK. The same key value is written
     * under both containerName and sourceName, so either parameter can be used to group these
     * clicks.
     */
    override fun provideDiscoverMoreClickEvent(contentType: String, key: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_CONTAINER_ITEM_CLICK, FA_CONTAINER_ITEM_CLICK)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE, contentType)
        functionsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME, key)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, key)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideOpenKaraoke(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_OPEN_KARAOKE_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideSetPlaylistAsPublic(screenName: String?): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LIST_OPTION_EVENT, FA_CREATE_PUBLIC_LIST_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * In popup events the action is the popup's own name and the label is the stage. With a null
     * event, only the three base keys are sent.
     */
    override fun providePopupShowEvent(popupName: String, event: ExtractedEvent?): FAEvent? {
        val popUpBundle = getPopUpBundle(popupName, FA_POP_UP_SHOW)
        if (event != null) {
            popUpBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
            popUpBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
            popUpBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
            popUpBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        }
        return FAEvent(GA_EVENT, popUpBundle)
    }

    /**
     * Uses the same bundle layout as providePopupCancelButtonClick; the only difference is the
     * label, "Action" here and "Cancel" there.
     */
    override fun providePopupActionButtonClick(
        screenName: String?,
        popupName: String,
        listSize: Int?,
        event: ExtractedEvent?
    ): FAEvent? {
        val popUpBundle = getPopUpBundle(popupName, FA_POP_UP_ACTION)
        // fiveStarInfo is added only for a positive or negative count. Both null and 0 leave it
        // out, so a list size of 5 sends 5 and a size of 0 sends nothing.
        if (listSize != null && listSize != 0) {
            popUpBundle.putInt(FA_FIVE_STAR_INFO, listSize)
        }
        if (event != null) {
            popUpBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
            popUpBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
            popUpBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
            popUpBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
            popUpBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
            popUpBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        }
        return FAEvent(GA_EVENT, popUpBundle)
    }

    /**
     * Cancel counterpart of providePopupActionButtonClick, identical except for the "Cancel"
     * label.
     */
    override fun providePopupCancelButtonClick(
        screenName: String?,
        popupName: String,
        listSize: Int?,
        event: ExtractedEvent?
    ): FAEvent? {
        val popUpBundle = getPopUpBundle(popupName, FA_POP_UP_CANCEL)
        if (listSize != null && listSize != 0) {
            popUpBundle.putInt(FA_FIVE_STAR_INFO, listSize)
        }
        if (event != null) {
            popUpBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
            popUpBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
            popUpBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
            popUpBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
            popUpBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
            popUpBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        }
        return FAEvent(GA_EVENT, popUpBundle)
    }

    /**
     * The deep link becomes the label through getDeepLinkUrlName, so labels stay within the
     * 98-character cut. The type name goes in its own deeplinkType key.
     */
    override fun provideDeepLinkEvent(
        screenName: String?,
        deepLinkUrl: String,
        deepLinkTypeName: String
    ): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_DEEPLINK_EVENT,
            getDeepLinkUrlName(deepLinkUrl)
        )
        functionsBundle.putStringIfNotEmpty(FA_DEEPLINK_TYPE, deepLinkTypeName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideNewestAlbumClick(extractedEvent: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_CLICK_ACTION, FA_NEWEST_ALBUM_CLICK)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, extractedEvent.albumName)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.albumId)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE, extractedEvent.contentType)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideGotoAudioBookEvent(extractedEvent: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_AUDIOBOOK_OPTIONS, "Go to AudioBook")
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extractedEvent.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, extractedEvent.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBooksDeleteEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_AUDIOBOOK_MYMUSIC_ACTION, "Delete")
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBooksTabEvent(tabName: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_AUDIOBOOK_MYMUSIC_ACTION, tabName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Audiobook start event. It carries the book's credits, chapter order, provider id and series
     * and preview flags, and the content type is fixed to "AudioBook".
     * provideAudioBookStreamCompletedEvent below writes the same fields and adds a duration.
     */
    override fun provideAudioBookStreamStartedEvent(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val musicAnalyticsBundle = getMusicAnalyticsBundle(
            FA_AUDIOBOOK_ANALYTICS,
            FA_AUDIOBOOK_ACTION,
            FA_LABEL_START
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE, FA_AUDIOBOOK_ANALYTICS_ACTION)
        // Playback speed is stored as a Float, so it stays numeric rather than being converted to
        // text.
        musicAnalyticsBundle.putFloat(FA_PLAYER_SPEED, event.playbackSpeed)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME, event.container)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_TRANSLATOR, event.translator)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_NARRATOR, event.narrator)
        musicAnalyticsBundle.putInt(FA_AUDIOBOOK_CHAPTER_ORDER, event.chapterOrder)
        // The provider id is stored as a Long, and hasSeries and isPreview as Booleans, so all
        // three are present even at 0 or false.
        musicAnalyticsBundle.putLong(FA_PROVIDER_ID, event.audioBookProviderId)
        musicAnalyticsBundle.putBoolean(FA_AUDIOBOOK_HAS_SERIES, event.hasSeries)
        musicAnalyticsBundle.putBoolean(FA_AUDIOBOOK_IS_PREVIEW, event.isPreview)
        // FromStory is written only when the flag is exactly 1. For 0, 2 or any other value the
        // key is absent, rather than set to that value.
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * The public completed and complete-30 variants differ only in label ("Completed" or
     * "Complete30"). Both delegate to the private provideAudioBookStreamCompletedEvent near the
     * end of the class.
     */
    override fun provideAudioBookStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideAudioBookStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED
        )
    }

    override fun provideAudioBookStreamCompletedEvent30(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideAudioBookStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED_30
        )
    }

    /**
     * Both the action and the direction value come from the maxi player. The event may be null
     * here; the safe calls then pass null for every media field and still send the action, label
     * and direction.
     */
    override fun provideMaxiPlayerClickEvent(
        event: ExtractedEvent?,
        playerDirection: PlayerAnalyticsDirection?,
        label: String
    ): FAEvent {
        val functionsBundle = getFunctionsBundle(FA_MAXI_PLAYER, label)
        // These fields use safe calls because the event is nullable, which relies on
        // putStringIfNotEmpty accepting null values.
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event?.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event?.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event?.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event?.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event?.albumName)
        functionsBundle.putStringIfNotEmpty(FA_DIRECTON,
            getMaxiPlayerDirection(playerDirection)
        )
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event?.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Popover counterpart of provideMaxiPlayerClickEvent. It sends fewer media fields, namely
     * name, id and author, and adds no artist or album data.
     */
    override fun provideMaxiPlayerPopOverEvent(
        event: ExtractedEvent?,
        playerDirection: PlayerAnalyticsDirection?,
        label: String
    ): FAEvent {
        val popOverBundle = getPopOverBundle(FA_MAXI_PLAYER, label)
        popOverBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event?.mediaName)
        popOverBundle.putStringIfNotEmpty(FA_CONTENT_ID, event?.mediaId)
        popOverBundle.putStringIfNotEmpty(FA_DIRECTON,
            getMaxiPlayerDirection(playerDirection)
        )
        popOverBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event?.author)
        return FAEvent(GA_EVENT, popOverBundle)
    }

    /**
     * Built on a bare Bundle rather than one of the builders, so it has no eventCategory,
     * eventAction or eventLabel keys. It is sent as "search_click", with the result's 0-based or
     * 1-based position stored as given in contentIndex.
     */
    override fun provideABSearchEvent(extractedEvent: ExtractedEvent): FAEvent? {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty(FA_ABSEARCH_TYPE, extractedEvent.contentType)
        bundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.mediaId)
        bundle.putStringIfNotEmpty(FA_ABSEARCH_NAME, extractedEvent.mediaName)
        bundle.putInt(FA_ABSEARCH_INDEX, extractedEvent.contentIndex)
        bundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
            extractedEvent.isLyricsMatch.toTitleString()
        )
        return FAEvent(AB_SEARCH_CLICK_EVENT, bundle)
    }

    override fun provideLansaFenNotFoundEvent(): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_NOT_FOUND_LABEL
        )
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLansaFenTapAndSearchEvent(): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_TAP_AND_SEARCH_LABEL
        )
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLansaFenReTryEvent(): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_RE_TRY
        )
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Unlike the other LansaFen events with media, this one sends only the name and artist and no
     * content id.
     */
    override fun provideLansaFenComingSoonFizyEvent(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_COMING_SOON_LABEL
        )
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extracted.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLansaFenPlayEvent(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_PLAY_LABEL
        )
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extracted.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extracted.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLansaFenFoundEvent(extracted: ExtractedEvent): FAEvent? {
        val bundle = getFunctionsBundle(FA_WHAT_IS_PLAYING_ACTION, FA_WHAT_IS_PLAYING_FOUND_LABEL)
        bundle.putStringIfNotEmpty(FA_CONTENT_ID, extracted.mediaId)
        bundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.mediaName)
        bundle.putStringIfNotEmpty(FA_ARTIST, extracted.mainArtistName)
        return FAEvent(GA_EVENT, bundle)
    }

    override fun provideLansaFenAddFavoriteEvent(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_ADD_TO_FAVORITE_LABEL
        )
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extracted.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extracted.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLansaFenShareEvent(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_SHARE_LABEL
        )
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extracted.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extracted.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLansaFenAddToList(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_WHAT_IS_PLAYING_ACTION,
            FA_WHAT_IS_PLAYING_ADD_TO_LIST_LABEL
        )
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extracted.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extracted.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The episode-option events below share the FA_EPISODE_OPTIONS action and the same three media
     * fields. Only the label differs: go-to-podcast, offline caching or report.
     */
    override fun sendGotoPodcastEvent(extractedEvent: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_EPISODE_OPTIONS, "Go to podcast")
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extractedEvent.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extractedEvent.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun sendEpisodeCachedEvent(extractedEvent: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_EPISODE_OPTIONS, FA_CACHED_EVENT)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extractedEvent.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extractedEvent.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun sendEpisodeComplaint(extractedEvent: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_EPISODE_OPTIONS, "Report episode")
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extractedEvent.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extractedEvent.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * For a podcast report, the podcast's own name goes under sourceName and the source type is
     * fixed to "Podcast", rather than using contentName as the episode events do.
     */
    override fun sendPodcastComplaint(extractedEvent: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PODCAST_OPTIONS, "Report podcast")
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_PODCAST_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, extractedEvent.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extractedEvent.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * A status of 0 means completed, and any other value, for example 1 or -1, is reported as
     * skipped.
     */
    override fun sendOnBoardingComplete(status: Int): FAEvent? {
        var eventLabel = "Onboarding Completed"
        if (status != 0) {
            eventLabel = "Onboarding Skipped"
        }
        val functionsBundle = getFunctionsBundle("Onboarding", eventLabel)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Action-only bundle (empty label). The artist id is sent as contentId, the fixed FA_ARTIST
     * value "artist" as contentType, and artistName under both contentName and artist.
     */
    override fun sendOnBoardingArtist(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle("Onboarding SelectedArtist")
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extracted.artistId)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE, FA_ARTIST)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.artistName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extracted.artistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The audiobook name is taken from sourceName and stored under contentName, while the content
     * id still comes from mediaId.
     */
    override fun provideAudioBookCachedEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_AUDIOBOOK_ACTION, FA_CACHED_EVENT)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBookLikeEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LIKE_EVENT, FA_AUDIOBOOK_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_AUDIOBOOK_ANALYTICS_ACTION)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBookCompleteEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_AUDIOBOOK_OPTIONS, FA_AUDIOBOOK_COMPLETE_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBookUncompleteEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_AUDIOBOOK_OPTIONS, FA_AUDIOBOOK_UNCOMPLETE_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The tag, genre and category events below share the "AudioBook" action and differ by label.
     * Tag and genre send the book's source and author; the category event sends only the category
     * name.
     */
    override fun provideAudioBookTagEvent(event: ExtractedEvent, tagName: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_AUDIOBOOK_ACTION, FA_AUDIOBOOK_TAG)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_AUDIOBOOK_ANALYTICS_ACTION)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_TAG_NAME, tagName)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBookGenreEvent(event: ExtractedEvent, genre: String): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_AUDIOBOOK_ACTION, FA_AUDIOBOOK_DETAIL_CATEGORY)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_AUDIOBOOK_ANALYTICS_ACTION)
        functionsBundle.putStringIfNotEmpty(FA_CATEGORY, genre)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBookCategoryEvent(categoryName: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            FA_AUDIOBOOK_ACTION,
            FA_AUDIOBOOK_SEARCH_CATEGORY
        )
        functionsBundle.putStringIfNotEmpty(FA_CATEGORY, categoryName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAudioBookShareEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SHARE_EVENT, FA_AUDIOBOOK_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        functionsBundle.putStringIfNotEmpty(FA_SHARE_APP_NAME, event.sharedAppName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The label here is a literal string rather than a named constant.
     */
    override fun provideAudioBookDiscoverNewContentEvent(extracted: ExtractedEvent): FAEvent {
        val functionsBundle =
            getFunctionsBundle(FA_AUDIOBOOK_ACTION, "Yeni Kitapları Keşfet")
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, extracted.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, extracted.author)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideDeleteAccountOptionEvent(): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PROFILE_OPTIONS, FA_DELETE_ACCOUNT_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideDeleteAccountClickEvent(): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_CLICK_ACTION, FA_DELETE_ACCOUNT_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Sends the search text as contentName and the screen under a literal "screenName" key, the
     * same key value used by DATA_PAGE_NAME in provideEvent.
     */
    override fun provideAudioBookNotFoundEvent(
        searchText: String,
        screenName: String
    ): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_AUDIOBOOK_ACTION, FA_NOT_FOUND)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, searchText)
        functionsBundle.putStringIfNotEmpty("screenName", screenName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The three Peltedor events share one action and the group and story title keys. The answer
     * event adds the answer text and interaction type.
     */
    override fun providePeltedorShown(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PELTEDOR_ACTON, FA_PELTEDOR_SHOW_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_STORY_GROUP, extracted.daldeLiaTitle)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_STORY, extracted.storyTitle)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun providePeltedorClick(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PELTEDOR_ACTON, FA_PELTEDOR_CLICK_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_STORY_GROUP, extracted.daldeLiaTitle)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_STORY, extracted.storyTitle)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun providePeltedorAnswer(extracted: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PELTEDOR_ACTON, FA_PELTEDOR_ANSWER_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_STORY_GROUP, extracted.daldeLiaTitle)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_STORY, extracted.storyTitle)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_ANSWER, extracted.storyAnswer)
        functionsBundle.putStringIfNotEmpty(FA_PELTEDOR_INTERACTION,
            extracted.storyInteractionType
        )
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The label is the media name itself, and it is also repeated under contentName.
     */
    override fun provideSongDownloaded(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_DOWNLOAD_EVENT, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Song and video offline events share the "Song Options" action and "Turn on offline" label.
     * Videos store the name under videoName instead of contentName and send no provider or album.
     */
    override fun provideSongCachedEvent(screenName: String?, event: ExtractedEvent): FAEvent {
        val functionsBundle = getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_CACHED_EVENT)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideVideoCachedEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_CACHED_EVENT)
        functionsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideVideoShareEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SHARE_EVENT, FA_VIDEO_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        functionsBundle.putStringIfNotEmpty(FA_SHARE_APP_NAME, event.sharedAppName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideVideoLikeEvent(screenName: String?, event: ExtractedEvent): FAEvent {
        val functionsBundle = getFunctionsBundle(FA_LIKE_EVENT, FA_VIDEO_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Like and notify use "Podcast" as both label and sourceType, and the podcast name is taken
     * from mediaName.
     */
    override fun providePodcastLikeEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PODCAST_LIKE_ACTION, FA_PODCAST_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_PODCAST_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun providePodcastNotifyEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_PODCAST_NOTIFY_ACTION, FA_PODCAST_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_PODCAST_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Returns null for an empty sortName, so no event is built when no sort option is known.
     * Otherwise the sort name becomes the label.
     */
    override fun providePodcastSortEvent(extractedEvent: ExtractedEvent): FAEvent? {
        if (extractedEvent.sortName.length == 0) {
            return null
        }
        val functionsBundle = getFunctionsBundle("Sort Episodes", extractedEvent.sortName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_PODCAST_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, extractedEvent.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_CONTENT_ID, extractedEvent.mediaId)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, extractedEvent.mainArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Sent as "watch_video". It has the same keys as provideVideoStreamStartedEvent below except
     * FromStory, which only the GA_EVENT version adds.
     */
    override fun provideVideoStreamStartedEventForFirebase(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val musicAnalyticsBundle = getMusicAnalyticsBundle(
            FA_VIDEO_ANALYTICS,
            FA_VIDEO_LABEL,
            FA_LABEL_START
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        // playTypeString is sent under isOnline as text, not as a Boolean.
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOUND_QUALITY,
            analyticsDataProvider.getSoundQuality()
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID,
            event.mediaId
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE,
            FA_VIDEO_LABEL
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        // Only codes 17, 47 and 48 add the search text and lyrics-match flag. A video started from
        // code 16 sends neither, while a song from code 16 does.
        val sourceCode = event.sourceCode
        // Searched video sources also report the query
        if (sourceCode == 17 || sourceCode == 47 || sourceCode == 48) {
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_TEXT_LABEL,
                event.searchQuery
            )
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
                event.isLyricsMatch.toTitleString()
            )
        }
        return FAEvent("watch_video", musicAnalyticsBundle)
    }

    /**
     * GA_EVENT version of the video start event. It matches
     * provideVideoStreamStartedEventForFirebase apart from the event name and the FromStory flag.
     */
    override fun provideVideoStreamStartedEvent(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val musicAnalyticsBundle = getMusicAnalyticsBundle(
            FA_VIDEO_ANALYTICS,
            FA_VIDEO_LABEL,
            FA_LABEL_START
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOUND_QUALITY,
            analyticsDataProvider.getSoundQuality()
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID,
            event.mediaId
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE,
            FA_VIDEO_LABEL
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        val sourceCode = event.sourceCode
        if (sourceCode == 17 || sourceCode == 47 || sourceCode == 48) {
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_TEXT_LABEL,
                event.searchQuery
            )
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
                event.isLyricsMatch.toTitleString()
            )
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * The action comes from getActionFromDirection, so any direction other than SONG_OPTIONS or
     * PLAYER_FOOTER sends an empty action with the "Go to Song Radio" label.
     */
    override fun provideSongRadioDirection(
        event: ExtractedEvent,
        direction: AnalyticsDirection
    ): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(getActionFromDirection(direction), FA_SONG_RADIO_DIRECTION_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Both video completion variants delegate to the private provideVideoStreamCompletedEvent,
     * passing "Completed" or "Complete30".
     */
    override fun provideVideoStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideVideoStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED
        )
    }

    override fun provideVideoStreamCompletedEvent30(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideVideoStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED_30
        )
    }

    /**
     * Song start event under the GA_EVENT name. It matches
     * provideSongStreamStartedEventForFirebase except that it also sends FromStory and
     * shuffleType.
     */
    override fun provideSongStreamStartedEvent(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val musicAnalyticsBundle =
            getMusicAnalyticsBundle(FA_MUSIC_ANALYTICS, FA_MUSIC_ANALYTICS_ACTION, FA_LABEL_START)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        // Mood sources report the mood name, source 40 the playlist type
        when (event.sourceCode) {
            26, 39 -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME,
                event.sourceMoodName
            )
            40 -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME,
                event.sourcePlaylistType
            )
            else -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        }
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOUND_QUALITY,
            analyticsDataProvider.getSoundQuality()
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE,
            FA_SONG_LABEL
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CLUSTER_TYPE,
            event.clusterTypeString
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME,
            event.container
        )
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        // shuffleType is an Int written unconditionally, so 0 is sent as 0 rather than omitted.
        musicAnalyticsBundle.putInt(FA_SHUFFLE_TYPE, event.shuffleType)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        val sourceCode = event.sourceCode
        // Searched song sources also report the query
        if (sourceCode == 16 || sourceCode == 47 || sourceCode == 48) {
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_TEXT_LABEL,
                event.searchQuery
            )
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
                event.isLyricsMatch.toTitleString()
            )
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * Sent as "listen_song" and has no FromStory or shuffleType keys. A change to the song start
     * fields must be made here and in provideSongStreamStartedEvent to keep the two in step.
     */
    override fun provideSongStreamStartedEventForFirebase(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val musicAnalyticsBundle =
            getMusicAnalyticsBundle(FA_MUSIC_ANALYTICS, FA_MUSIC_ANALYTICS_ACTION, FA_LABEL_START)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        // Same choice as in the GA_EVENT version: code 26 or 39 sends sourceMoodName, 40 sends
        // sourcePlaylistType, and any other code, for example 16, sends sourceName.
        when (event.sourceCode) {
            26, 39 -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME,
                event.sourceMoodName
            )
            40 -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME,
                event.sourcePlaylistType
            )
            else -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        }
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOUND_QUALITY,
            analyticsDataProvider.getSoundQuality()
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE,
            FA_SONG_LABEL
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CLUSTER_TYPE,
            event.clusterTypeString
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME,
            event.container
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        val sourceCode = event.sourceCode
        if (sourceCode == 16 || sourceCode == 47 || sourceCode == 48) {
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_TEXT_LABEL,
                event.searchQuery
            )
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
                event.isLyricsMatch.toTitleString()
            )
        }
        return FAEvent("listen_song", musicAnalyticsBundle)
    }

    /**
     * Both song completion variants delegate to the private provideSongStreamCompletedEvent, which
     * differs from the start event mainly by the duration and label.
     */
    override fun provideSongStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideSongStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED
        )
    }

    override fun provideSongStreamCompletedEvent30(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideSongStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED_30
        )
    }

    /**
     * The like and share events for songs send the same five media fields; share also adds the
     * sharing app's name.
     */
    override fun provideSongLikeEvent(screenName: String?, event: ExtractedEvent): FAEvent {
        val functionsBundle = getFunctionsBundle(FA_LIKE_EVENT, FA_SONG_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideSongShareEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SHARE_EVENT, FA_SONG_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        functionsBundle.putStringIfNotEmpty(FA_SHARE_APP_NAME, event.sharedAppName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Follow sends clusterType, while provideArtistUnFollowedEvent below sends only the artist
     * fields.
     */
    override fun provideArtistFollowedEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_FOLLOW_ARTIST_ACTION, FA_SUCCESS_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.artistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_CLUSTER_TYPE, event.clusterTypeString)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideArtistUnFollowedEvent(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_UNFOLLOW_ARTIST_ACTION, FA_SUCCESS_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.artistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Action and label both come from the direction and the current hidden state. For example, a
     * visible song hidden from PLAYER gives action "Hide Song" with label "Song". An unlisted
     * direction sends empty action and label while still sending the media fields.
     */
    override fun provideHideMedia(event: ExtractedEvent, direction: AnalyticsDirection): FAEvent? {
        val functionsBundle = getFunctionsBundle(
            getHideActionFromDirection(event, direction),
            getHideLabelFromDirection(event, direction)
        )
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideArtistShareEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SHARE_EVENT, FA_ARTIST_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.artistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_SHARE_APP_NAME, event.sharedAppName)
        functionsBundle.putStringIfNotEmpty(FA_CLUSTER_TYPE, event.clusterTypeString)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLyricsShareEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SHARE_EVENT, FA_LYRICS_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        functionsBundle.putStringIfNotEmpty(FA_SHARE_APP_NAME, event.sharedAppName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The caller's error text becomes the label unchanged, under the literal action
     * "AdErrorEvent".
     */
    override fun provideAdErrorEvent(errorEvent: String): FAEvent {
        val functionsBundle = getFunctionsBundle("AdErrorEvent", errorEvent)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAddSongToPlaylist(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_ADD_TO_LIST_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAddVideoToPlaylist(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_ADD_TO_LIST_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Sends no fields of its own from the event. Whatever the caller puts in extraInfo is merged
     * in.
     */
    override fun provideAddListToQueue(
        screenName: String?,
        event: ExtractedEvent,
        extraInfo: Bundle?
    ): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LIST_OPTION_EVENT, FA_ADD_TO_QUEUE_LABEL)
        // Bundle.putAll replaces existing keys, so an extraInfo entry named eventCategory,
        // eventAction or eventLabel would replace the values set by getFunctionsBundle.
        extraInfo?.let { functionsBundle.putAll(it) }
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAddMediaToQueue(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_ADD_TO_QUEUE_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAddVideoToQueue(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_ADD_TO_QUEUE_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideAlbumDirection(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_ALBUM_DIRECTION_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The page-view and some option methods here and below return null, so this factory produces
     * no event for them.
     */
    override fun provideAlbumPageView(screenName: String?, event: ExtractedEvent): FAEvent? {
        return null
    }

    override fun provideAlbumShareEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SHARE_EVENT, FA_ALBUM_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_SHARE_APP_NAME, event.sharedAppName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideArtistDirection(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_ARTIST_DIRECTION_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideArtistDirectionFromVideo(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_SONG_OPTION_EVENT, FA_ARTIST_DIRECTION_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideArtistPageView(screenName: String?, event: ExtractedEvent): FAEvent? {
        return null
    }

    override fun provideEpisodeLikeEvent(event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LIKE_EVENT, FA_EPISODE_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, FA_PODCAST_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The two public episode-start methods differ only in event name: "listen_episode" or
     * GA_EVENT. Both share the private builder below.
     */
    override fun provideEpisodeStreamStartedEvent(event: ExtractedEvent): FAEvent? {
        return provideEpisodeStreamStartedEvent("listen_episode", event)
    }

    override fun provideEpisodeStreamStartedEventGA(event: ExtractedEvent): FAEvent? {
        return provideEpisodeStreamStartedEvent(GA_EVENT, event)
    }

    /**
     * Shared episode start builder. It sends the podcast category, the episode's name, source,
     * artist, category, publish date and media kind, and names the event after the format
     * argument.
     */
    private fun provideEpisodeStreamStartedEvent(format: String?, event: ExtractedEvent): FAEvent {
        val musicAnalyticsBundle =
            getMusicAnalyticsBundle(FA_PODCAST_ANALYTICS, FA_PODCAST_LABEL, FA_LABEL_START)
        // A null format falls back to GA_EVENT, although both callers pass a non-null name.
        val eventName = format ?: GA_EVENT
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CATEGORY, event.featuredArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID,
            event.mediaId
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE,
            FA_EPISODE_LABEL
        )
        musicAnalyticsBundle.putFloat(FA_PLAYER_SPEED, event.playbackSpeed)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME,
            event.container
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CATEGORY,
            event.categoryName
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_PUBLISH_DATE,
            event.publishDate
        )
        // A playableMediaContent of 2 reports "Video", and any other value, for example 1, reports
        // "Audio".
        musicAnalyticsBundle.putStringIfNotEmpty(FA_PODCAST_TRANSACTION_TYPE,
            if ((event.playableMediaContent == 2)) FA_VIDEO_LABEL else FA_AUDIO
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        return FAEvent(eventName, musicAnalyticsBundle)
    }

    /**
     * Both episode completion variants delegate to the private provideEpisodeStreamCompletedEvent
     * with "Completed" or "Complete30".
     */
    override fun provideEpisodeStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideEpisodeStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED
        )
    }

    override fun provideEpisodeStreamCompletedEvent30(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideEpisodeStreamCompletedEvent(
            screenName,
            event,
            duration,
            FA_LABEL_COMPLETED_30
        )
    }

    override fun provideLogOutEvent(screenName: String?): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LOGOUT_ACTION, FA_SUCCESS_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The caller's eventAction is used as the action, with no label and no login type.
     */
    override fun provideLoginAttemptEvent(screenName: String?, eventAction: String): FAEvent? {
        val bundle = getFunctionsBundle(eventAction)
        return FAEvent(GA_EVENT, bundle)
    }

    override fun provideLoginStatEvent(screenName: String?, loginType: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LOGIN_STAT_ACTION, FA_SUCCESS_LABEL)
        functionsBundle.putStringIfNotEmpty("LoginType", loginType)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Same bundle as provideLoginStatEvent, but sent under the event name "login".
     */
    override fun provideLoginStatEventForFirebase(screenName: String?, loginType: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LOGIN_STAT_ACTION, FA_SUCCESS_LABEL)
        functionsBundle.putStringIfNotEmpty("LoginType", loginType)
        return FAEvent("login", functionsBundle)
    }

    /**
     * A sleep option of 0 means off; any other value means on and is also sent as text.
     */
    override fun provideSleepOptionSelected(
        sleepOption: Long,
        analyticsDirection: AnalyticsDirection
    ): FAEvent? {
        var label = FA_SLEEP_MODE_ON_LABEL
        // For example, 0 gives "Turn Off Sleep Mode" with no duration, while 900000 gives "Sleep
        // Mode" with sleepModeInfo "900000".
        if (sleepOption == 0L) {
            label = FA_SLEEP_MODE_OFF_LABEL
        }
        val functionsBundle = getFunctionsBundle(getActionFromDirection(analyticsDirection), label)
        if (sleepOption != 0L) {
            functionsBundle.putStringIfNotEmpty(FA_SLEEP_MODE_DURATION, sleepOption.toString())
        }
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideMenuItemClick(screenName: String?, menuKey: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_CLICK_ACTION, menuKey)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Follow and share for playlists send the playlist name as sourceName and no label.
     */
    override fun providePlaylistFollowed(screenName: String?, event: ExtractedEvent): FAEvent? {
        val bundle = getFunctionsBundle(FA_FOLLOW_EVENT)
        bundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        bundle.putStringIfNotEmpty(FA_SOURCENAME, event.playlistName)
        bundle.putStringIfNotEmpty(FA_CONTENT_TYPE, event.contentType)
        bundle.putStringIfNotEmpty(FA_CLUSTER_TYPE, event.clusterTypeString)
        return FAEvent(GA_EVENT, bundle)
    }

    override fun providePlaylistCachedEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_LIST_OPTION_EVENT, FA_CACHED_EVENT)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.playlistName)
        functionsBundle.putStringIfNotEmpty(FA_CLUSTER_TYPE, event.clusterTypeString)
        functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun providePlaylistShared(screenName: String?, event: ExtractedEvent): FAEvent? {
        val bundle = getFunctionsBundle(FA_PLAYLIST_SHARE_EVENT)
        bundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        bundle.putStringIfNotEmpty(FA_SOURCENAME, event.playlistName)
        bundle.putStringIfNotEmpty(FA_SHARE_APP_NAME, event.sharedAppName)
        bundle.putStringIfNotEmpty(FA_CONTENT_TYPE, event.contentType)
        return FAEvent(GA_EVENT, bundle)
    }

    /**
     * The search query is the label. searchType is added only when the event has one;
     * provideSearchEventForFirebase never adds it.
     */
    override fun provideSearchEvent(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SEARCH_EVENT, event.searchQuery)
        functionsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
            event.isLyricsMatch.toTitleString()
        )
        if (event.searchActionType != null) {
            functionsBundle.putStringIfNotEmpty(FA_SEARCH_ACTION_TYPE_LABEL, event.searchActionType)
        }
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideLyricsRequestEvent(
        screenName: String?,
        event: ExtractedEvent,
        lyricsTypeName: String,
        lyricsFindId: String
    ): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LYRICS_REQUEST, lyricsTypeName)
        functionsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        functionsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        functionsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        functionsBundle.putStringIfNotEmpty(FA_LYRICS_FIND_ID, lyricsFindId)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideCreatePlaylist(screenName: String?): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LIST_OPTION_EVENT, FA_CREATE_LIST_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideCreateVideoPlaylist(screenName: String?): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_LIST_OPTION_EVENT, FA_CREATE_LIST_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideCustomBottomSheetEvent(menuKey: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_CUSTOM_BOTTOM_SHEET, menuKey)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * The section name is the label. With a null event only the base keys are sent; otherwise
     * source, album, artist and genre are added.
     */
    override fun provideCustomSearchEvent(
        event: ExtractedEvent?,
        sectionName: String
    ): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_CLICK_ACTION, sectionName)
        if (event != null) {
            functionsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
            functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.playlistName)
            functionsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
            functionsBundle.putStringIfNotEmpty(FA_ARTIST, event.artistName)
            functionsBundle.putStringIfNotEmpty(FA_GENRE_NAME, event.genreName)
        }
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideProfileCreated(screenName: String?): FAEvent? {
        val bundle = getFunctionsBundle(FA_CREATE_PROFILE_EVENT)
        return FAEvent(GA_EVENT, bundle)
    }

    /**
     * Sent as "search" and has no searchType key, unlike provideSearchEvent.
     */
    override fun provideSearchEventForFirebase(screenName: String?, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SEARCH_EVENT, event.searchQuery)
        functionsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
            event.isLyricsMatch.toTitleString()
        )
        return FAEvent("search", functionsBundle)
    }

    override fun provideAutoPlaySource(autoplaySource: String, event: ExtractedEvent): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_AUTOPLAY, autoplaySource)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideRegisterEvent(screenName: String?): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_REGISTER_ACTION, FA_SUCCESS_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideReadyListPageView(screenName: String?, event: ExtractedEvent): FAEvent? {
        return null
    }

    override fun provideRepeatMode(screenName: String?, event: ExtractedEvent): FAEvent? {
        return null
    }

    override fun provideSendAddToMyAlbums(screenName: String?, event: ExtractedEvent): FAEvent? {
        return null
    }

    /**
     * Bare bundle with no category, action or label keys, like provideABSearchEvent. The event's
     * contentType is sent as premiumTabVersion under "package_click".
     */
    override fun providePremiumABEvent(extracted: ExtractedEvent): FAEvent? {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty("premiumTabVersion", extracted.contentType)
        return FAEvent(AB_PREMIUM_CLICK_EVENT, bundle)
    }

    override fun provideCarModeClosed(screenName: String?): FAEvent {
        val bundle = getFunctionsBundle(FA_CLOSE_CAR_MODE_TEMP)
        return FAEvent(GA_EVENT, bundle)
    }

    override fun provideSelectedSearchCategory(searchCategory: String): FAEvent {
        val functionsBundle = getFunctionsBundle(FA_CLICK_ACTION, searchCategory)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Sends the whole list as "items", with positions numbered from 1 by
     * getImpressionProductsBundle, and the source as item_list under "view_item_list".
     */
    override fun provideImpressionEvent(
        screenName: String?,
        events: ArrayList<ECommerceEvent>,
        source: String
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_IMPRESSION_ACTION)
        bundle.putParcelableArrayList(
            "items",
            getImpressionProductsBundle(events)
        )
        bundle.putStringIfNotEmpty("item_list", source)
        return FAEvent("view_item_list", bundle)
    }

    /**
     * Click, detail and add-to-cart events each attach one product bundle, always at index 1,
     * under "items". They differ only in action and event name.
     */
    override fun provideImpressionClickEvent(
        screenName: String?,
        event: ECommerceEvent,
        source: String
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_CLICK_ACTION)
        bundle.putBundle("items", getEcommerceProductBundle(event))
        bundle.putStringIfNotEmpty("item_list", source)
        return FAEvent("select_content", bundle)
    }

    override fun provideImpressionDetailEvent(
        screenName: String?,
        event: ECommerceEvent,
        source: String
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_DETAIL_ACTION)
        bundle.putBundle("items", getEcommerceProductBundle(event))
        bundle.putStringIfNotEmpty("item_list", source)
        return FAEvent("view_item", bundle)
    }

    override fun provideAddToCartEvent(
        screenName: String?,
        event: ECommerceEvent,
        source: String
    ): FAEvent? {
        val bundle = getEcommerceAnalyticsBundle(FA_ADD_TO_CART_ACTION)
        bundle.putBundle("items", getEcommerceProductBundle(event))
        bundle.putStringIfNotEmpty("item_list", source)
        return FAEvent("add_to_cart", bundle)
    }

    /**
     * The label records the outcome: true gives "Success" and false gives "Failure". The product
     * is attached as in the click events.
     */
    override fun providePurchaseEvent(
        screenName: String?,
        event: ECommerceEvent,
        isSuccess: Boolean,
        source: String
    ): FAEvent? {
        val result = if (isSuccess) FA_SUCCESS_LABEL else FA_FAILURE_LABEL
        val bundle = getEcommerceAnalyticsBundle(FA_PURCHASE_ACTION, result)
        bundle.putBundle("items", getEcommerceProductBundle(event))
        // The product id doubles as the transaction id, and the product price is sent as the
        // purchase value.
        bundle.putStringIfNotEmpty("transaction_id", event.id)
        bundle.putStringIfNotEmpty("affiliation", "")
        bundle.putDouble("value", event.price)
        bundle.putStringIfNotEmpty("currency", event.currency)
        bundle.putStringIfNotEmpty("item_list", source)
        return FAEvent("ecommerce_purchase", bundle)
    }

    override fun provideToolbarClickEvent(eventLabel: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_TOOLBAR_ACTION, eventLabel)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideHomePageTabEvent(tabName: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_HOME_PAGE, tabName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideTimeLineHistoryEvent(containerName: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_TIMELINE_ACTION, FA_TIMELINE_HISTORY_LABEL)
        functionsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME, containerName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideTimeLineShareEvent(screenName: String): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_TIMELINE_ACTION, FA_SHARE_EVENT)
        functionsBundle.putStringIfNotEmpty("screenName", screenName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideTimeLineVideoEvent(): FAEvent {
        val functionsBundle = getFunctionsBundle(FA_TIMELINE_ACTION, FA_TIMELINE_VIDEO_LABEL)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Page-view event with no category keys: the page name goes under "screenName" and the event
     * is named "screenView".
     */
    override fun provideEvent(pageName: String, extraInfo: Bundle?): FAEvent? {
        val bundle = Bundle()
        bundle.putStringIfNotEmpty(DATA_PAGE_NAME, pageName)
        // extraInfo is merged after the page name, so an extraInfo "screenName" entry would
        // replace pageName.
        extraInfo?.let { bundle.putAll(it) }
        return FAEvent(EVENT_PAGE_VIEW, bundle)
    }

    /**
     * The explicit-content setting is sent as a toggle value converted by toTitleString, under the
     * event name "play_settings".
     */
    override fun provideExplicitSettingEvent(isExplicit: Boolean): FAEvent? {
        val functionsBundle = getFunctionsBundle(FA_SETTINGS, FA_EXPLICIT)
        functionsBundle.putStringIfNotEmpty(FA_TOGGLE_KEY, isExplicit.toTitleString())
        return FAEvent("play_settings", functionsBundle)
    }

    override fun provideRadioStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        // The radio is identified by mediaId; a null id is passed on as "", and FromStory is
        // passed as a plain Int.
        return provideRadioStreamCompletedEvent(
            screenName,
            event.mediaId ?: "",
            event.fromStory,
            duration,
            FA_LABEL_COMPLETED
        )
    }

    override fun provideRadioStreamCompletedEvent30(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int
    ): FAEvent? {
        return provideRadioStreamCompletedEvent(
            screenName,
            event.mediaId ?: "",
            event.fromStory,
            duration,
            FA_LABEL_COMPLETED_30
        )
    }

    /**
     * Radio start sends only the radio name and the story flag. Unlike the song start, it has no
     * source, artist or quality fields.
     */
    override fun provideRadioStreamStartedEvent(
        screenName: String?,
        event: ExtractedEvent
    ): FAEvent? {
        val musicAnalyticsBundle =
            getMusicAnalyticsBundle(FA_MUSIC_ANALYTICS, FA_RADIO_ANALYTICS_ACTION, FA_LABEL_START)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_RADIO_NAME, event.mediaId)
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    override fun provideListCachedEvent(screenName: String?, listName: String): FAEvent? {
        val functionsBundle =
            getFunctionsBundle(FA_LIST_OPTION_EVENT, FA_CACHED_EVENT)
        functionsBundle.putStringIfNotEmpty(FA_SOURCENAME, listName)
        return FAEvent(GA_EVENT, functionsBundle)
    }

    override fun provideMicrophoneClickedEvent(): FAEvent {
        val functionsBundle = getFunctionsBundle(FA_CLICK_ACTION, "microphone")
        return FAEvent(GA_EVENT, functionsBundle)
    }

    /**
     * Shared audiobook completion builder. It writes the same fields as
     * provideAudioBookStreamStartedEvent, adds the duration, and takes the label from the public
     * variant that calls it.
     */
    private fun provideAudioBookStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int,
        trackingLabel: String
    ): FAEvent {
        val musicAnalyticsBundle = getMusicAnalyticsBundle(
            FA_AUDIOBOOK_ANALYTICS,
            FA_AUDIOBOOK_ACTION,
            trackingLabel
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE, FA_AUDIOBOOK_ANALYTICS_ACTION)
        musicAnalyticsBundle.putFloat(FA_PLAYER_SPEED, event.playbackSpeed)
        // The duration is passed through unchanged as an Int, in whatever unit the caller uses.
        musicAnalyticsBundle.putInt(FA_DURATION, duration)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME, event.container)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_AUTHOR, event.author)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_TRANSLATOR, event.translator)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_AUDIOBOOK_NARRATOR, event.narrator)
        musicAnalyticsBundle.putInt(FA_AUDIOBOOK_CHAPTER_ORDER, event.chapterOrder)
        musicAnalyticsBundle.putLong(FA_PROVIDER_ID, event.audioBookProviderId)
        musicAnalyticsBundle.putBoolean(FA_AUDIOBOOK_HAS_SERIES, event.hasSeries)
        musicAnalyticsBundle.putBoolean(FA_AUDIOBOOK_IS_PREVIEW, event.isPreview)
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * Shared episode completion builder. It matches the private episode start builder plus the
     * duration, and is always named GA_EVENT.
     */
    private fun provideEpisodeStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int,
        trackingLabel: String
    ): FAEvent {
        val musicAnalyticsBundle =
            getMusicAnalyticsBundle(FA_PODCAST_ANALYTICS, FA_PODCAST_LABEL, trackingLabel)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CATEGORY, event.featuredArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_ID, event.mediaId)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTENT_TYPE, FA_EPISODE_LABEL)
        musicAnalyticsBundle.putFloat(FA_PLAYER_SPEED, event.playbackSpeed)
        musicAnalyticsBundle.putInt(FA_DURATION, duration)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME, event.container)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CATEGORY, event.categoryName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_PUBLISH_DATE, event.publishDate)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_PODCAST_TRANSACTION_TYPE,
            if ((event.playableMediaContent == 2)) FA_VIDEO_LABEL else FA_AUDIO
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * Shared song completion builder. It keeps the same sourceName choice and search-field rule as
     * the song start events, so the started and completed events for one play report matching
     * source data.
     */
    private fun provideSongStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int,
        trackingLabel: String
    ): FAEvent? {
        val musicAnalyticsBundle =
            getMusicAnalyticsBundle(FA_MUSIC_ANALYTICS, FA_MUSIC_ANALYTICS_ACTION, trackingLabel)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SONG_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        // Code 26 or 39 sends sourceMoodName, code 40 sends sourcePlaylistType, and any other code
        // sends sourceName.
        when (event.sourceCode) {
            26, 39 -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME,
                event.sourceMoodName
            )
            40 -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME,
                event.sourcePlaylistType
            )
            else -> musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        }
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ALBUM, event.albumName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_PROVIDER, event.provider)
        musicAnalyticsBundle.putInt(FA_DURATION, duration)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOUND_QUALITY,
            analyticsDataProvider.getSoundQuality()
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CLUSTER_TYPE, event.clusterTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_CONTAINER_NAME, event.container)
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        musicAnalyticsBundle.putInt(FA_SHUFFLE_TYPE, event.shuffleType)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        // Song codes are 16, 47 and 48, the same set the song start events use, so a completed
        // search play reports the same search text as its start.
        val sourceCode = event.sourceCode
        if (sourceCode == 16 || sourceCode == 47 || sourceCode == 48) {
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_TEXT_LABEL, event.searchQuery)
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
                event.isLyricsMatch.toTitleString()
            )
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * Shared video completion builder. It adds duration to the video start fields, and uses codes
     * 17, 47 and 48 to decide whether search fields are sent.
     */
    private fun provideVideoStreamCompletedEvent(
        screenName: String?,
        event: ExtractedEvent,
        duration: Int,
        trackingLabel: String
    ): FAEvent {
        val musicAnalyticsBundle = getMusicAnalyticsBundle(
            FA_VIDEO_ANALYTICS,
            FA_VIDEO_LABEL,
            trackingLabel
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_VIDEO_CONTENT_NAME, event.mediaName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCETYPE, getSourceType(event))
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOURCENAME, event.sourceName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_ONLINE, event.playTypeString)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_ARTIST, event.mainArtistName)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_FEATURED_ARTIST, event.featuredArtistName)
        musicAnalyticsBundle.putInt(FA_DURATION, duration)
        musicAnalyticsBundle.putStringIfNotEmpty(FA_SOUND_QUALITY,
            analyticsDataProvider.getSoundQuality()
        )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_IS_EXPLICIT,
            event.isExplicit.toTitleString()
        )
        if (event.fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, event.fromStory)
        }
        val sourceCode = event.sourceCode
        if (sourceCode == 17 || sourceCode == 47 || sourceCode == 48) {
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_TEXT_LABEL, event.searchQuery)
            musicAnalyticsBundle.putStringIfNotEmpty(FA_SEARCH_LYRICS_MATCH_LABEL,
                event.isLyricsMatch.toTitleString()
            )
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * Shared radio completion builder. It takes the radio name and story flag as plain values
     * rather than an ExtractedEvent, and adds the duration and the caller's label.
     */
    private fun provideRadioStreamCompletedEvent(
        screenName: String?,
        radioName: String,
        fromStory: Int,
        duration: Int,
        trackingLabel: String
    ): FAEvent? {
        val musicAnalyticsBundle =
            getMusicAnalyticsBundle(
                FA_MUSIC_ANALYTICS,
                FA_RADIO_ANALYTICS_ACTION,
                trackingLabel
            )
        musicAnalyticsBundle.putStringIfNotEmpty(FA_RADIO_NAME, radioName)
        musicAnalyticsBundle.putInt(FA_DURATION, duration)
        if (fromStory == 1) {
            musicAnalyticsBundle.putInt(FA_FROM_STORY, fromStory)
        }
        return FAEvent(GA_EVENT, musicAnalyticsBundle)
    }

    /**
     * Event names, parameter keys and label values. Changing a value changes what is sent. Private
     * entries are used only in this class; the others are public and can be used by other code.
     */
    companion object {
        private const val AB_PREMIUM_CLICK_EVENT = "package_click"
        private const val AB_SEARCH_CLICK_EVENT = "search_click"
        private const val DATA_PAGE_NAME = "screenName"
        private const val EVENT_PAGE_VIEW = "screenView"
        const val FA_ABSEARCH_INDEX = "index"
        const val FA_ABSEARCH_NAME = "name"
        const val FA_ABSEARCH_TYPE = "type"
        const val FA_ADD_TO_CART_ACTION = "Add to Cart"
        private const val FA_ADD_TO_LIST_LABEL = "Add to List"
        private const val FA_ADD_TO_QUEUE_LABEL = "Add to Queue"
        const val FA_AD_TITLE = "adTitle"
        const val FA_ALBUM = "album"
        private const val FA_ALBUM_DIRECTION_LABEL = "Album Direction"
        const val FA_ALBUM_LABEL = "Album"
        const val FA_ARTIST = "artist"
        private const val FA_ARTIST_DIRECTION_LABEL = "Artist Direction"
        const val FA_ARTIST_LABEL = "Artist"
        const val FA_ARTIST_RADIO_LIST = "Artist Radio"
        const val FA_AUDIO = "Audio"
        const val FA_AUDIOBOOK_ACTION = "AudioBook"
        const val FA_AUDIOBOOK_ANALYTICS = "AudioBook Analytics"
        const val FA_AUDIOBOOK_ANALYTICS_ACTION = "AudioBook"
        const val FA_AUDIOBOOK_AUTHOR = "author"
        const val FA_AUDIOBOOK_CHAPTER_ORDER = "chapterOrder"
        const val FA_AUDIOBOOK_COMPLETE_LABEL = "Completed"
        const val FA_AUDIOBOOK_DELETE = "Delete"
        const val FA_AUDIOBOOK_DETAIL_CATEGORY = "DetailCategory"
        const val FA_AUDIOBOOK_HAS_SERIES = "hasSeries"
        const val FA_AUDIOBOOK_ID = "audioBookID"
        const val FA_AUDIOBOOK_IS_PREVIEW = "isPreview"
        const val FA_AUDIOBOOK_LABEL = "AudioBook"
        const val FA_AUDIOBOOK_MYMUSIC_ACTION = "Mylist AudioBook"
        const val FA_AUDIOBOOK_NARRATOR = "narrator"
        const val FA_AUDIOBOOK_OPTIONS = "AudioBook Options"
        const val FA_AUDIOBOOK_SEARCH_CATEGORY = "SearchCategory"
        const val FA_AUDIOBOOK_TAG = "Tag"
        const val FA_AUDIOBOOK_TAG_NAME = "tagName"
        const val FA_AUDIOBOOK_TRANSLATOR = "translator"
        const val FA_AUDIOBOOK_UNCOMPLETE_LABEL = "Uncompleted"
        const val FA_AUDIO_BOOK_REPLAY_POPUP_NAME = "Sesli Kitap Tekrar Dinle"
        const val FA_AUTOPLAY = "AutoPlay"
        const val FA_BANNER_CLICK_ACTION = "Banner Click"
        const val FA_BANNER_VIEW_ACTION = "Banner View"
        private const val FA_CACHED_EVENT = "Turn on offline"
        const val FA_CATEGORY = "category"
        const val FA_CLICK_ACTION = "Click"
        const val FA_CLOSE_CAR_MODE_TEMP = "Close car mode temporarily"
        const val FA_CLUSTER_TYPE = "clusterType"
        const val FA_COMPLETE_TRACKING_LABEL = "complete tracking"
        const val FA_CONTAINER_ITEM_CLICK = "ContainerItemClick"
        const val FA_CONTAINER_NAME = "containerName"
        const val FA_CONTENT_ID = "contentId"
        const val FA_CONTENT_TYPE = "contentType"
        private const val FA_CREATE_LIST_LABEL = "Create List"
        private const val FA_CREATE_PROFILE_EVENT = "Create Profile"
        private const val FA_CREATE_PUBLIC_LIST_LABEL = "Set Playlist As Public"
        const val FA_CUSTOM_BOTTOM_SHEET = "CustomBottomSheet"
        const val FA_DATA_SAVER = "Data Saver"
        private const val FA_DEEPLINK_EVENT = "Deeplink"
        const val FA_DEEPLINK_TYPE = "deeplinkType"
        const val FA_DELETE_ACCOUNT_LABEL = "Delete My Account"
        const val FA_DETAIL_ACTION = "Detail"
        const val FA_DIRECTON = "direction"
        private const val FA_DOWNLOAD_EVENT = "Download"
        const val FA_DURATION = "duration"
        const val FA_ECOMMERCE = "Enhanced Ecommerce"
        const val FA_ECOMMERCE_PACKAGES = "Paketler"
        const val FA_ECOMMERCE_PREMIUM = "Premium"
        const val FA_EPISODE_ANALYTICS_ACTION = "Episode"
        const val FA_EPISODE_LABEL = "Episode"
        private const val FA_EPISODE_OPTIONS = "Episode Options"
        /**
         * The three base keys written by every builder method above. The category builders differ
         * only in what they place under FA_EVENT_CATEGORY.
         */
        private const val FA_EVENT_ACTION = "eventAction"
        private const val FA_EVENT_CATEGORY = "eventCategory"
        private const val FA_EVENT_FUNCTIONS = "Functions"
        private const val FA_EVENT_LABEL = "eventLabel"
        /**
         * The cut length used by getDeepLinkUrlName for deep-link labels and banner ids.
         */
        const val FA_EVENT_MAX_LENGTH = 98
        private const val FA_EVENT_POPOVER = "Popover"
        private const val FA_EVENT_POPUP = "Pop Up"
        const val FA_EXPLICIT = "explicit"
        const val FA_FAILURE_LABEL = "Failure"
        const val FA_FAST_LOGIN = "Fast Login"
        const val FA_FEATURED_ARTIST = "featuredArtist"
        const val FA_FIRSTQUARTILE_TRACKING_LABEL = "firstQuartile tracking"
        const val FA_FIVE_STAR_INFO = "fiveStarInfo"
        const val FA_FIZY = "fizy"
        const val FA_FIZY_PLAYLIST = "fizyPlaylist"
        const val FA_FIZY_THEME_OWNER = "fizyTema"
        const val FA_FIZY_VIDEOLIST = "fizyVideolist"
        const val FA_FOLLOW_ARTIST_ACTION = "Follow Artist"
        private const val FA_FOLLOW_EVENT = "Follow"
        const val FA_FOOTER_SONG_RADIO = "Player Footer"
        const val FA_FROM_STORY = "FromStory"
        const val FA_GENRE_NAME = "genreName"
        const val FA_GOOGLE_LOGIN = "Google Login"
        private const val FA_HIDE_EVENT = "Hide Song"
        private const val FA_HIDE_LABEL = "Hide Song"
        const val FA_HOME_PAGE = "Keşfet"
        const val FA_IMPRESSION_ACTION = "Impression"
        const val FA_IS_EXPLICIT = "isExplicit"
        const val FA_IS_ONLINE = "isOnline"
        const val FA_LABEL_COMPLETED = "Completed"
        const val FA_LABEL_COMPLETED_30 = "Complete30"
        const val FA_LABEL_START = "Start"
        private const val FA_LIKE_EVENT = "Like"
        private const val FA_LIST_OPTION_EVENT = "List Actions"
        const val FA_LOGIN_STAT_ACTION = "Login"
        const val FA_LOGIN_WITH_PASSWORD = "Login with Password"
        const val FA_LOGOUT_ACTION = "Logout"
        const val FA_LYRICS_ASYNC_LABEL = "async"
        const val FA_LYRICS_FIND_ID = "lyricsFindId"
        const val FA_LYRICS_LABEL = "Lyrics"
        const val FA_LYRICS_REQUEST = "Get Lyrics Request"
        const val FA_LYRICS_SNIPPET_LABEL = "snippet"
        const val FA_LYRICS_SYNC_LABEL = "sync"
        const val FA_LYRICS_TYPE = "LyricsType"
        const val FA_MAXI_PLAYER = "MaxiPlayer"
        const val FA_MIDPOINT_TRACKING_LABEL = "midpoint tracking"
        const val FA_MOOD = "fizyMood"
        const val FA_MUSIC_ANALYTICS = "Music Analytics"
        const val FA_MUSIC_ANALYTICS_ACTION = "Music"
        const val FA_NEWEST_ALBUM_CLICK = "NewestAlbum"
        const val FA_NOT_FOUND = "Bulunamadı"
        private const val FA_OPEN_KARAOKE_LABEL = "Open Karaoke"
        const val FA_OTHER_USER_LIST = "ListByAnotherFizyUser"
        const val FA_PLAYER_SPEED = "playerSpeed"
        /**
         * Int playlist types (0 and 1), unlike the string constants around them.
         */
        const val FA_PLAYLISTTYPE_SONG = 0
        const val FA_PLAYLISTTYPE_VIDEO = 1
        const val FA_PLAYLIST_LABEL = "Playlist"
        private const val FA_PLAYLIST_SHARE_EVENT = "Share Playlist"
        const val FA_PODCAST_ANALYTICS = "Podcast Analytics"
        const val FA_PODCAST_ANALYTICS_ACTION = "Podcast"
        const val FA_PODCAST_LABEL = "Podcast"
        const val FA_PODCAST_LIKE_ACTION = "Like"
        const val FA_PODCAST_NOTIFY_ACTION = "Notify"
        private const val FA_PODCAST_OPTIONS = "Podcast Options"
        const val FA_PODCAST_TRANSACTION_TYPE = "podcastTransactionType"
        private const val FA_POP_UP_ACTION = "Action"
        private const val FA_POP_UP_CANCEL = "Cancel"
        private const val FA_POP_UP_SHOW = "Show"
        const val FA_PREJINGLE_ACTION = "Prejingle"
        const val FA_PREVIEW_ACTION = "Ön İzleme"
        const val FA_PREVIEW_MIXPLAYLIST_LABEL = "MixPlaylist"
        const val FA_PREVIEW_PREMIUM_LABEL = "Premium"
        const val FA_PREVIEW_SHOW_LABEL = "Show"
        const val FA_PROFILE_OPTIONS = "Profile Options"
        const val FA_PROMOTION_AKORDEON = "Akordeon"
        const val FA_PROMOTION_BANNER = "Banner"
        const val FA_PROMOTION_CLICK_ACTION = "Promotion Click"
        const val FA_PROMOTION_UPSELL = "Upsell"
        const val FA_PROMOTION_VIEW_ACTION = "Promotion View"
        const val FA_PROVIDER = "provider"
        const val FA_PROVIDER_ID = "providerId"
        const val FA_PUBLISH_DATE = "publishDate"
        const val FA_PURCHASE_ACTION = "Purchase"
        const val FA_RADIO_ANALYTICS_ACTION = "Radio"
        const val FA_RADIO_NAME = "radioName"
        const val FA_REGISTER_ACTION = "Signup"
        const val FA_RELATED_ARTIST_LABEL = "RelatedArtist"
        const val FA_SEARCH_ACTION_TYPE_LABEL = "searchType"
        private const val FA_SEARCH_EVENT = "Search"
        const val FA_SEARCH_LYRICS_MATCH_LABEL = "lyricsMatch"
        const val FA_SEARCH_SCREEN_WHAT_IS_PLAYING_LABEL = "open_nebucalan_click_event"
        const val FA_SEARCH_TEXT_LABEL = "searchText"
        const val FA_SETTINGS = "Settings"
        const val FA_SHARE_APP_NAME = "shareAppName"
        private const val FA_SHARE_EVENT = "Share"
        const val FA_SHUFFLE_TYPE = "shuffleType"
        const val FA_SKIP_AD = "skip ad"
        const val FA_SLEEP_MODE_DURATION = "sleepModeInfo"
        const val FA_SLEEP_MODE_OFF_LABEL = "Turn Off Sleep Mode"
        const val FA_SLEEP_MODE_ON_LABEL = "Sleep Mode"
        const val FA_SONG_CONTENT_NAME = "contentName"
        const val FA_SONG_LABEL = "Song"
        private const val FA_SONG_OPTION_EVENT = "Song Options"
        private const val FA_SONG_RADIO_DIRECTION_LABEL = "Go to Song Radio"
        const val FA_SONG_RADIO_LIST = "Song Radio"
        const val FA_SOUND_QUALITY = "soundQuality"
        const val FA_SOURCENAME = "sourceName"
        const val FA_SOURCETYPE = "sourceType"
        const val FA_START_TRACKING_LABEL = "start tracking"
        const val FA_PELTEDOR_ACTON = "Peltedor"
        const val FA_PELTEDOR_ANSWER = "answer"
        const val FA_PELTEDOR_ANSWER_LABEL = "answerStory"
        const val FA_PELTEDOR_CLICK_LABEL = "clickLink"
        const val FA_PELTEDOR_INTERACTION = "interaction"
        const val FA_PELTEDOR_SHOW_LABEL = "show"
        const val FA_PELTEDOR_STORY = "storyName"
        const val FA_PELTEDOR_STORY_GROUP = "daldeLia"
        const val FA_SUCCESS_LABEL = "Success"
        private const val FA_SUGGEST_EVENT = "Suggest to Friend"
        private const val FA_SUPPORT_EVENT = "Support"
        private const val FA_SUPPORT_MESSAGE_SEND_LABEL = "Support message sent"
        const val FA_THIRDQUARTILE_TRACKING_LABEL = "thirdQuartile tracking"
        const val FA_TIMELINE_ACTION = "Timeline"
        const val FA_TIMELINE_HISTORY_LABEL = "History"
        const val FA_TIMELINE_VIDEO_LABEL = "Video"
        const val FA_TOGGLE_KEY = "toggle_key"
        const val FA_TOOLBAR_ACTION = "Toolbar"
        const val FA_UNFOLLOW_ARTIST_ACTION = "Unfollow Artist"
        private const val FA_UNHIDE_EVENT = "Show Song"
        private const val FA_UNHIDE_LABEL = "Show Song"
        const val FA_USER_LIKED_LIST = "UserLikedList"
        const val FA_USER_SELF_LIST = "UserList"
        const val FA_VIDEO_ANALYTICS = "Video Analytics"
        const val FA_VIDEO_ANALYTICS_ACTION = "Video"
        private const val FA_VIDEO_CONTENT_NAME = "videoName"
        const val FA_VIDEO_LABEL = "Video"
        const val FA_VIDEO_PLAYLIST_LABEL = "VideoPlaylist"
        const val FA_WHAT_IS_PLAYING_ACTION = "NeBuÇalan"
        const val FA_WHAT_IS_PLAYING_ADD_TO_FAVORITE_LABEL = "Favoriye ekle"
        const val FA_WHAT_IS_PLAYING_ADD_TO_LIST_LABEL = "Listeye ekle"
        const val FA_WHAT_IS_PLAYING_COMING_SOON_LABEL = "Çok Yakında Fizy'de"
        const val FA_WHAT_IS_PLAYING_FOUND_LABEL = "Bulundu"
        const val FA_WHAT_IS_PLAYING_NOT_FOUND_LABEL = "Bulunmadı"
        const val FA_WHAT_IS_PLAYING_PLAY_LABEL = "Hemen Çal"
        const val FA_WHAT_IS_PLAYING_RE_TRY = "nebucalan_tryagain"
        const val FA_WHAT_IS_PLAYING_SHARE_LABEL = "Paylaş"
        const val FA_WHAT_IS_PLAYING_TAP_AND_SEARCH_LABEL = "nebucalan_tap_and_search"
        /**
         * The generic event name used by most methods. The more specific names, such as
         * listen_song, view_item or login, are written as literals in their methods.
         */
        private const val GA_EVENT = "GAEvent"
    }
}
