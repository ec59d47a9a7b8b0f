package com.sysabex.gncplay.analytics.providers

import android.app.Activity
import android.os.Bundle

import com.sysabex.gncplay.analytics.events.AnalyticsEventFactory
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedUser
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.PromotionEvent

import java.util.ArrayList

/**
 * Interface for AnalyticsProvider
 */
interface AnalyticsProvider {
    /**
     * Star-projected so each provider can use its own factory type. Any factory method that takes
     * the type parameter cannot be called through this property without a cast.
     */
    val eventFactory: AnalyticsEventFactory<*>
    /**
     * Only this and eventFactory have no default, so they are the only members every provider must
     * implement. All the event methods below are no-ops unless overridden.
     */
    val providerName: String

    /**
     * Nullable so a caller can report that there is no user. The default body ignores the value. A
     * provider only forwards the events it overrides, and any other call on it silently does
     * nothing.
     */
    fun updateUserInfo(extractedUser: ExtractedUser?) {}
    /**
     * The default ignores the flag. Providers that track this setting must override it.
     */
    fun updateAccessibilityEnabledInfo(isAccessibilityEnabled: Boolean) {}
    /**
     * The default ignores the flag. Overriding providers receive only the Boolean, with no user or
     * screen context.
     */
    fun updateExplicitSettingsInfo(isAccessibilityEnabled: Boolean) {}

    /**
     * Manually set screen name to analytics
     * @param pageName: name of the Screen View
     * @param properties (optional) : Custom parameters to send
     */
    fun sendScreenName(pageName: String, properties: Bundle?) {}

    // region Default Events
    /**
     * Send song stream started event
     * @param mediaItem ExtractedEvent
     */
    fun sendSongStreamStartedEvent(mediaItem: ExtractedEvent) {}

    /**
     * Send song stream completed event
     * @param mediaItem ExtractedEvent
     */
    fun sendSongStreamStartedCompleted(mediaItem: ExtractedEvent, playTime: Int) {}

    /**
     * Send song stream completed event
     * @param mediaItem ExtractedEvent
     */
    fun sendSongStreamStartedCompleted30(mediaItem: ExtractedEvent, playTime: Int) {}

    /**
     * Send video stream started event
     * @param mediaItem ExtractedEvent
     */
    fun sendVideoStreamStartedEvent(mediaItem: ExtractedEvent) {}

    /**
     * Send video stream completed event
     * @param mediaItem ExtractedEvent
     */
    fun sendVideoStreamStartedCompleted(mediaItem: ExtractedEvent, playTime: Int) {}

    /**
     * Send video stream completed event
     * @param mediaItem ExtractedEvent
     */
    fun sendVideoStreamStartedCompleted30(mediaItem: ExtractedEvent, playTime: Int) {}

    /**
     * Send open karaoke event
     * @param mediaItem ExtractedEvent
     */
    fun sendOpenKaraoke(mediaItem: ExtractedEvent) {}

    /**
     * Send podcast liked event
     * @param mediaItem ExtractedEvent
     */
    fun sendPodcastLiked(mediaItem: ExtractedEvent) {}

    /**
     * This is an empty default like the other podcast hooks. A provider that does not override it
     * drops the event.
     */
    fun sendPodcastNotified(mediaItem: ExtractedEvent) {}

    /**
     * Send episode liked event
     * @param mediaItem ExtractedEvent
     */
    fun sendEpisodeLiked(mediaItem: ExtractedEvent) {}

    /**
     * This is a separate hook from sendVideoPlaylistFollowed. A provider must override each one it
     * wants to report.
     */
    fun sendPlaylistFollowed(mediaItem: ExtractedEvent) {}

    fun sendVideoPlaylistFollowed(mediaItem: ExtractedEvent) {}

    fun sendPlaylistShared(mediaItem: ExtractedEvent) {}

    /**
     * Send podcast complaint event
     * @param extractedEvent ExtractedEvent
     */
    fun sendPodcastComplaint(extractedEvent: ExtractedEvent) {}

    /**
     * Send episode complaint event
     * @param extractedEvent ExtractedEvent
     */
    fun sendEpisodeComplaint(extractedEvent: ExtractedEvent) {}

    /**
     * Send artist followed event
     * @param artistItem Artist
     */
    fun sendArtistFollowed(artistItem: ExtractedEvent) {}

    /**
     * Send artist unfollowed event
     * @param artistItem Artist
     */
    fun sendArtistUnFollowed(artistItem: ExtractedEvent) {}

