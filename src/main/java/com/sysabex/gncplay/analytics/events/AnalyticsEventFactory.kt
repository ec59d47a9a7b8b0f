package com.sysabex.gncplay.analytics.events

import android.os.Bundle
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.PromotionEvent
import java.util.ArrayList

interface AnalyticsEventFactory<out T : Any> {

    fun provideHomePageTabEvent(tabName: String): T? = null

    fun provideAudioBooksTabEvent(tabName: String): T? = null

    fun provideAudioBookTagEvent(event: ExtractedEvent, tagName: String): T? = null

    fun provideAudioBookUncompleteEvent(event: ExtractedEvent): T? = null

    fun provideAudioBookCompleteEvent(event: ExtractedEvent): T? = null

    fun provideAudioBookLikeEvent(event: ExtractedEvent): T? = null

    fun provideAudioBookShareEvent(event: ExtractedEvent): T? = null

    fun provideAudioBookCachedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideLogOutEvent(sourceName: String? = ""): T? = null

    fun provideProfileCreated(sourceName: String? = ""): T? = null

    fun provideSuggestToFriend(sourceName: String? = ""): T? = null

    fun provideSetPlaylistAsPublic(sourceName: String? = ""): T? = null

    fun provideCarModeClosed(sourceName: String? = ""): T? = null

