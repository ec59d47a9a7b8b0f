package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A push was delivered to the device.
 */
class EventPushReceive(
    @Expose @SerializedName("pid") private val pushId: String?,
    @Expose @SerializedName("piid") private val pushInstanceId: String?,
) : ObsalioEvent() {
    override fun eventCode(): String = "n:pr"
}

/**
 * A push was opened; [itemId] is the tapped button or carousel item, if any.
 */
class EventPushOpen @JvmOverloads constructor(
    @Expose @SerializedName("pid") private val pushId: String?,
    @Expose @SerializedName("piid") private val pushInstanceId: String?,
    @Expose @SerializedName("iid") private val itemId: String? = null,
) : ObsalioEvent() {
    override fun eventCode(): String = "n:po"
}

/**
 * A push notification was swiped away.
 */
class EventPushDismiss(
    @Expose @SerializedName("pid") private val pushId: String?,
    @Expose @SerializedName("piid") private val pushInstanceId: String?,
) : ObsalioEvent() {
    override fun eventCode(): String = "n:pd"
}

/**
 * A popup was closed with back before any action.
 */
class EventPopupDismiss(
    @Expose @SerializedName("pid") private val pushId: String?,
    @Expose @SerializedName("piid") private val pushInstanceId: String?,
) : ObsalioEvent() {
    override fun eventCode(): String = "n:ppd"
}

/**
 * An SDK problem reported to the server: where it happened ([tag]) and what happened.
 */
class ObsalioLogEvent(
    @Expose @SerializedName("tag") private val tag: String?,
    @Expose @SerializedName("msg") private val message: String?,
) : ObsalioEvent() {
    override fun eventCode(): String = "n:log"
}
