package app.download

import android.os.Bundle
import logging2.LoggerHolder

/**
 * The app's content events (a list or song viewed, playback started): `fb_content_id`,
 * `fb_content_type` and the list or album name. No event SDK is part of this build, so the events
 * are kept here, in order, until they are dropped ([cancelAll], e.g. when the app goes offline),
 * and each is written to the app log.
 */
class NotificationCenter private constructor() {

    private val pending = ArrayList<Bundle>()

    /** A viewed-content event. */
    fun logEvent(event: Bundle) = add("logEvent", event)

    /** An event sent when playback began. */
    fun sendEvent(event: Bundle) = add("sendEvent", event)

    /** Drops every event not handed on yet. */
    @Synchronized
    fun cancelAll() {
        pending.clear()
    }

    @Synchronized
    private fun add(kind: String, event: Bundle) {
        pending.add(Bundle(event))
        LoggerHolder.logger.info("NotificationCenter", "$kind: ${event.getString("fb_content_type")} ${event.getString("fb_content_id")}")
    }

    companion object {
        private val instance = NotificationCenter()

        @JvmStatic
        fun getInstance(): NotificationCenter = instance
    }
}
