/*
 * Wraps one push dismiss event in an events list posted to /event/fire, sendable without a session
 * id.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class RequestPushDismissEvent(event: ObsalioEvent) : RequestBase() {
    @SerializedName("events")
    @Expose
    val events: List<ObsalioEvent> = listOf(event)
    override fun path(): String {
        return "/event/fire"
    }
}
