/*
 * Forwards the app's analytics calls to Firebase Analytics. Nearly every send method asks
 * eventFactory for an FAEvent and hands it to sendEvent. sendEvent lets getSessionBundle write
 * device and session fields into the event's bundle, then logs the event under its own name
 * through firebaseInstance. The update methods write Firebase user properties directly instead of
 * logging events. initWithContext must run before anything reaches Firebase: until then
 * firebaseInstance is null and every log and property call is skipped without error, platformInfo
 * stays "Android" and deviceId stays null. A few overrides send two events, and some only call the
 * inherited AnalyticsProvider implementation.
 */
package com.sysabex.gncplay.analytics.providers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.language.BooleanUtils
import app.language.OperatorUtils
import app.util.putStringIfNotEmpty
import com.google.firebase.analytics.FirebaseAnalytics
import com.sysabex.gncplay.analytics.events.AnalyticsEventFactory
import com.sysabex.gncplay.analytics.events.FirebaseEventProvider
import com.sysabex.gncplay.analytics.events.base.AnalyticsDataProvider
import com.sysabex.gncplay.analytics.events.base.AnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedUser
import com.sysabex.gncplay.analytics.events.base.FAEvent
import com.sysabex.gncplay.analytics.events.base.PlatformInfoProvider
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.analytics.events.base.PromotionEvent

/**
 * Takes its session and device values from analyticsDataProvider each time an event is sent. It
 * reads its platform label from platformInfoProvider only once, in initWithContext.
 */
