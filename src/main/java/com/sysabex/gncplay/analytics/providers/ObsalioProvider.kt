/*
 * Forwards the app's analytics calls to the Obsalio SDK. Most send methods ask a freshly built
 * ObsalioEventFactory for an event and hand it to sendEvent, which drops null results. User
 * attributes reach Obsalio.updateUser through a ProdObsalioUser filled from an ExtractedUser or
 * from a single setting. A register event raised while the SDK reports no external id waits in an
 * in-memory queue, and updateUserInfo and updateExplicitSettingsInfo flush that queue after their
 * user update. initWithContext configures the SDK and records the notification permission that
 * updateUserInfo later reports.
 */
package com.sysabex.gncplay.analytics.providers

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.language.BooleanUtils
import app.language.LanguageUtils
import app.language.OperatorUtils
import app.util.NotificationHelper
import com.obsalio.Obsalio
import com.obsalio.ObsalioConfiguration
import com.obsalio.ObsalioEvent
import com.obsalio.callbacks.NMPushActionCallbacks
import com.obsalio.callbacks.NMWebWidgetCallbacks
import com.obsalio.events.commerce.ObsalioLineItem
import com.obsalio.nmfcm.NMFCMProvider
import com.obsalio.nmhms.NMHMSProvider
import com.sysabex.gncplay.analytics.events.AnalyticsEventFactory
import com.sysabex.gncplay.analytics.events.ObsalioEventFactory
import com.sysabex.gncplay.analytics.events.base.AnalyticsDataProvider
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedUser
import com.sysabex.gncplay.analytics.events.obsalio.ObsalioFizyUser
import com.sysabex.gncplay.analytics.events.obsalio.ProdObsalioUser
import com.sysabex.gncplay.analytics.events.obsalio.Subscription

/**
 * Implements AnalyticsProvider on top of the Obsalio SDK; the injected AnalyticsDataProvider is
 * passed to each new ObsalioEventFactory and is not read directly in this class.
 */
class ObsalioProvider(private val analyticsDataProvider: AnalyticsDataProvider) : AnalyticsProvider {

    companion object {
        private const val TAG = "ObsalioHelper"

        private const val OBSALIO_DEBUG_KEY = "YOUR_OBSALIO_DEBUG_API_KEY"
        private const val OBSALIO_RELEASE_KEY = "YOUR_OBSALIO_RELEASE_API_KEY"

        private const val FCM_SENDER_ID_RELEASE = "YOUR_FCM_RELEASE_SENDER_ID"
        private const val FCM_SENDER_ID_DEBUG = "YOUR_FCM_DEBUG_SENDER_ID"

        private const val HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID"
    }

    override val providerName: String
        get() = "ObsalioProvider"

    /**
     * Each access builds a new ObsalioEventFactory, so no state carries over between events.
     */
    override val eventFactory: AnalyticsEventFactory<ObsalioEvent>
        get() = ObsalioEventFactory(analyticsDataProvider)

    /**
     * Holds events waiting for an external id in first-in first-out order: sendRegisterEvent
     * appends at the end and sendDelayedEvents drains from the front. It lives only in memory, so
     * queued events are lost with this instance.
     */
    private val delayedEventQueue = ArrayDeque<ObsalioEvent>()
    /**
     * Captured once in initWithContext and reported by updateUserInfo. It stays false if
     * initWithContext has not run, and it does not follow permission changes made after init.
     */
    private var isNotificationsAllowed: Boolean = false

    /**
     * Returns a new ProdObsalioUser on each call, so no user object is shared between updates.
     */
    private fun provideObsalioUser(): ObsalioFizyUser {
        return ProdObsalioUser()
    }

    private fun sendDelayedEvents() {
        if (!delayedEventQueue.isEmpty()) {
            // Sends each queued event and then removes it through the same iterator, which avoids
            // a concurrent-modification error. If Obsalio.sendEvent throws, that event and the
            // ones after it stay queued for the next flush.
            with(delayedEventQueue.iterator()) {
                forEach {
                    sendEvent(it)
                    remove()
                }
            }
        }
    }

    /**
     * Central send path for every event in this class; a null event, which factory methods may
     * return, is dropped silently instead of reaching Obsalio.sendEvent.
     */
    private fun sendEvent(event: ObsalioEvent?) {
        if (event != null) {
            Obsalio.sendEvent(event)
        }
    }

