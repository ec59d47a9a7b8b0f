package com.obsalio.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.obsalio.ObsalioEvent

/**
 * The battery ran low; [level] is the charge in percent.
 */
class ObsalioEventBatteryLevel(
    @Expose @SerializedName("bl") private val level: Int,
) : ObsalioEvent() {
    override fun eventCode(): String = "n:bl"
}