    fun providePlaylistCachedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun providePlaylistShared(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun providePlaylistFollowed(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSongDownloaded(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSongCachedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSongLikeEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSongStreamStartedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSongStreamStartedEventForFirebase(
        sourceName: String? = "",
        event: ExtractedEvent
    ): T? = null

    fun provideSongStreamCompletedEvent(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideSongStreamCompletedEvent30(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideSongShareEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideVideoCachedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideVideoLikeEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideVideoShareEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideVideoStreamStartedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideVideoStreamStartedEventForFirebase(
        sourceName: String? = "",
        event: ExtractedEvent
    ): T? = null

    fun provideVideoStreamCompletedEvent(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideVideoStreamCompletedEvent30(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun providePurchaseEvent(
        sourceName: String? = "",
        event: ECommerceEvent,
        isPremium: Boolean,
        source: String
    ): T? = null

    fun providePremiumABEvent(extracted: ExtractedEvent): T? = null

    fun provideBannerClickEvent(sourceName: String? = "", event: PromotionEvent): T? = null

    fun provideBannerViewEvent(sourceName: String? = "", event: PromotionEvent): T? = null

    fun providePromotionClickEvent(sourceName: String? = "", event: PromotionEvent): T? = null

    fun providePromotionViewEvent(sourceName: String? = "", event: PromotionEvent): T? = null

    fun provideImpressionClickEvent(
        sourceName: String? = "",
        event: ECommerceEvent,
        source: String
    ): T? = null

    fun provideImpressionDetailEvent(
        sourceName: String? = "",
        event: ECommerceEvent,
        source: String
    ): T? = null

    fun provideImpressionEvent(
        sourceName: String? = "",
        events: ArrayList<ECommerceEvent>,
        source: String
    ): T? = null

    fun provideAddToCartEvent(
        sourceName: String? = "",
        event: ECommerceEvent,
        source: String
    ): T? = null

    fun provideMicrophoneClickedEvent(): T? = null

    fun provideRegisterEvent(sourceName: String? = ""): T? = null

    fun provideCreatePlaylist(sourceName: String? = ""): T? = null

    fun provideCreateVideoPlaylist(sourceName: String? = ""): T? = null

    fun provideLoginStatEvent(sourceName: String? = "", loginType: String): T? = null

    fun provideLoginStatEventForFirebase(sourceName: String? = "", loginType: String): T? = null

    fun provideLoginAttemptEvent(sourceName: String? = "", eventAction: String): T? = null

    fun provideReadyListPageView(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideArtistPageView(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideArtistFollowedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideArtistUnFollowedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideArtistShareEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAlbumPageView(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAlbumShareEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSearchEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSearchEventForFirebase(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideCustomSearchEvent(event: ExtractedEvent?, sectionName: String): T? = null

    fun provideListCachedEvent(sourceName: String? = "", listName: String): T? = null

    fun providePodcastPageView(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideRadioStreamStartedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideRadioStreamCompletedEvent(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideRadioStreamCompletedEvent30(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideSendAddToMyAlbums(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAddMediaToQueue(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAddListToQueue(
        sourceName: String? = "",
        event: ExtractedEvent,
        list: Bundle?
    ): T? = null

    fun provideAddSongToPlaylist(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAddVideoToQueue(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAddVideoToPlaylist(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideMenuItemClick(sourceName: String? = "", menuKey: String): T? = null

    fun provideAutoPlaySource(autoplaySource: String, event: ExtractedEvent): T? = null

    fun provideSleepOptionSelected(durationMillis: Long, analyticsDirection: AnalyticsDirection): T? = null

    fun provideRepeatMode(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideOpenKaraoke(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideLyricsRequestEvent(
        sourceName: String? = "",
        event: ExtractedEvent,
        lyricsTypeName: String,
        lyricsFindId: String
    ): T? = null

    fun provideLyricsShareEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideDeepLinkEvent(
        sourceName: String? = "",
        deepLinkUrl: String,
        deepLinkTypeName: String
    ): T? = null

    fun providePodcastSortEvent(extractedEvent: ExtractedEvent): T? = null

    fun provideArtistDirection(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideArtistDirectionFromVideo(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAlbumDirection(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideSearchScreenLansaFenClickEvent(): T? = null

    fun provideMaxiPlayerClickEvent(
        event: ExtractedEvent?,
        direction: PlayerAnalyticsDirection?,
        label: String
    ): T? = null

    fun provideMaxiPlayerPopOverEvent(
        event: ExtractedEvent?,
        direction: PlayerAnalyticsDirection?,
        label: String
    ): T? = null

    fun providePreviewPlayerShow(extracted: ExtractedEvent): T? = null

    fun providePreviewPlayerMixPlaylist(extracted: ExtractedEvent): T? = null

    fun providePreviewPlayerPremium(extracted: ExtractedEvent): T? = null

    fun provideLansaFenFoundEvent(extracted: ExtractedEvent): T? = null

    fun provideLansaFenNotFoundEvent(): T? = null

    fun provideLansaFenTapAndSearchEvent(): T? = null

    fun provideLansaFenShareEvent(extracted: ExtractedEvent): T? = null

    fun provideLansaFenPlayEvent(extracted: ExtractedEvent): T? = null

    fun provideLansaFenReTryEvent(): T? = null

    fun provideLansaFenComingSoonFizyEvent(extracted: ExtractedEvent): T? = null

    fun provideLansaFenAddFavoriteEvent(extracted: ExtractedEvent): T? = null

    fun provideLansaFenAddToList(extracted: ExtractedEvent): T? = null

    fun provideGotoAudioBookEvent(event: ExtractedEvent): T? = null

    fun provideSelectedSearchCategory(searchCategory: String): T? = null

    fun sendPodcastComplaint(extractedEvent: ExtractedEvent): T? = null

    fun sendGotoPodcastEvent(extractedEvent: ExtractedEvent): T? = null

    fun sendEpisodeComplaint(extractedEvent: ExtractedEvent): T? = null

    fun sendEpisodeCachedEvent(extractedEvent: ExtractedEvent): T? = null

    fun providePodcastLikeEvent(event: ExtractedEvent): T? = null

    fun providePodcastNotifyEvent(event: ExtractedEvent): T? = null

    fun provideEpisodeStreamStartedEvent(event: ExtractedEvent): T? = null

    fun provideEpisodeStreamStartedEventGA(event: ExtractedEvent): T? = null

    fun provideEpisodeStreamCompletedEvent(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideEpisodeStreamCompletedEvent30(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideEpisodeLikeEvent(event: ExtractedEvent): T? = null

    fun provideAudioBookStreamStartedEvent(sourceName: String? = "", event: ExtractedEvent): T? = null

    fun provideAudioBookStreamCompletedEvent(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun provideAudioBookStreamCompletedEvent30(
        sourceName: String? = "",
        event: ExtractedEvent,
        position: Int
    ): T? = null

    fun providePopupShowEvent(popupName: String, event: ExtractedEvent? = null): T? = null

    fun providePopupActionButtonClick(
        sourceName: String? = "",
        popupName: String,
        actionId: Int? = null,
        event: ExtractedEvent? = null
    ): T? = null

    fun providePopupCancelButtonClick(
        sourceName: String? = "",
        popupName: String,
        actionId: Int? = null,
        event: ExtractedEvent? = null
    ): T? = null

    fun provideHideMedia(event: ExtractedEvent, direction: AnalyticsDirection): T? = null

    fun provideSongRadioDirection(event: ExtractedEvent, direction: AnalyticsDirection): T? = null

    fun provideDeleteAccountOptionEvent(): T? = null

    fun provideDeleteAccountClickEvent(): T? = null

    fun provideSupportMessageSend(sourceName: String? = ""): T? = null

    fun provideExplicitSettingEvent(isUnTick: Boolean): T? = null

    fun provideDiscoverMoreClickEvent(contentType: String, key: String): T? = null

    fun providePrejingleEvent(sourceName: String? = "", radioName: String, adName: String): T? = null

    fun provideABSearchEvent(extractedEvent: ExtractedEvent): T? = null

    fun provideAudioBooksDeleteEvent(event: ExtractedEvent): T? = null

    fun provideToolbarClickEvent(eventLabel: String): T? = null

    fun provideAudioBookCategoryEvent(categoryName: String): T? = null

    fun provideAudioBookNotFoundEvent(searchText: String, screenName: String): T? = null

    fun provideAudioBookGenreEvent(event: ExtractedEvent, genreName: String): T? = null

    fun provideAudioBookDiscoverNewContentEvent(extracted: ExtractedEvent): T? = null

    fun provideAdErrorEvent(errorEvent: String): T? = null

    fun provideTimeLineVideoEvent(): T? = null

    fun provideTimeLineHistoryEvent(containerName: String): T? = null

    fun provideTimeLineShareEvent(screenName: String): T? = null

    fun provideCustomBottomSheetEvent(menuKey: String): T? = null

    fun provideNewestAlbumClick(extractedEvent: ExtractedEvent): T? = null

    fun providePeltedorShown(extracted: ExtractedEvent): T? = null

    fun providePeltedorClick(extracted: ExtractedEvent): T? = null

    fun providePeltedorAnswer(extracted: ExtractedEvent): T? = null

    fun sendOnBoardingArtist(extracted: ExtractedEvent): T? = null

    fun sendOnBoardingComplete(addedArtistCount: Int): T? = null

    fun provideEvent(pageName: String, data: Bundle?): T? = null
}