    /**
     * Send song liked event
     * @param mediaItem ExtractedEvent
     */
    fun sendSongLiked(mediaItem: ExtractedEvent) {}

    /**
     * Send create playlist event
     */
    fun sendCreatePlaylist() {}

    /**
     * Send create video playlist event
     */
    fun sendCreateVideoPlaylist() {}


    /**
     * Send set playlist public event
     */
    fun sendSetPlayListPublic() {}

    /**
     * Send support message sent event
     */
    fun sendSupportMessageSend() {}


    /**
     * Send song share event
     * @param mediaItem ExtractedEvent
     */
    fun sendSongShareEvent(mediaItem: ExtractedEvent) {}

    /**
     * Takes no arguments, so an overriding provider has no media item to attach to this event.
     */
    fun sendSearchScreenLansaFenEvent(){}

    fun sendLansaFenPlayEvent(extracted: ExtractedEvent) {}

    fun sendLansaFenReTryEvent(){}

    fun sendLansaFenAddFavoriteEvent(extracted: ExtractedEvent) {}

    fun sendLansaFenAddToListEvent(extracted: ExtractedEvent) {}

    fun sendLansaFenShareEvent(extracted: ExtractedEvent) {}

    /**
     * Takes no item. Overriding providers can only report that the lookup found nothing.
     */
    fun sendLansaFenNotFoundEvent() {}

    /**
     * This is a separate hook from sendLansaFenNotFoundEvent. Callers send one or the other
     * depending on the result.
     */
    fun sendLansaFenFoundEvent(extracted: ExtractedEvent){}

    fun sendLansaFenComingSoonFizyEvent(extracted: ExtractedEvent){}

    fun sendLansaFenTapAndSearchEvent(){}



    /**
     * Send video share event
     * @param mediaItem ExtractedEvent
     */
    fun sendVideoShareEvent(mediaItem: ExtractedEvent) {}


    /**
     * Send artist direction event
     * @param mediaItem ExtractedEvent
     */
    fun sendArtistDirection(mediaItem: ExtractedEvent) {}

    /**
     * Send artist direction event from a video
     * @param mediaItem ExtractedEvent
     */
    fun sendArtistDirectionFromVideo(mediaItem: ExtractedEvent) {}


    /**
     * Send album direction event
     * @param mediaItem ExtractedEvent
     */
    fun sendAlbumDirection(mediaItem: ExtractedEvent) {}

    /**
     * Send artist page view event
     * @param mediaItem ExtractedEvent
     */
    fun sendArtistPageView(mediaItem: ExtractedEvent) {}

    /**
     * Send album page view event
     * @param mediaItem ExtractedEvent
     */
    fun sendAlbumPageView(mediaItem: ExtractedEvent) {}

    /**
     * Send ready list page view event
     * @param mediaItem ExtractedEvent
     */
    fun sendReadyListPageView(mediaItem: ExtractedEvent) {}

    /**
     * Send artist share event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendArtistShare(mediaItem: ExtractedEvent) {}

    /**
     * Send album share event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendAlbumShare(mediaItem: ExtractedEvent) {}

    /**
     * Send add song to playlist event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendAddSongToPlaylist(mediaItem: ExtractedEvent) {}

    /**
     * Send add video to playlist event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendAddVideoToPlaylist(mediaItem: ExtractedEvent) {}

    /**
     * Send add to my albums event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendAddToMyAlbums(mediaItem: ExtractedEvent) {}

    /**
     * Send add video to queue event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendAddVideoToQueue(mediaItem: ExtractedEvent) {}

    /**
     * Send add song or video list to queue event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendAddListToQueue(mediaItem: ExtractedEvent, videoQuality: Bundle?) {}

    /**
     * Send add media to queue event
     * @param mediaItem ExtractedEvent, media item
     */
    fun sendAddMediaToQueue(mediaItem: ExtractedEvent) {}


    /**
     * Send autoplay source event
     * @param autoplaySource source of the autoplay
     * @param event ExtractedEvent, media item
     */
    fun sendAutoPlaySource(autoplaySource: String, event: ExtractedEvent) {}

    /**
     * Send home page tab event
     * @param tabName selected tab
     */
    fun sendHomePageTabEvent(tabName: String) {}

    /**
     * Send list cached event
     * @param listName name of the cached list
     */
    fun sendListCachedEvent(listName: String) {}

    /**
     * Send playlist cached event
     */
    fun sendPlaylistCachedEvent(extractedEvent: ExtractedEvent) {}

