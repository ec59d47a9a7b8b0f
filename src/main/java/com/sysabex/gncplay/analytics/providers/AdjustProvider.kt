/*
 * Connects the app's analytics provider interface to the Adjust SDK through an injected
 * AdjustWrapper. initWithContext must run first. It builds a sandbox or production config, starts
 * the SDK and asks for the Google advertising id and Adjust id through callbacks, so the getters
 * return empty strings until those callbacks have run. Each event method builds its event with
 * AdjustEventProvider and forwards it through sendEvent. User info, push tokens and Play Store
 * subscriptions go straight to the wrapper.
 */
package com.sysabex.gncplay.analytics.providers

import android.content.Context
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.adjust.sdk.LogLevel
import com.sysabex.gncplay.analytics.events.AdjustEventProvider
import com.sysabex.gncplay.analytics.events.FizyAdjustEvent
import com.sysabex.gncplay.analytics.events.base.ECommerceEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedEvent
import com.sysabex.gncplay.analytics.events.base.ExtractedUser

class AdjustProvider(
    private val adjustWrapper: AdjustWrapper = DefaultAdjustWrapper (),
    private val isSandBox: Boolean = false) : AnalyticsProvider {
    companion object {
        const val TAG = "Analytics-Adjust"
        const val appToken = "YOUR_ADJUST_APP_TOKEN"
    }

    private var gpAdId: String = ""
    private var encryptedMsisdn: String = ""
    private var mAdjustId: String = ""

    override val providerName: String
        get() = "AdjustProvider"

    /**
     * A new AdjustEventProvider is created on every access, so no factory state carries over
     * between events.
     */
    override val eventFactory: AdjustEventProvider
        get() = AdjustEventProvider()

    fun initWithContext(applicationContext: Context){
        val environment : String
        if (isSandBox){
            environment = AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        }

        val config = AdjustConfig(applicationContext, appToken, environment)

        // Verbose logging is switched on only for sandbox; production keeps the SDK's default log
        // level.
        if (isSandBox){
            config.setLogLevel(LogLevel.VERBOSE)
        }

        adjustWrapper.initSdk(config = config)
        adjustWrapper.getGoogleAdId(applicationContext) { advId: String? ->
            gpAdId = advId ?: ""
        }

        adjustWrapper.getAdid { adjustId: String? ->
            mAdjustId = adjustId ?: ""
        }
    }

    fun provideAdjustId(): String {
        return mAdjustId
    }

    fun provideGpAdId() : String {
        return gpAdId
    }

    override fun sendLoginStatEvent(loginType: String) {
        // The cast accepts a FizyAdjustEvent or null; a factory result of any other type would
        // throw ClassCastException here.
        sendEvent(eventFactory.provideLoginStatEvent(loginType = loginType) as FizyAdjustEvent?)
    }

    override fun sendPurchaseEvent(
        event: ECommerceEvent,
        isProduct: Boolean, source: String
    ) {
        sendEvent(eventFactory.providePurchaseEvent(event = event, shouldSend = isProduct, source = source) as FizyAdjustEvent?)
    }

    override fun sendRadioStreamStartedEvent(extractedEvent: ExtractedEvent) {
        sendEvent(eventFactory.provideRadioStreamStartedEvent(event = extractedEvent) as FizyAdjustEvent?)
    }

    override fun sendSongStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideSongStreamStartedEvent(event = mediaItem) as FizyAdjustEvent?)
    }

    override fun sendVideoStreamStartedEvent(mediaItem: ExtractedEvent) {
        sendEvent(eventFactory.provideVideoStreamStartedEvent(event = mediaItem) as FizyAdjustEvent?)
    }

    fun setFirebaseMessagingToken(token: String, context: Context) {
        adjustWrapper.setPushToken(token, context)
    }

    override fun updateUserInfo(extractedUser: ExtractedUser?) {
        // A null user or a null msisdn resets the field to empty, and then no parameter is added.
        // A global parameter added by an earlier call is not removed here.
        encryptedMsisdn = extractedUser?.encryptedMsisdn ?: ""
        if(encryptedMsisdn.isNotEmpty()){
            adjustWrapper.addGlobalCallbackParameter("encryptedMsisdn", encryptedMsisdn )
        }
    }

    fun trackPlayStoreSubscription(
        price: Long,
        currency: String,
        sku: String,
        orderId: String,
        signature: String,
        purchaseToken: String,
        purchaseTime: Long
    ){
        val subscription = AdjustPlayStoreSubscription(
            price,
            currency,
            sku,
            orderId,
            signature,
            purchaseToken
        )

        // The constructor takes no purchase time, so it is set on the object before tracking.
        subscription.purchaseTime = purchaseTime

        adjustWrapper.trackPlayStoreSubscription(subscription)
    }

    /**
     * Null events are skipped without error, and only eventId reaches the wrapper; no other event
     * fields are passed on.
     */
    private fun sendEvent(event: FizyAdjustEvent?){
        event?.let {
            adjustWrapper.trackEvent(it.eventId)
        }
    }
}
