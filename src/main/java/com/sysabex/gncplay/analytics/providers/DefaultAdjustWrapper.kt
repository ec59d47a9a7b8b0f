/*
 * Forwards every AdjustWrapper call directly to the static Adjust SDK and adds no state or checks
 * of its own.
 */
package com.sysabex.gncplay.analytics.providers

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription

class DefaultAdjustWrapper : AdjustWrapper {

    override fun addGlobalCallbackParameter(
        key: String,
        value: String
    ) {
        Adjust.addGlobalCallbackParameter(key, value)
    }

    override fun getAdid(callback: (String?) -> Unit) {
        // The ID is not returned; it reaches the caller only when the SDK invokes this lambda,
        // which passes its possibly null value on unchanged.
        Adjust.getAdid { callback.invoke(it) }
    }

    override fun getGoogleAdId(context: Context, callback: (String?) -> Unit) {
        Adjust.getGoogleAdId(context) { callback.invoke(it) }
    }

    override fun initSdk(config: AdjustConfig) {
        Adjust.initSdk(config)
    }

    override fun setPushToken(token: String, context: Context) {
        Adjust.setPushToken(token, context)
    }

    override fun trackEvent(eventId: String) {
        // Builds a fresh AdjustEvent from the event token on each call, so no revenue or callback
        // parameters are attached to it.
        Adjust.trackEvent(AdjustEvent(eventId))
    }

    override fun trackPlayStoreSubscription(subscription: AdjustPlayStoreSubscription) {
        Adjust.trackPlayStoreSubscription(subscription)
    }
}
