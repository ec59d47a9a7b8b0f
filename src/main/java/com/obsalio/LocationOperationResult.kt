package com.obsalio

import android.location.Location

/**
 * Receives what location and geofence work reports: failures (reported to the server unless
 * [onFailure]'s shouldReport is false), a new known location, and location and geofence events.
 */
interface LocationOperationResult {
    fun onFailure(message: String, shouldReport: Boolean = true)
    fun onLocationShouldBeSet(location: Location)
    fun prepareLocationEvent(location: Location?)
    fun prepareGeofenceEvent(geofenceId: String, type: GeofenceEventType)
}

/**
 * Gets the advertising id, or the reason there is none.
 */
fun interface AdIdResult {
    fun onAdIdReceived(adId: String?, errorMessage: String?)
}

/**
 * Gets where the app was installed from (address and click time), or the reason there is none.
 */
interface InstallReferrerResult {
    fun onInstallReferrerReceived(referrerUrl: String, clickTime: String)
    fun onFailure(message: String)
}