    /**
     * Registers both the FCM and HMS push providers, so the same configuration serves devices with
     * either Google or Huawei services. Obsalio.init runs only after build succeeds.
     */
    fun initWithContext(applicationContext: Context, pushActionCallbacks: NMPushActionCallbacks, widgetCallbacks: NMWebWidgetCallbacks) {
        isNotificationsAllowed = NotificationHelper.areNotificationsEnabled(applicationContext)

        val obsalioKey = OBSALIO_RELEASE_KEY
        val fcmSenderId = FCM_SENDER_ID_RELEASE

        // Providers and callbacks are added inside apply so that the chain continues on the same
        // builder before build is called.
        ObsalioConfiguration.Builder()
            .apiKey(obsalioKey)
            .huaweiSenderId(HUAWEI_APP_ID)
            .firebaseSenderId(fcmSenderId)
            .logging(false)
            .apply {
                addProvider(NMFCMProvider())
                addProvider(NMHMSProvider())
                nmPushActionCallbacks(pushActionCallbacks)
                nmWebWidgetCallbacks(widgetCallbacks)
            }
            .build(applicationContext)
            .apply {
                // Inside this apply, this refers to the configuration returned by
                // build(applicationContext).
                Obsalio.init(this)
            }
    }

    /**
     * Like most send methods below, this builds a new factory through eventFactory, asks it for
     * one event and relies on sendEvent to drop a null result.
     */
    override fun sendAddSongToPlaylist(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAddSongToPlaylist(event = mediaItem))
    }

    override fun sendAddToMyAlbums(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSendAddToMyAlbums(event = mediaItem))
    }

    override fun sendAddVideoToPlaylist(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAddVideoToPlaylist(event = mediaItem))
    }

    override fun sendAlbumPageView(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAlbumPageView(event = mediaItem))
    }

    override fun sendArtistFollowed(artistItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistFollowedEvent(event = artistItem))
    }

    override fun sendArtistPageView(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistPageView(event = mediaItem))
    }

    override fun sendArtistUnFollowed(artistItem: ExtractedEvent) {
        sendEvent(eventFactory.provideArtistUnFollowedEvent(event = artistItem))
    }

    override fun sendAudioBookLikeEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookLikeEvent(mediaItem))
    }

    override fun sendAudioBookStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideAudioBookStreamStartedEvent(event = mediaItem))
    }

    override fun sendCreatePlaylist() {
        sendEvent(eventFactory.provideCreatePlaylist())
    }

    override fun sendCreateVideoPlaylist() {
        sendEvent(eventFactory.provideCreateVideoPlaylist())
    }

    override fun sendEpisodeLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideEpisodeLikeEvent(mediaItem))
    }

    override fun sendEpisodeStreamStartedEventGA(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideEpisodeStreamStartedEventGA(mediaItem))
    }

    override fun sendExplicitSettingEvent(turnOff: Boolean) {
        sendEvent(eventFactory.provideExplicitSettingEvent(turnOff))
    }

    override fun sendHomePageTabEvent(tabName: String) {
        sendEvent(eventFactory.provideHomePageTabEvent(tabName))
    }

    /**
     * Updates only the app language for a user who is not logged in. Any exception from the SDK or
     * from the language lookup is caught and discarded, so the caller never sees a failure. Unlike
     * the other user updates, this one does not flush the delayed queue.
     */
    override fun sendNonLoginUserInfo() {
        try {
            val obsalioUser = provideObsalioUser().apply {
                setAppLanguage(LanguageUtils.getSupportedLanguage())
            }
            Obsalio.updateUser(obsalioUser)
        } catch (e: Exception) {
        }
    }

    override fun sendPlaylistShared(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePlaylistShared(event = mediaItem))
    }

    override fun sendPodcastLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePodcastLikeEvent(mediaItem))
    }

    override fun sendPodcastNotified(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.providePodcastNotifyEvent(mediaItem))
    }

    override fun sendPodcastPageView(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.providePodcastPageView(event = extractedEvent))
    }

    /**
     * Builds a Subscription from the purchase only when shouldSendServer is true; otherwise
     * nothing is sent.
     */
    override fun sendPurchaseEvent(event: ECommerceEvent, shouldSendServer: Boolean, source: String) {
        if (shouldSendServer) {
            val price = event.price
            // Null id or name become empty strings for the line item. For example, id null and
            // name "Premium" give a line item built from "", "Premium", the price and 1.
            val productID = event.id ?: ""
            val productTitle = event.name ?: ""

            // The purchase is recorded as a single line item with quantity 1.
            val lineItem = ObsalioLineItem.Builder(productID, productTitle, price, 1).build()
            val items = listOf(lineItem)

            // The same price is passed as both of the first two Subscription arguments.
            Subscription(price, price, items)
                .apply {
                    // Unlike the line item, these setters receive event.id and event.name as they
                    // are, possibly null.
                    setOfferID(event.id)
                    setPackageName(event.name)
                }
                .also {
                    sendEvent(it)
                }
        }
    }

    override fun sendRadioStreamStartedEvent(extractedEvent: ExtractedEvent) {
        // TextUtils.isEmpty is true for both null and "", so a radio event without a media id is
        // dropped.
        if (!TextUtils.isEmpty(extractedEvent.mediaId))
            sendEvent(eventFactory.provideRadioStreamStartedEvent(event = extractedEvent))
    }

    override fun sendReadyListPageView(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideReadyListPageView(event = mediaItem))
    }

    override fun sendRegisterEvent() {
        // Until an external id is set, the register event is queued; it is sent once the user info has been updated.
        if (Obsalio.getCurrentExternalId().isNullOrEmpty()) {
            // A null register event is not queued. The else branch below builds another factory
            // through eventFactory and relies on the null check in sendEvent.
            eventFactory.provideRegisterEvent()?.let { delayedEventQueue.addLast(it) }
        } else
            sendEvent(eventFactory.provideRegisterEvent())
    }

    override fun sendRepeatModeEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideRepeatMode(event = mediaItem))
    }

    /**
     * Screen views go through the generic provideEvent with the page name and an optional Bundle.
     */
    override fun sendScreenName(pageName: String, bundle: Bundle?) {
        sendEvent(eventFactory.provideEvent(pageName, bundle))
    }

    override fun sendSearchEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSearchEvent(event = mediaItem))
    }

    override fun sendSetPlayListPublic() {
        sendEvent(eventFactory.provideSetPlaylistAsPublic())
    }

    override fun sendSongCached(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongCachedEvent(event = mediaItem))
    }

    override fun sendSongLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongLikeEvent(event = mediaItem))
    }

    override fun sendSongShareEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongShareEvent(event = mediaItem))
    }

    override fun sendSongStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongStreamStartedEvent(event = mediaItem))
    }

    override fun sendVideoLiked(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideVideoLikeEvent(event = mediaItem))
    }

    override fun sendVideoStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideVideoStreamStartedEvent(event = mediaItem))
    }

    override fun sendLansaFenAddFavoriteEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenAddFavoriteEvent(extracted))
    }

    override fun sendLansaFenAddToListEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenAddToList(extracted))
    }

    override fun sendLansaFenComingSoonFizyEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenComingSoonFizyEvent(extracted))
    }

    override fun sendLansaFenFoundEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenFoundEvent(extracted))
    }

    override fun sendLansaFenNotFoundEvent() {
        sendEvent(eventFactory.provideLansaFenNotFoundEvent())
    }

    override fun sendLansaFenPlayEvent(extracted: ExtractedEvent) {
        sendEvent(eventFactory.provideLansaFenPlayEvent(extracted))
    }

    override fun sendLansaFenTapAndSearchEvent() {
        sendEvent(eventFactory.provideLansaFenTapAndSearchEvent())
    }

    override fun updateExplicitSettingsInfo(isExplicit: Boolean) {
        try {
            val obsalioUser = provideObsalioUser().apply {
                setUserExplicitSetting(isExplicit)
            }
            Obsalio.updateUser(obsalioUser)
            // Queued events are flushed only after Obsalio.updateUser returns, so they reach
            // Obsalio after this user update.
            sendDelayedEvents()
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the ExtractedUser fields onto a new Obsalio user, sends the update and then flushes
     * queued events such as the register event. A null user changes nothing and leaves the queue
     * untouched.
     */
    override fun updateUserInfo(user: ExtractedUser?) {
        if (user != null)
            try {
                val obsalioUser = provideObsalioUser().apply {
                    userId = user.userId
                    setCountryISO2(user.countryISO2)
                    // The operator type comes from OperatorUtils.prefixIfOther, which takes the
                    // country code as well as the raw operator.
                    setGsmOperatorType(OperatorUtils.prefixIfOther(user.gsmOperator, user.countryISO2))
                    setAppLanguage(user.appLanguage)
                    setHaveSocialProfile(user.hasSocialProfile)
                    setHighQualitySound(user.soundQuality)
                    setDownloadPackage(user.downloadPackages)
                    setListeningPackage(user.listeningPackages)
                    setCrmProductId(user.crmProductId)
                    setLoginStatus(user.hasValidMsisdn)
                    // Reports the permission captured in initWithContext, converted by
                    // BooleanUtils to a lowercase string.
                    setIsNotificationAllowed(BooleanUtils.toLowerCaseString(isNotificationsAllowed))
                    setSignUp(user.firstLoginDate)
                    setHasProfilePhoto(user.hasProfilePhoto)
                    setBirthDay(user.birthday)
                    setHasEmail(user.hasEmail)
                    setHasNameSurname(user.hasNameSurname)
                    setUserExplicitSetting(user.isExplicitPref)
                }
                Obsalio.updateUser(obsalioUser)
                // Reached only if updateUser did not throw. On an exception the catch below
                // discards the error, and the queued events wait for a later update.
                sendDelayedEvents()
            } catch (e: Exception) {
            }
    }
}
