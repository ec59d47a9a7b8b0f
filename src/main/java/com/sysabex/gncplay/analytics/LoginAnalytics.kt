/*
 * Login-side events: registration, and a login stat tagged with an optional media type.
 */
package com.sysabex.gncplay.analytics

interface LoginAnalytics {
    fun sendRegisterEvent()
    fun sendLoginStatEvent(mediaType: String?)
}
