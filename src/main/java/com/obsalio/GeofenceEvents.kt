/*
 * Location events sent to the server. Each one writes its values under the short names given by
 * @SerializedName and returns its own event code.
 */
package com.obsalio

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The device entered or left a watched region.
 */
class EventGeofence(
    @Expose @SerializedName("gid") private val geofenceId: String,
    @Expose @SerializedName("gt") private val type: Int,
) : ObsalioEvent() {
    /**
     * The gt field carries the enter or leave type as an int.
     */
    override fun eventCode(): String = "n:geo"
}

/**
 * The device's location.
 */
class EventLocation(
    @Expose @SerializedName("lat") private val latitude: Double,
    @Expose @SerializedName("lng") private val longitude: Double,
) : ObsalioEvent() {
    /**
     * Latitude and longitude go out as lat and lng.
     */
    override fun eventCode(): String = "n:loc"
}
