package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sends recorded events; kept in the database until delivered.
 */
internal class RequestEvent(event: ObsalioEvent) : RequestBase() {
    @SerializedName("events")
    @Expose
    val events: List<ObsalioEvent> = listOf(event)

    override fun path(): String = "/event/fire"
}

/**
 * Registers the device's push token.
 */
internal class RequestPushRegister(
    @SerializedName("tkn")
    @Expose
    val token: String,
) : RequestBase(5) {
    override fun path(): String = "/push/register"
}

/**
 * Sets the device's advertising id; without one (limited ad tracking) the server drops the stored id.
 */
internal class RequestAdId(
    @SerializedName("aid")
    @Expose
    val adId: String?,
) : RequestBase(5) {
    override fun path(): String = "/device/adid"
}

/**
 * Asks for the current app config. It may be sent without a session id.
 */
internal class RequestAppConfig : RequestBase(3) {
    override fun path(): String = "/app-config/get"

    override fun getResponseClass(): Class<out ResponseBase> = ResponseAppConfig::class.java
}

/**
 * Opens a session on the server.
 */
internal class RequestSessionInit : RequestBase(9) {
    override fun path(): String = "/session/init"

    override fun getResponseClass(): Class<out ResponseBase> = ResponseSessionInit::class.java
}

/**
 * Updates the user's attributes; read back from the database with the highest priority.
 */
internal class RequestUserUpdate(
    @SerializedName("atts")
    @Expose
    val user: ObsalioUser,
) : RequestBase(8) {
    override fun path(): String = "/user/update"

    override fun getResponseClass(): Class<out ResponseBase> = ResponseUserIdentify::class.java
}

/**
 * Turns push notifications on or off for this device.
 */
internal class RequestPushPermission(
    @SerializedName("en")
    @Expose
    val enabled: Boolean,
    @SerializedName("app")
    @Expose
    val fromApp: Boolean,
) : RequestBase(5) {
    override fun path(): String = if (enabled) "/push/enable" else "/push/disable"
}