    /**
     * Send selected search category event
     * @param searchCategory selected search category
     */
    fun sendSelectedSearchCategory(searchCategory: String) {}

    /**
     * Send real screen name
     * @param medium activity showing the screen
     */
    fun sendRealScreenName(medium: Activity?,screenName: String?, startingPageAddress: String? = null) {}



    /**
     * This is a separate overload from the Activity version. A two-argument call whose first
     * argument is a bare null fits both overloads, so pass a typed value to make sure the intended
     * one is chosen.
     */
    fun sendRealScreenName( screenName: String?, startingPageAddress: String?) {}

    /**
     * Send timeline history event
     * @param containerName name of the container
     */
    fun sendTimeLineHistoryEvent(containerName: String) {}

    fun sendTimeLineShareEvent(screenName: String) {}

    fun sendTimeLineVideoEvent() {}

    /**
     * Send register event
     */
    fun sendRegisterEvent() {}

    /**
     * Send login attempt event
     * @param eventAction login attempt action
     */
    fun sendLoginAttemptEvent(eventAction: String) {}

    /**
     * loginType is a free-form String. This hook is distinct from sendLoginAttemptEvent, and
     * neither calls the other.
     */
    fun sendLoginStatEvent(loginType: String) {}


    /**
     * Banner View
     * @param event
     */
    fun sendBannerViewEvent(event: PromotionEvent) {}

    /**
     * Banner Click
     * @param event
     */
    fun sendBannerClickEvent(event: PromotionEvent) {}

    /**
     * Promotion View
     * @param event
     */
    fun sendPromotionViewEvent(event: PromotionEvent) {}

    /**
     * Promotion Click
     * @param event
     */
    fun sendPromotionClickEvent(event: PromotionEvent) {}


    /**
     * sendDiscoverMoreClickEvent
     * MoreClick Event
     * @param contentType
     * @param key
     */
    fun sendDiscoverMoreClickEvent(contentType: String, key: String) {}

    /**
     * Discover New Content
     * @param extractedEvent
     */
    fun sendAudioBookDiscoverNewContentEvent(extractedEvent: ExtractedEvent) {}

    /**
     * AudioBookCache Event
     */
    fun sendAudioBookCachedEvent(extractedEvent: ExtractedEvent) {}

    /**
     * AudioBookLike Event
     */
    fun sendAudioBookLikeEvent(mediaItem: ExtractedEvent) {}

    /**
     * AudioBookShare Event
     */
    fun sendAudioBookShareEvent(mediaItem: ExtractedEvent) {}

    /**
     * AudioBook Streams
     */
    fun sendAudioBookStreamStartedEvent(mediaItem: ExtractedEvent) {}

    /**
     * This is independent of sendAudioBookStreamCompleted30. The signature does not fix the unit
     * of duration, and it does not reject zero or negative values.
     */
    fun sendAudioBookStreamCompleted(mediaItem: ExtractedEvent, duration: Int) {}

    /**
     * Nothing here links this to sendAudioBookStreamCompleted. Each is a separate hook with its
     * own empty default.
     */
    fun sendAudioBookStreamCompleted30(mediaItem: ExtractedEvent, duration: Int) {}

    /**
     * AudioBookCategory Event
     */
    fun sendAudioBookCategoryEvent(categoryName: String){}

    /**
     * AudioBookTag Event
     */
    fun sendAudioBookTagEvent(mediaItem: ExtractedEvent, tagName: String){}

    /**
     * AudioBookGenre Event
     */
    fun sendAudioBookGenreEvent(mediaItem: ExtractedEvent, genreName: String){}

    /**
     * AudioBook Not Found Event
     */
    fun sendAudioBookNotFoundEvent(searchText: String, screenName: String){}

    /**
     * AudioBooks Tab Event
     */
    fun sendAudioBooksTabEvent(tabName: String){}

    /**
     * AudioBook Uncomplete Event
     */
    fun sendAudioBookUncompleteEvent(mediaItem: ExtractedEvent){}

    /**
     * AudioBook Complete Event
     */
    fun sendAudioBookCompleteEvent(mediaItem: ExtractedEvent){}

    /**
     * AudioBooks Delete Event
     */
    fun sendAudioBooksDeleteEvent(mediaItem: ExtractedEvent){}

    /**
     *  sendGotoAudioBookEvent
     * @param extracted
     */
    fun sendGotoAudioBookEvent(extracted: ExtractedEvent){}

    /**
     * AB Search Event
     */
    fun sendABSearchEvent(extractedEvent: ExtractedEvent){}

