package com.obsalio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * A push service (Google's or Huawei's) as the SDK uses it: the device token, the store address
 * for updates, reading the SDK's push payload out of the service's message object, and the
 * service's advertising id, location, geofence, in-app review and install referrer support. A
 * provider without one of the latter reports it as not supported.
 */
interface NMProviderComponent {
    fun getDeviceToken(senderId: String, result: TokenResult)

    /**
     * The store address to which the app's package name is appended.
     */
    fun getMarketUrl(): String

    /**
     * "huawei" for Huawei's push service; any other value is Google's.
     */
    fun getProvider(): String

    fun isObsalioRemoteMsg(remoteMsg: Any?): Boolean

    fun getBundleFromRemoteMsg(remoteMsg: Any?, result: RemoteMessageResult)

    fun getAdId(context: Context, result: AdIdResult) {
        result.onAdIdReceived(null, "AdId is not supported by the ${getProvider()} provider.")
    }

    /**
     * The version of the provider's services this SDK was made for; 0 when it does not matter.
     */
    fun getMainServiceVersionNr(): Int = 0

    fun handleGeofenceTransition(
        intent: Intent?,
        geofences: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult,
    ) {
        locationOperationResult.onFailure("Geofences are not supported by the ${getProvider()} provider.", false)
    }

    /**
     * Stops the provider's location work.
     */
    fun kill() {}

    fun performLocationOperations(
        configGeofenceList: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult,
    ) {
        locationOperationResult.onFailure("Location is not supported by the ${getProvider()} provider.", false)
    }

    fun requestInAppReview(activity: Activity, logger: ObsalioLogger) {
        logger.i("InApp Review is not supported by the ${getProvider()} provider.")
    }

    fun retrieveLastLocationAndSave(locationOperationResult: LocationOperationResult) {
        locationOperationResult.onFailure("Location is not supported by the ${getProvider()} provider.", false)
    }

    fun setActiveGeofenceLimit(
        activeGeofenceLimit: Int,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult,
    ) {}

    fun trackInstallReferrer(context: Context, preUrl: String?, preClickTime: String?, result: InstallReferrerResult) {
        result.onFailure("Install referrer is not supported by the ${getProvider()} provider.")
    }
}

/**
 * Gets the device token, or the reason there is none.
 */
fun interface TokenResult {
    fun onTokenReceived(token: String?, errorMessage: String?)
}

/**
 * Gets a push message's sender and data, or the reason it could not be read.
 */
fun interface RemoteMessageResult {
    fun onRemoteMessageParsed(senderId: String?, data: Bundle?, errorMessage: String?)
}
