/*
 * Collects SDK settings through a Builder whose setters return the builder for chaining. build
 * then freezes them into an immutable configuration. Each Builder field starts unset (null, false
 * or empty) and passes to the constructor as it stands, so build requires none of them. The base
 * URL is resolved only inside build, so a system property set after build has no effect on that
 * configuration.
 */
package com.obsalio

import android.content.Context
import com.obsalio.callbacks.NMPushActionCallbacks
import com.obsalio.callbacks.NMWebWidgetCallbacks

/**
 * Settings of the SDK, made with [Builder]. The server address comes from the system property
 * "obsalio.base.url" when it is set, otherwise from the string resource "obsalio_base_url".
 */
class ObsalioConfiguration private constructor(
    val context: Context,
    val apiKey: String?,
    val baseUrl: String,
    val firebaseSenderId: String?,
    val huaweiSenderId: String?,
    val logging: Boolean,
    val providers: List<NMProvider>,
    val pushActionCallbacks: NMPushActionCallbacks?,
    val webWidgetCallbacks: NMWebWidgetCallbacks?,
) {
    companion object {
        /**
         * Read through System.getProperty in build. A null result falls back to the string
         * resource.
         */
        const val BASE_URL_PROPERTY = "obsalio.base.url"
    }

    class Builder {
        /**
         * Stays null when apiKey is never called. build does not check it.
         */
        private var apiKey: String? = null
        private var firebaseSenderId: String? = null
        private var huaweiSenderId: String? = null
        /**
         * Logging is off unless logging(true) is called before build.
         */
        private var logging = false
        /**
         * Providers keep the order of addProvider calls, and the same provider added twice appears
         * twice.
         */
        private val providers = ArrayList<NMProvider>()
        private var pushActionCallbacks: NMPushActionCallbacks? = null
        private var webWidgetCallbacks: NMWebWidgetCallbacks? = null

        fun apiKey(apiKey: String) = apply { this.apiKey = apiKey }

        fun firebaseSenderId(senderId: String) = apply { firebaseSenderId = senderId }

        fun huaweiSenderId(senderId: String) = apply { huaweiSenderId = senderId }

        fun logging(enabled: Boolean) = apply { logging = enabled }

        fun addProvider(provider: NMProvider) = apply { providers.add(provider) }

        fun nmPushActionCallbacks(callbacks: NMPushActionCallbacks) = apply { pushActionCallbacks = callbacks }

        fun nmWebWidgetCallbacks(callbacks: NMWebWidgetCallbacks) = apply { webWidgetCallbacks = callbacks }

        /**
         * The application context is stored instead of the one passed in. providers.toList()
         * copies the list, so later addProvider calls on this builder do not change a
         * configuration already built.
         */
        fun build(context: Context): ObsalioConfiguration = ObsalioConfiguration(
            context.applicationContext,
            apiKey,
            System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.obsalio_base_url),
            firebaseSenderId,
            huaweiSenderId,
            logging,
            providers.toList(),
            pushActionCallbacks,
            webWidgetCallbacks,
        )
    }
}