    /**
     * This is an empty default. Providers that do not override it drop the event.
     */
    fun sendABPremiumEvent(extractedEvent: ExtractedEvent){}

    // endregion

    // region Podcast
    fun sendPodcastPageView(extractedEvent: ExtractedEvent) {}
    fun sendPodcastSortEvent(extractedEvent: ExtractedEvent) {}
    fun sendEpisodeStreamStartedEvent(mediaItem: ExtractedEvent) {}
    /**
     * This is a separate hook from sendEpisodeStreamStartedEvent. Neither default calls the other,
     * so a provider receives only the calls made to the method it overrides.
     */
    fun sendEpisodeStreamStartedEventGA(mediaItem: ExtractedEvent) {}
    /**
     * This does not call sendEpisodeStreamStartedCompleted30, and neither does the reverse. A
     * provider that reports both must override both, and a caller wanting both sent must call
     * both.
     */
    fun sendEpisodeStreamStartedCompleted(mediaItem: ExtractedEvent, duration: Int) {}
    fun sendEpisodeStreamStartedCompleted30(mediaItem: ExtractedEvent, duration: Int) {}
    fun sendGotoPodcastEvent(extractedEvent: ExtractedEvent) {}
    fun sendEpisodeCachedEvent(extractedEvent: ExtractedEvent) {}
    fun sendNewestAlbumClick(extractedEvent: ExtractedEvent) {}

    // endregion

    // region Radio

    fun sendRadioStreamStartedEvent(extractedEvent: ExtractedEvent) {}
    /**
     * This is independent of sendRadioStreamStartedCompleted30. The signature does not fix the
     * unit of duration.
     */
    fun sendRadioStreamStartedCompleted(mediaItem: ExtractedEvent, duration: Int) {}
    fun sendRadioStreamStartedCompleted30(mediaItem: ExtractedEvent, duration: Int) {}
    /**
     * All three parameters are Strings, so the compiler will not catch swapped arguments. Named
     * arguments keep eventName, radioName and adName in their places.
     */
    fun sendPrejingleEvent(eventName: String, radioName: String, adName: String) {}
    // endregion

    // region Search Events

    fun sendSearchEvent(mediaItem: ExtractedEvent) {}

    // endregion

    // region Peltedor Events

    fun sendStorlyClick(extractedEvent: ExtractedEvent) {}
    fun sendPeltedorShown(extractedEvent: ExtractedEvent) {}
    fun sendStorlyAnswer(extractedEvent: ExtractedEvent) {}

    // endregion

    // region Custom Search Events
    /**
     * Send custom search event
     *
     * @param extractedEvent Item clicked, null if unknown
     * @param sectionName   name of the search section
     */
    fun sendCustomSearchEvent(extractedEvent: ExtractedEvent?, sectionName: String) {}

    // endregion

    //region popup
    /**
     * Send information about popup,
     * View will be shown
     * @param popupName name of popup
     * @param mediaItem trigger item if is applicable
     */
    fun sendPopupShowEvent(popupName: String, mediaItem: ExtractedEvent? = null) {}

    /**
     * Send information about popup,
     * User clicked OK or accept
     * @param popupName name of popup
     * @param userId optional id, null if not applicable
     * @param mediaItem trigger item if is applicable
     */
    fun sendPopupActionButtonClick(popupName: String, userId: Int? = null , mediaItem: ExtractedEvent? = null) {}

    /**
     * Send information about popup,
     * User clicked cancel or exit
     * @param popupName name of popup
     * @param userId optional id, null if not applicable
     * @param mediaItem trigger item if is applicable
     */
    fun sendPopupActionCancelClick(popupName: String, userId: Int? = null, mediaItem: ExtractedEvent? = null) {}
    //endregion

    //region PLAYER
    /**
     * Send information about Player click events
     * @param mediaItem trigger item if is applicable
     * @param label area where player has been clicked
     */
    fun sendMaxiPlayerClickEvent(mediaItem: ExtractedEvent?, direction: PlayerAnalyticsDirection?, label: String) {}

    /**
     * Send information about Player events
     * Player popOver
     * @param mediaItem trigger item if is applicable
     * @param label pop over label
     */
    fun sendMaxiPlayerPopOverEvent(mediaItem: ExtractedEvent?, direction: PlayerAnalyticsDirection?, label: String) {}

    /**
     * Takes no arguments, so no item or direction is available to providers for this event.
     */
    fun sendCarModeClosed() {}

