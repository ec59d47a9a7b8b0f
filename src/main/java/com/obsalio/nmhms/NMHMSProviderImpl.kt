/*
 * Implements Obsalio's provider component on top of Huawei Mobile Services. It covers ad ID
 * lookup, push token retrieval, push message parsing and recognition, install referrer tracking
 * and fixed provider metadata. All location and geofence calls are forwarded to one
 * NMLocationHelpers instance built from the constructor context, and kill stops that helper's
 * operations. Results are delivered through callback objects rather than return values. Token and
 * referrer results arrive later from a background coroutine.
 */
package com.obsalio.nmhms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import com.huawei.hms.push.RemoteMessage
import com.obsalio.AdIdResult
import com.obsalio.InstallReferrerResult
import com.obsalio.LocationOperationResult
import com.obsalio.NMProviderComponent
import com.obsalio.ObsalioGeofence
import com.obsalio.ObsalioLogger
import com.obsalio.RemoteMessageResult
import com.obsalio.TokenResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NMHMSProviderImpl(var context: Context) : NMProviderComponent {

    /**
     * This one helper serves every location and geofence method below, for as long as this
     * component exists.
     */
    private var locationHelper: NMLocationHelpers = NMLocationHelpers(context)


    companion object {
        const val KEY_PUSH_DATA = "_nm"

        // appMemory is shared by the whole process. getAppMemory builds it from the first context
        // it receives and returns that same instance on later calls, whatever context they pass.
        lateinit var appMemory: NMAppMem
        fun getAppMemory(context: Context): NMAppMem {
            if(!::appMemory.isInitialized) {
                appMemory = NMAppMem(context)
            }
            return appMemory
        }
    }

    /**
     * Copies each entry of the message's data map into the bundle as a string. A key whose value
     * is null is stored with a null string.
     */
    private fun getBundleFromRemoteMessage(message: RemoteMessage): Bundle {
        val bundle = Bundle()
        message.dataOfMap.keys.forEach { key ->
            bundle.putString(key, message.dataOfMap[key])
        }

        return bundle
    }

    /**
     * Results in one onAdIdReceived call. The ID comes with no error only when the provider is
     * available and limit ad tracking is off; every other case passes null with a reason.
     * Exceptions from either client call become the error text.
     */
    override fun getAdId(context: Context, result: AdIdResult) {
        try {
            if(AdvertisingIdClient.isAdvertisingIdAvailable(context)) {
                val adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (!adIdInfo.isLimitAdTrackingEnabled) {
                    result.onAdIdReceived(adIdInfo.id, null)
                } else {
                    result.onAdIdReceived(null,"AdId cannot be retrieved! Reason :: Limit Ad Tracking is enabled." )
                }
            } else {
                result.onAdIdReceived(null, "AdId cannot be retrieved! Reason :: Advertising provider is not available." )
            }

        } catch (e: Exception) {
            result.onAdIdReceived(null,"AdId cannot be retrieved! Error :: ${e.message}" )
        }
    }

    /**
     * Rejects non-HMS objects and messages whose data is null with an error. Otherwise it passes
     * the message's sender and its data as a bundle, with a null error.
     */
    override fun getBundleFromRemoteMsg(remoteMsg: Any?, result: RemoteMessageResult) {
        if (remoteMsg is RemoteMessage) {
            if (remoteMsg.data == null) {
                result.onRemoteMessageParsed(null, null, "Received push data is null!" )
            } else {
                val dataBundle = getBundleFromRemoteMessage(remoteMsg)

                result.onRemoteMessageParsed(remoteMsg.from, dataBundle, null)
            }
        } else {
            result.onRemoteMessageParsed(null, null, "Remote message does not belong to HMS." )
        }
    }

    override fun getDeviceToken(senderId: String, result: TokenResult) {
        // The lookup runs in a new coroutine, so this method returns at once and the callback
        // fires later on a background thread.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.Default) {
            try {
                // A null token and a thrown exception are reported separately, each as a null
                // token with its own error message.
                val token = HmsInstanceId.getInstance(context).getToken(senderId, "HCM")
                if(token != null) {
                    result.onTokenReceived(token, null)
                } else {
                    result.onTokenReceived(null, "Received HMS token was null" )
                }
            } catch (e: Exception) {
                result.onTokenReceived(null, "Cannot retrieve HMS token. Reason :: ${e.localizedMessage}" )
            }
        }
    }

    override fun getMainServiceVersionNr(): Int {
        return 61300303
    }

    override fun getMarketUrl(): String {
        return "appmarket://details?id="
    }
    override fun getProvider(): String {
        return "huawei"
    }

    override fun handleGeofenceTransition(
        intent: Intent?,
        geofences: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        locationHelper.handleGeofenceTransition(intent, geofences, logger, locationOperationResult)
    }

    /**
     * It is checked whether the received push message includes obsalio data or not.
     *
     * @param remoteMsg A push message received from HMS.
     */
    override fun isObsalioRemoteMsg(remoteMsg: Any?): Boolean {
        // Only HMS messages that carry the KEY_PUSH_DATA key count as Obsalio pushes. Any other
        // object returns false.
        if (remoteMsg is RemoteMessage) {
            val map = remoteMsg.dataOfMap
            return map.containsKey(KEY_PUSH_DATA)
        }
        return false
    }

    override fun kill() {
        locationHelper.killOperations()
    }

    override fun performLocationOperations(
        configGeofenceList: List<ObsalioGeofence>,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        locationHelper.performOperations(configGeofenceList, logger, locationOperationResult)
    }

    /**
     * Only logs; no review flow is started on this provider.
     */
    override fun requestInAppReview(activity: Activity, logger: ObsalioLogger) {
        logger.i("InApp Review not supported with Huawei Devices." )
    }

    override fun retrieveLastLocationAndSave(locationOperationResult: LocationOperationResult) {
        locationHelper.retrieveLastLocationAndSave(locationOperationResult)
    }

    override fun setActiveGeofenceLimit(
        activeGeofenceLimit: Int,
        logger: ObsalioLogger,
        locationOperationResult: LocationOperationResult
    ) {
        locationHelper.setActiveGeofenceLimit(activeGeofenceLimit, logger, locationOperationResult)
    }

    override fun trackInstallReferrer(
        context: Context,
        preUrl: String?,
        preClickTime: String?,
        result: InstallReferrerResult
    ) {
        // The helper runs in a new coroutine, so the referrer result reaches the callback after
        // this method has returned.
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.Default) {
            NMInstallReferrerHelper.trackInstallReferrer(context, preUrl, preClickTime, result)
        }
    }


}
