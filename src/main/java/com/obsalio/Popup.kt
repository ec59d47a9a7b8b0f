package com.obsalio

import com.google.gson.JsonObject

/**
 * A popup waiting for presentation. [expirationTime] is in epoch milliseconds; 0 or less means it
 * never expires. [popupOnHome] lets it show while the app is not active.
 */
class Popup(
    val id: String?,
    val instanceId: String?,
    val action: JsonObject,
    private val expirationTime: Long,
    private val popupOnHome: Boolean,
    private val instantShow: Boolean = false,
) {
    fun canPopupOnHome(): Boolean = popupOnHome

    fun isInstantShow(): Boolean = instantShow

    fun isExpired(): Boolean = expirationTime > 0 && System.currentTimeMillis() > expirationTime
}