    /**
     * Preview player hooks each take a non-null ExtractedEvent, so callers must have an item
     * before sending.
     */
    fun sendPreviewPlayerShowEvent(extractedEvent: ExtractedEvent) {}
    fun sendPreviewPlayerPremiumEvent(extractedEvent: ExtractedEvent) {}
    fun sendPreviewPlayerMixPlaylistEvent(extractedEvent: ExtractedEvent) {}

    //endregion

    //region menu
    /**
     * USer Menu Item clicked
     */
    fun sendToolbarClickEvent(event: String) {}
    //endregion

    //region bottom sheet
    /**
     * Bottom sheet Item clicked
     * @param menuKey key value of menu item
     */
    fun sendCustomBottomSheetEvent(menuKey: String) {}
    //endregion

    //region deeplink

    fun sendDeepLinkEvent(deepLinkUrl: String, deepLinkTypeName: String) {}

    //endregion

    // region Ecommerce Events

    /**
     * Send sendProductPurchased event
     * @param event ECommerceEvent
     * @param isFree, is product free?
     */
    fun sendPurchaseEvent(event: ECommerceEvent, isFree: Boolean, source: String) {}

    /**
     * source is a free-form String and is not validated here. The default body drops both
     * arguments.
     */
    fun sendAddToCartEvent(packet: ECommerceEvent, source: String) {}
    /**
     * Typed as java.util.ArrayList, so a read-only List must be copied into an ArrayList before
     * the call. The signature also accepts an empty list.
     */
    fun sendImpressionEvent(packets: ArrayList<ECommerceEvent>, source: String) {}
    fun sendImpressionClickEvent(packet: ECommerceEvent, source: String) {}
    /**
     * This takes the same arguments as the other ECommerce hooks. Only the method name tells
     * providers which step is being reported.
     */
    fun sendImpressionDetailEvent(packet: ECommerceEvent, source: String) {}

    // endregion

    fun sendNonLoginUserInfo() {}

    fun sendRepeatModeEvent(mediaItem: ExtractedEvent) {}
    /**
     * The direction is non-null here, unlike the nullable PlayerAnalyticsDirection taken by the
     * maxi player events.
     */
    fun sendHideMedia(extractedEvent: ExtractedEvent, analyticsDirection: AnalyticsDirection) {}
    fun sendSongDownloaded(mediaItem: ExtractedEvent) {}
    fun sendSongCached(mediaItem: ExtractedEvent) {}
    /**
     * Non-null direction is required. Callers without one cannot use this hook.
     */
    fun sendSongRadioDirection(mediaItem: ExtractedEvent, direction: AnalyticsDirection) {}
    fun sendVideoLiked(mediaItem: ExtractedEvent) {}
    fun sendVideoCached(mediaItem: ExtractedEvent) {}
    fun sendExtraMenuClickEvent(menuKey: String) {}
    fun sendDeleteAccountOptionEvent() {}
    fun sendDeleteAccountClickEvent() {}
    /**
     * Carries only the new setting value. Overrides receive no previous value to compare against.
     */
    fun sendExplicitSettingEvent(isAllowed: Boolean) {}
    /**
     * No user is passed. A provider needing user data must rely on what it received earlier
     * through updateUserInfo.
     */
    fun sendLogOutEvent() {}
    /**
     * lyricsTypeName and lyricsFindId are both Strings, so the compiler will not catch an
     * argument-order mistake. Named arguments avoid it.
     */
    fun sendLyricsRequest(mediaItem: ExtractedEvent,lyricsTypeName:String,lyricsFindId : String) {}

    fun sendProfileCreate() {}
    fun sendLyricsShareEvent(mediaItem: ExtractedEvent) {}
    /**
     * The error is passed as a plain String, and the signature places no structure on it.
     */
    fun sendAdErrorEvent(errorEvent: String) {}
    fun sendMicrophoneClickedEvent() {}
    /**
     * stepSize is not checked here, so zero or negative values reach any overriding provider
     * unchanged.
     */
    fun sendOnBoardingComplete(stepSize: Int) {}
    fun sendOnBoardingArtist(extracted: ExtractedEvent) {}

    /**
     * Takes no arguments, so nothing about the shared content reaches providers through this hook.
     */
    fun sendSuggestToFriend() {}
    /**
     * time is a Long with no range enforced here. Its unit comes from the caller, and the default
     * body ignores it.
     */
    fun sendSleepOptionSelected(time: Long, analyticsDirection: AnalyticsDirection) {}
}
