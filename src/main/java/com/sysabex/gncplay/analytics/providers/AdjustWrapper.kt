/*
 * Declares, as an interface, the Adjust SDK operations that analytics uses. DefaultAdjustWrapper
 * implements each one by forwarding it to the static Adjust object. The two ID getters deliver a
 * possibly null result through a callback.
 */
package com.sysabex.gncplay.analytics.providers

import android.content.Context
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustPlayStoreSubscription

interface AdjustWrapper {

    fun addGlobalCallbackParameter(key: String, value: String)

    fun getAdid(callback: (String?) -> Unit)

    fun getGoogleAdId(context: Context, callback: (String?) -> Unit)

    fun initSdk(config: AdjustConfig)

    fun setPushToken(token: String, context: Context)

    fun trackEvent(eventId: String)

    fun trackPlayStoreSubscription(subscription: AdjustPlayStoreSubscription)
}