class FirebaseProvider(
    private val analyticsDataProvider: AnalyticsDataProvider,
    private val platformInfoProvider: PlatformInfoProvider
) : AnalyticsProvider {
    /**
     * Sent as the "platform" session field. It holds "Android" until initWithContext replaces it
     * with what platformInfoProvider returns for the context.
     */
    private var platformInfo: String = "Android"
    /**
     * Read only by updateUserInfo, for the "deviceid" user property. It is null until
     * initWithContext assigns it.
     */
    private var deviceId: String? = null

    @Volatile
    private var firebaseInstance: FirebaseAnalytics? = null


    /**
     * The getter builds a new FirebaseEventProvider on every access, so each send method gets a
     * fresh factory wrapping the same analyticsDataProvider. This class keeps no factory instance
     * between calls.
     */
    override val eventFactory: AnalyticsEventFactory<FAEvent>
        get() = FirebaseEventProvider(
            analyticsDataProvider = analyticsDataProvider
        )

    override val providerName: String
        get() = "FirebaseProvider"

    /**
     * Prepares the provider from an application context. platformInfo and deviceId are assigned
     * before firebaseInstance, so a thread that sees the non-null volatile instance also sees both
     * values. Reversing this order could let an early event or updateUserInfo run with the
     * defaults. Calling the method again reassigns all three fields. The lint suppression silences
     * the missing-permission check for the calls made here.
     */
    @SuppressLint("MissingPermission")
    fun initWithContext(applicationContext: Context) {
        // Built but never logged
        "$providerName init started"
        platformInfo = platformInfoProvider.providePlatformInfo(applicationContext)
        deviceId = analyticsDataProvider.getFastLoginDeviceId(applicationContext)
        synchronized(this) {
            // The lock covers only this assignment; the two fields above are written outside it.
            firebaseInstance = FirebaseAnalytics.getInstance(applicationContext)
        }
    }

    /**
     * Unless addSessionMethod is false, writes the session fields into the event's own bundle in
     * place. It returns that same object,
     * so the caller's Bundle is changed. An event with no bundle gets null back and is logged with
     * no parameters, not even the session ones. Where a session value is written, it replaces any
     * same-named key the event set.
     */
    private fun getSessionBundle(bundle: Bundle?, addSessionMethod: Boolean = true): Bundle? {
        // Only sendLoginAttemptEvent passes false in this class, so its events keep exactly the
        // bundle the factory built.
        if (!addSessionMethod) return bundle
        bundle?.apply {
            // Each session value is fetched from analyticsDataProvider again for every event. A
            // change in connection, payment methods or device state therefore shows up in the next
            // event without any refresh call.
            putStringIfNotEmpty("isWifi", analyticsDataProvider.getConnectionTypeForAnalytics())
            putStringIfNotEmpty("paymentMethod", analyticsDataProvider.getUserPaymentMethods())
            putStringIfNotEmpty("platform", platformInfo)
            putStringIfNotEmpty("bluetoothType", analyticsDataProvider.getBluetoothType())
            putStringIfNotEmpty("externalDevice", analyticsDataProvider.getExternalDevice())
            putStringIfNotEmpty("DataSaver", analyticsDataProvider.getDataSaverState())
            putStringIfNotEmpty("RootState", analyticsDataProvider.getDeviceRootState())
        } ?: return null
        return bundle
    }

    /**
     * A null event is dropped without logging. Otherwise the event's name and its bundle, filled
     * with session fields unless told not to, go to Firebase in one logEvent call.
     */
    private fun sendEvent(event: FAEvent?, addSessionMethod: Boolean = true) {
        event?.let {
            val bundle = getSessionBundle(it.bundle, addSessionMethod)
            // If initWithContext has not run, the safe call drops the event instead of queuing it;
            // nothing in this class retries it later.
            firebaseInstance?.logEvent(it.eventName, bundle)
        }
    }

    /**
     * Sends two events per login: first the factory's general login stat event, then its
     * Firebase-specific variant. Both get the session fields.
     */
    override fun sendLoginStatEvent(loginType: String) {
        sendEvent(eventFactory.provideLoginStatEvent(loginType = loginType))
        sendEvent(eventFactory.provideLoginStatEventForFirebase(loginType = loginType))
    }

    override fun sendLoginAttemptEvent(eventAction: String) {
        // The false flag skips getSessionBundle's writes, so login attempts carry only the
        // parameters the factory put in.
        sendEvent(eventFactory.provideLoginAttemptEvent(eventAction = eventAction), false)
    }

    override fun sendRegisterEvent() {
        sendEvent(eventFactory.provideRegisterEvent())
    }

    override fun sendLogOutEvent() {
        sendEvent(eventFactory.provideLogOutEvent())
    }

    /**
     * The caller's page name and bundle go to the factory's general provideEvent. Whatever bundle
     * the resulting event holds then receives the session fields before logging.
     */
    override fun sendScreenName(pageName: String, bundle: Bundle?) {
        sendEvent(eventFactory.provideEvent(pageName, bundle))
    }

    override fun sendSearchScreenLansaFenEvent() {
        sendEvent(eventFactory.provideSearchScreenLansaFenClickEvent())
    }



    /**
     * Does nothing when extractedUser is null or Firebase is not yet initialised. Properties
     * passed before initWithContext are not kept for later.
     */
    override fun updateUserInfo(extractedUser: ExtractedUser?) {
        extractedUser?.let { user ->
            firebaseInstance?.run {
                // TextUtils.isEmpty treats null and "" alike, so a user with no encryptedMsisdn
                // gets an empty string here instead of null. The same value is used both as the
                // Firebase user ID and as the "userId" property.
                val userId =
                    if (!TextUtils.isEmpty(user.encryptedMsisdn)) user.encryptedMsisdn else ""
                setUserId(userId)
                setUserProperty("userId", userId)
                setUserProperty("encryptedId", user.encryptedUserId)
                setUserProperty(
                    "gsmOperatorType",
                    OperatorUtils.prefixIfOther(user.gsmOperator, user.countryISO2)
                )
                // isSysabex is worked out from the operator at this point rather than read from a
                // stored user flag. Like the flags below, it is stored as text through
                // BooleanUtils.toTitleString.
                setUserProperty(
                    "isSysabex",
                    BooleanUtils.toTitleString(
                        OperatorUtils.isSysabex(user.gsmOperator)
                    )
                )
                setUserProperty(
                    "socialProfile",
                    BooleanUtils.toTitleString(user.hasSocialProfile)
                )
                // Packages are joined with commas in list order. For listeningPackages ["a", "b"]
                // the stored value is "a,b". A null list is replaced by an empty list, so the
                // property is still set, to an empty string.
                setUserProperty(
                    "userPackage",
                    TextUtils.join(
                        ",",
                        user.listeningPackages ?: listOf<String>()
                    )
                )
                // Uses the deviceId captured in initWithContext, not one read now. Because the
                // instance is non-null here, that assignment has already happened.
                setUserProperty("deviceid", deviceId)
                setUserProperty(
                    "isCarModeOpen",
                    BooleanUtils.toTitleString(user.isCarModeOpen)
                )
                setUserProperty("userPackageCategoryName", user.userPackageCategoryName)
                // isPaid and isPremium are turned into text with toString(), while the other flags
                // in this method go through BooleanUtils.toTitleString.
                setUserProperty("isPaid", user.paid.toString())
                setUserProperty("isPremium", user.premium.toString())
                setUserProperty("clusterType", user.clusterType)
                setUserProperty(
                    "hasMsisdn",
                    BooleanUtils.toTitleString(user.hasValidMsisdn)
                )
                setUserProperty(
                    "hasProfilePhoto",
                    BooleanUtils.toTitleString(user.hasProfilePhoto)
                )
                // updateExplicitSettingsInfo writes the same property, so whichever of the two
                // runs last decides its value.
                setUserProperty(
                    "isExplicitPref",
                    BooleanUtils.toTitleString(user.isExplicitPref)
                )
            }
        }
    }

    /**
     * Changes the explicit preference without resending the whole user profile. It is skipped when
     * Firebase is not initialised.
     */
    override fun updateExplicitSettingsInfo(isExplicitPref: Boolean) {
        firebaseInstance?.run {
            setUserProperty("isExplicitPref", BooleanUtils.toTitleString(isExplicitPref))
        }
    }

    /**
     * accessibilityEnabled is written only here, never by updateUserInfo. It stays unset until
     * this method is called after initWithContext.
     */
    override fun updateAccessibilityEnabledInfo(accessibilityEnabled: Boolean) {
        firebaseInstance?.run {
            setUserProperty(
                "accessibilityEnabled",
                BooleanUtils.toTitleString(accessibilityEnabled)
            )
        }
    }


    /**
     * Caching of lists, songs, playlists and videos each uses its own factory method. All of these
     * events get the session fields.
     */
    override fun sendListCachedEvent(listName: String) {
        sendEvent(eventFactory.provideListCachedEvent(listName = listName))
    }

    override fun sendSongCached(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongCachedEvent(event = mediaItem))
    }

    override fun sendPlaylistCachedEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePlaylistCachedEvent(event = extractedEvent))
    }

    override fun sendVideoCached(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideVideoCachedEvent(event = mediaItem))
    }

    override fun sendCarModeClosed() {
        sendEvent(eventFactory.provideCarModeClosed())
    }

    override fun sendExplicitSettingEvent(isExplicitActive: Boolean) {
        sendEvent(eventFactory.provideExplicitSettingEvent(isExplicitActive))
    }

    /**
     * Skips a null or finishing activity. It also bypasses sendEvent, so no factory event or
     * session fields are involved; the screen is set on Firebase through the activity-based call.
     */
    override fun sendRealScreenName(activity: Activity?, screenName: String?, screenClass: String?) {
        if (activity != null && !activity.isFinishing) {
            firebaseInstance?.setCurrentScreen(activity, screenName, screenClass)
        }
    }

    override fun sendRealScreenName(screenName: String?, screenClass: String?) {
        Bundle().apply {
            // The return inside apply leaves the whole method, so a null or empty screenName logs
            // nothing and the Bundle built so far is discarded.
            if (screenName.isNullOrEmpty()) return

            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            // The class is optional. ("Home", null) logs a bundle holding only the screen-name
            // key, while ("Home", "HomeFragment") adds the screen-class key as well.
            if (!screenClass.isNullOrEmpty()) {
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            }
            // Logged directly under Firebase's standard screen-view event name instead of through
            // sendEvent, so these screen views carry no session fields.
            firebaseInstance?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, this)
        }
    }

    override fun sendDeleteAccountClickEvent() {
        sendEvent(eventFactory.provideDeleteAccountClickEvent())
    }

    override fun sendDeleteAccountOptionEvent() {
        sendEvent(eventFactory.provideDeleteAccountOptionEvent())
    }

    override fun sendTimeLineShareEvent(screenName: String) {
        sendEvent(eventFactory.provideTimeLineShareEvent(screenName))
    }

    override fun sendTimeLineVideoEvent() {
        sendEvent(eventFactory.provideTimeLineVideoEvent())
    }

    override fun sendTimeLineHistoryEvent(containerName: String) {
        sendEvent(eventFactory.provideTimeLineHistoryEvent(containerName))
    }

    /**
     * Like login, a song stream start yields two events: the general one first, then the
     * Firebase-specific one.
     */
    override fun sendSongStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongStreamStartedEvent(event = mediaItem))
        sendEvent(eventFactory.provideSongStreamStartedEventForFirebase(event = mediaItem))
    }

    /**
     * The duration argument is passed to the factory as position. The Completed and Completed30
     * entry points differ only in which factory method builds the event.
     */
    override fun sendSongStreamStartedCompleted(mediaItem: ExtractedEvent, songDuration: Int) {
        sendEvent(eventFactory.provideSongStreamCompletedEvent(event = mediaItem, position = songDuration))
    }

    override fun sendSongStreamStartedCompleted30(mediaItem: ExtractedEvent, songDuration: Int) {
        sendEvent(eventFactory.provideSongStreamCompletedEvent30(event = mediaItem, position = songDuration))
    }

    /**
     * Video starts also send the general event and then the Firebase-specific one, in that order.
     */
    override fun sendVideoStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideVideoStreamStartedEvent(event = mediaItem))
        sendEvent(eventFactory.provideVideoStreamStartedEventForFirebase(event = mediaItem))
    }

    override fun sendVideoStreamStartedCompleted(mediaItem: ExtractedEvent, videoDuration: Int) {
        sendEvent(eventFactory.provideVideoStreamCompletedEvent(event = mediaItem, position = videoDuration))
    }

    override fun sendVideoStreamStartedCompleted30(mediaItem: ExtractedEvent, videoDuration: Int) {
        sendEvent(eventFactory.provideVideoStreamCompletedEvent30(event = mediaItem, position = videoDuration))
    }

    /**
     * The factory's send-named methods are used here like its provide methods: their result goes
     * to sendEvent.
     */
    override fun sendEpisodeCachedEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.sendEpisodeCachedEvent(extractedEvent))
    }

    override fun sendEpisodeComplaint(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.sendEpisodeComplaint(extractedEvent))
    }

    override fun sendPodcastComplaint(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.sendPodcastComplaint(extractedEvent))

    }

    override fun sendEpisodeStreamStartedCompleted(mediaItem: ExtractedEvent, songDuration: Int) {
        sendEvent(eventFactory.provideEpisodeStreamCompletedEvent(event = mediaItem, position = songDuration))
    }

    override fun sendEpisodeStreamStartedCompleted30(mediaItem: ExtractedEvent, songDuration: Int) {
        sendEvent(eventFactory.provideEpisodeStreamCompletedEvent30(event = mediaItem, position = songDuration))
    }

    /**
     * An episode start sends a single event, unlike songs and videos. The GA variant below is a
     * separate entry point that callers must invoke themselves.
     */
    override fun sendEpisodeStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideEpisodeStreamStartedEvent(mediaItem))
    }

    override fun sendEpisodeStreamStartedEventGA(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideEpisodeStreamStartedEventGA(mediaItem))
    }

    override fun sendGotoAudioBookEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideGotoAudioBookEvent(extracted))

    }

    override fun sendGotoPodcastEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.sendGotoPodcastEvent(extractedEvent))
    }

    /**
     * Only calls the inherited AnalyticsProvider implementation; this class builds no Firebase
     * event of its own for podcast page views.
     */
    override fun sendPodcastPageView(extractedEvent: ExtractedEvent) {
        super.sendPodcastPageView(extractedEvent)
    }

    override fun sendPodcastSortEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePodcastSortEvent(extractedEvent))
    }

    override fun sendPodcastNotified(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePodcastNotifyEvent(mediaItem))
    }

    override fun sendPodcastLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePodcastLikeEvent(mediaItem))
    }

    override fun sendEpisodeLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideEpisodeLikeEvent(mediaItem))
    }

    /**
     * The caller supplies the event name, which is passed through together with the radio and ad
     * names.
     */
    override fun sendPrejingleEvent(eventName: String, radioName: String, adName: String) {
        sendEvent(eventFactory.providePrejingleEvent(eventName, radioName, adName))
    }

    override fun sendRadioStreamStartedEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.provideRadioStreamStartedEvent(event = extractedEvent))
    }

    override fun sendRadioStreamStartedCompleted(mediaItem: ExtractedEvent, radioDuration: Int) {
        sendEvent(eventFactory.provideRadioStreamCompletedEvent(event = mediaItem, position = radioDuration))
    }

    override fun sendRadioStreamStartedCompleted30(mediaItem: ExtractedEvent, radioDuration: Int) {
        sendEvent(eventFactory.provideRadioStreamCompletedEvent30(event = mediaItem, position = radioDuration))
    }

    override fun sendArtistFollowed(artistItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistFollowedEvent(event = artistItem))
    }

    override fun sendArtistUnFollowed(artistItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistUnFollowedEvent(event = artistItem))
    }

    override fun sendCustomSearchEvent(
        customSearchEvent: ExtractedEvent?,
        sectionName: String
    ) {
        sendEvent(eventFactory.provideCustomSearchEvent(customSearchEvent, sectionName))
    }

    /**
     * Searches send two events: the general one first, then the Firebase-specific one.
     */
    override fun sendSearchEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSearchEvent(event = mediaItem))
        sendEvent(eventFactory.provideSearchEventForFirebase(event = mediaItem))
    }

    override fun sendABSearchEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.provideABSearchEvent(extractedEvent))
    }



    override fun sendMicrophoneClickedEvent() {
        sendEvent(eventFactory.provideMicrophoneClickedEvent())
    }

    /**
     * The Int source is handed to the factory unchanged.
     */
    override fun sendOnBoardingComplete(onBoardingCompleteSource: Int) {
        sendEvent(eventFactory.sendOnBoardingComplete(onBoardingCompleteSource))
    }

    override fun sendOnBoardingArtist(extracted: ExtractedEvent) {
        sendEvent(eventFactory.sendOnBoardingArtist(extracted))
    }

    override fun sendLansaFenReTryEvent() {
        sendEvent(eventFactory.provideLansaFenReTryEvent())
    }

    override fun sendLansaFenTapAndSearchEvent() {
        sendEvent(eventFactory.provideLansaFenTapAndSearchEvent())
    }

    override fun sendLansaFenFoundEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenFoundEvent(extracted))
    }

    override fun sendLansaFenNotFoundEvent() {
        sendEvent(eventFactory.provideLansaFenNotFoundEvent())
    }

    override fun sendLansaFenAddToListEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenAddToList(extracted))
    }

    override fun sendLansaFenPlayEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenPlayEvent(extracted))
    }

    override fun sendLansaFenAddFavoriteEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenAddFavoriteEvent(extracted))
    }

    override fun sendLansaFenShareEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenShareEvent(extracted))
    }

    override fun sendLansaFenComingSoonFizyEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenComingSoonFizyEvent(extracted))
    }

    override fun sendProfileCreate() {
        sendEvent(eventFactory.provideProfileCreated())
    }

    override fun sendSuggestToFriend() {
        sendEvent(eventFactory.provideSuggestToFriend())
    }

    override fun sendSupportMessageSend() {
        sendEvent(eventFactory.provideSupportMessageSend())
    }

    override fun sendSongDownloaded(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongDownloaded(event = mediaItem))
    }

    override fun sendSongLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongLikeEvent(event = mediaItem))
    }

    override fun sendVideoLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideVideoLikeEvent(event = mediaItem))
    }

    override fun sendSongRadioDirection(
        mediaItem: ExtractedEvent,
        direction: AnalyticsDirection
    ) {
        sendEvent(eventFactory.provideSongRadioDirection(mediaItem, direction))
    }

    override fun sendSongShareEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongShareEvent(event = mediaItem))
    }

    override fun sendVideoShareEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideVideoShareEvent(event = mediaItem))
    }

    /**
     * Uses the same factory method as sendPlaylistFollowed, so in this class a followed video
     * playlist produces the same event as a followed playlist.
     */
    override fun sendVideoPlaylistFollowed(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePlaylistFollowed(event = mediaItem))
    }


    override fun sendPlaylistFollowed(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePlaylistFollowed(event = mediaItem))
    }

    override fun sendPlaylistShared(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePlaylistShared(event = mediaItem))
    }

    override fun sendCreatePlaylist() {
        sendEvent(eventFactory.provideCreatePlaylist())
    }

    override fun sendSetPlayListPublic() {
        sendEvent(eventFactory.provideSetPlaylistAsPublic())
    }

    override fun sendAudioBookStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookStreamStartedEvent(event = mediaItem))
    }

    override fun sendAudioBookStreamCompleted(mediaItem: ExtractedEvent, audioBookDuration: Int) {
        sendEvent(
            eventFactory.provideAudioBookStreamCompletedEvent(
                event = mediaItem,
                position = audioBookDuration
            )
        )
    }

    override fun sendAudioBookStreamCompleted30(mediaItem: ExtractedEvent, audioBookDuration: Int) {
        sendEvent(
            eventFactory.provideAudioBookStreamCompletedEvent30(
                event = mediaItem,
                position = audioBookDuration
            )
        )
    }

    override fun sendAudioBookLikeEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookLikeEvent(mediaItem))
    }

    override fun sendAudioBookUncompleteEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookUncompleteEvent(mediaItem))
    }

    override fun sendAudioBookCompleteEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookCompleteEvent(mediaItem))
    }

    override fun sendAudioBooksDeleteEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBooksDeleteEvent(mediaItem))
    }

    override fun sendAudioBookTagEvent(mediaItem: ExtractedEvent, tagName: String) {
        sendEvent(eventFactory.provideAudioBookTagEvent(mediaItem, tagName))
    }

    override fun sendAudioBookGenreEvent(mediaItem: ExtractedEvent, genreName: String) {
        sendEvent(eventFactory.provideAudioBookGenreEvent(mediaItem, genreName))
    }

    override fun sendAudioBookShareEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookShareEvent(mediaItem))
    }

    override fun sendAudioBookCachedEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookCachedEvent(event = extractedEvent))
    }

    override fun sendAudioBookNotFoundEvent(searchText: String, screenName: String) {
        sendEvent(eventFactory.provideAudioBookNotFoundEvent(searchText, screenName))
    }

    override fun sendAudioBookCategoryEvent(categoryName: String) {
        sendEvent(eventFactory.provideAudioBookCategoryEvent(categoryName))
    }

    override fun sendAudioBookDiscoverNewContentEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookDiscoverNewContentEvent(extractedEvent))
    }

    /**
     * The sleep option arrives as a Long and is passed to the factory, together with the
     * direction, unchanged.
     */
    override fun sendSleepOptionSelected(
        extractedSleepOptionEvent: Long,
        analyticsDirection: AnalyticsDirection
    ) {
        sendEvent(eventFactory.provideSleepOptionSelected(extractedSleepOptionEvent, analyticsDirection))
    }

    override fun sendLyricsRequest(
        mediaItem: ExtractedEvent,
        lyricsTypeName: String,
        lyricsFindId: String
    ) {
        sendEvent(eventFactory.provideLyricsRequestEvent(event = mediaItem, lyricsTypeName = lyricsTypeName, lyricsFindId = lyricsFindId))
    }

    override fun sendLyricsShareEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideLyricsShareEvent(event = mediaItem))
    }

    override fun sendOpenKaraoke(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideOpenKaraoke(event = mediaItem))
    }

    override fun sendABPremiumEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePremiumABEvent(extractedEvent))
    }

    override fun sendAudioBooksTabEvent(tabName: String) {
        sendEvent(eventFactory.provideAudioBooksTabEvent(tabName))
    }

    override fun sendAlbumShare(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAlbumShareEvent(event = mediaItem))
    }

    override fun sendArtistShare(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistShareEvent(event = mediaItem))
    }

    override fun sendAlbumDirection(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAlbumDirection(event = mediaItem))
    }

    override fun sendArtistDirection(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistDirection(event = mediaItem))
    }

    override fun sendArtistDirectionFromVideo(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistDirectionFromVideo(event = mediaItem))
    }

    /**
     * Only calls the inherited implementation; no Firebase event is built here.
     */
    override fun sendRepeatModeEvent(newestExtractedEvent: ExtractedEvent) {
        super.sendRepeatModeEvent(newestExtractedEvent)
    }

    override fun sendPreviewPlayerMixPlaylistEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePreviewPlayerMixPlaylist(extractedEvent))
    }

    override fun sendPreviewPlayerPremiumEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePreviewPlayerPremium(extractedEvent))
    }

    override fun sendPreviewPlayerShowEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePreviewPlayerShow(extractedEvent))
    }

    /**
     * The Storly entry points are served by the factory's Peltedor methods, which also serve
     * sendPeltedorShown.
     */
    override fun sendStorlyAnswer(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePeltedorAnswer(extractedEvent))
    }

    override fun sendStorlyClick(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePeltedorClick(extractedEvent))
    }

    override fun sendPeltedorShown(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePeltedorShown(extractedEvent))
    }

    override fun sendToolbarClickEvent(event: String) {
        sendEvent(eventFactory.provideToolbarClickEvent(event))
    }

    override fun sendPopupShowEvent(popupName: String, modelExtractedEvent: ExtractedEvent?) {
        sendEvent(eventFactory.providePopupShowEvent(popupName, modelExtractedEvent))
    }

    override fun sendNewestAlbumClick(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.provideNewestAlbumClick(extractedEvent))
    }

    /**
     * The event and the direction may both be null. They are passed through as they are, and the
     * factory decides what a missing value produces.
     */
    override fun sendMaxiPlayerClickEvent(
        extractedEvent: ExtractedEvent?,
        analyticsDirection: PlayerAnalyticsDirection?,
        label: String
    ) {
        sendEvent(
            eventFactory.provideMaxiPlayerClickEvent(
                extractedEvent,
                analyticsDirection,
                label
            )
        )
    }

    override fun sendMaxiPlayerPopOverEvent(
        extractedEvent: ExtractedEvent?,
        analyticsDirection: PlayerAnalyticsDirection?,
        label: String
    ) {
        sendEvent(
            eventFactory.provideMaxiPlayerPopOverEvent(
                extractedEvent,
                analyticsDirection,
                label
            )
        )
    }

    /**
     * The whole packet list goes to one factory call and one sendEvent, so an impression batch is
     * logged as at most one event rather than one per packet.
     */
    override fun sendImpressionEvent(
        packets: ArrayList<ECommerceEvent>,
        source: String
    ) {
        sendEvent(eventFactory.provideImpressionEvent(events = packets, source = source))
    }

    override fun sendImpressionClickEvent(
        packet: ECommerceEvent,
        source: String
    ) {
        sendEvent(eventFactory.provideImpressionClickEvent(event = packet, source = source))
    }

    override fun sendImpressionDetailEvent(
        packet: ECommerceEvent,
        source: String
    ) {
        sendEvent(eventFactory.provideImpressionDetailEvent(event = packet, source = source))
    }

    override fun sendAddToCartEvent(packet: ECommerceEvent, source: String) {
        sendEvent(eventFactory.provideAddToCartEvent(event = packet, source = source))
    }

    /**
     * isSuccess is handed to the factory as its isPremium argument.
     */
    override fun sendPurchaseEvent(
        event: ECommerceEvent,
        isSuccess: Boolean,
        source: String
    ) {
        sendEvent(eventFactory.providePurchaseEvent(event = event, isPremium = isSuccess, source = source))
    }

    /**
     * The nullable Int button id becomes the factory's actionId.
     */
    override fun sendPopupActionButtonClick(
        popupName: String,
        buttonName: Int?,
        modelExtractedEvent: ExtractedEvent?
    ) {
        sendEvent(
            eventFactory.providePopupActionButtonClick(
                popupName = popupName,
                actionId = buttonName,
                event = modelExtractedEvent
            )
        )
    }

    /**
     * Uses the same argument mapping as the action-button method above, but a different factory
     * method for cancel clicks.
     */
    override fun sendPopupActionCancelClick(
        popupName: String,
        buttonName: Int?,
        modelExtractedEvent: ExtractedEvent?
    ) {
        sendEvent(
            eventFactory.providePopupCancelButtonClick(
                popupName = popupName,
                actionId = buttonName,
                event = modelExtractedEvent
            )
        )
    }

    override fun sendAddMediaToQueue(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAddMediaToQueue(event = mediaItem))
    }

    override fun sendAddSongToPlaylist(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAddSongToPlaylist(event = mediaItem))
    }

    override fun sendAddVideoToPlaylist(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAddVideoToPlaylist(event = mediaItem))
    }

    override fun sendAddVideoToQueue(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAddVideoToQueue(event = mediaItem))
    }

    /**
     * Uses provideCreatePlaylist, the same factory method as sendCreatePlaylist, so video playlist
     * creation and regular playlist creation log the same event here.
     */
    override fun sendCreateVideoPlaylist() {
        // Create Video playlist
        sendEvent(eventFactory.provideCreatePlaylist())
    }

    override fun sendHomePageTabEvent(tabName: String) {
        sendEvent(eventFactory.provideHomePageTabEvent(tabName))
    }

    /**
     * Only calls the inherited implementation and adds no Firebase logging of its own; the album,
     * ready-list, non-login and add-to-albums overrides below behave the same way.
     */
    override fun sendArtistPageView(extractedEvent: ExtractedEvent) {
        super.sendArtistPageView(extractedEvent)
    }

    override fun sendAlbumPageView(extractedEvent: ExtractedEvent) {
        super.sendAlbumPageView(extractedEvent)
    }

    override fun sendReadyListPageView(extractedEvent: ExtractedEvent) {
        super.sendReadyListPageView(extractedEvent)
    }

    override fun sendNonLoginUserInfo() {
        super.sendNonLoginUserInfo()
    }

    override fun sendHideMedia(
        extractedEvent: ExtractedEvent,
        analyticsDirection: AnalyticsDirection
    ) {
        sendEvent(eventFactory.provideHideMedia(extractedEvent, analyticsDirection))
    }

    /**
     * The caller's bundle becomes the factory's list argument.
     */
    override fun sendAddListToQueue(mediaItem: ExtractedEvent, bundle: Bundle?) {
        sendEvent(eventFactory.provideAddListToQueue(event = mediaItem, list = bundle))
    }

    override fun sendAddToMyAlbums(extractedEvent: ExtractedEvent) {
        super.sendAddToMyAlbums(extractedEvent)
    }

    override fun sendCustomBottomSheetEvent(menuKey: String) {
        sendEvent(eventFactory.provideCustomBottomSheetEvent(menuKey))
    }

    /**
     * Extra-menu clicks are built by the factory's provideMenuItemClick and keyed by the menu key.
     */
    override fun sendExtraMenuClickEvent(menuKey: String) {
        sendEvent(eventFactory.provideMenuItemClick(menuKey = menuKey))
    }

    override fun sendDiscoverMoreClickEvent(contentType: String, key: String) {
        sendEvent(eventFactory.provideDiscoverMoreClickEvent(contentType, key))
    }

    /**
     * Banners and promotions each take a PromotionEvent and have separate factory methods for
     * views and clicks.
     */
    override fun sendBannerViewEvent(event: PromotionEvent) {
        sendEvent(eventFactory.provideBannerViewEvent(event = event))
    }

    override fun sendBannerClickEvent(event: PromotionEvent) {
        sendEvent(eventFactory.provideBannerClickEvent(event = event))
    }

    override fun sendPromotionViewEvent(event: PromotionEvent) {
        sendEvent(eventFactory.providePromotionViewEvent(event = event))
    }

    override fun sendPromotionClickEvent(event: PromotionEvent) {
        sendEvent(eventFactory.providePromotionClickEvent(event = event))
    }

    override fun sendSelectedSearchCategory(searchCategory: String) {
        sendEvent(eventFactory.provideSelectedSearchCategory(searchCategory))
    }

    /**
     * The URL and the type name are both passed to the factory unchanged.
     */
    override fun sendDeepLinkEvent(deepLinkUrl: String, deepLinkTypeName: String) {
        sendEvent(eventFactory.provideDeepLinkEvent(deepLinkUrl = deepLinkUrl, deepLinkTypeName = deepLinkTypeName))
    }

    override fun sendAutoPlaySource(autoplaySource: String, event: ExtractedEvent) {
        sendEvent(eventFactory.provideAutoPlaySource(autoplaySource, event))
    }

    /**
     * The error text is passed to the factory as given. The resulting event gets the session
     * fields like any other sendEvent call.
     */
    override fun sendAdErrorEvent(errorEvent: String) {
        sendEvent(eventFactory.provideAdErrorEvent(errorEvent))
    }

    companion object {
        const val TAG = "FirebaseHelper"
    }
}
