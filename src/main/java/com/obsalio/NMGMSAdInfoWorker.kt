/*
 * Runs a one-shot WorkManager job that reads the advertising ID through the AndroidX ads
 * identifier library. When the ID is non-empty and differs from the one held by the state manager,
 * the job stores it and sends it. createAndStart only enqueues the job, and doWork runs later on
 * WorkManager's background thread. The state manager and request sender are resolved lazily, on
 * first use inside doWork.
 */
package com.obsalio

import android.content.Context
import android.text.TextUtils
import androidx.ads.identifier.AdvertisingIdClient
import androidx.ads.identifier.AdvertisingIdInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

class NMGMSAdInfoWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        fun createAndStart(context: Context): String {
            val oneTimeWorkRequest = OneTimeWorkRequest
                .Builder(NMGMSAdInfoWorker::class.java)
                .build()

            WorkManager.getInstance(context).enqueue(oneTimeWorkRequest)
            // The request's UUID as text, which can be used to look up this job in WorkManager.
            return oneTimeWorkRequest.id.toString()
        }
    }

    private val stateManager: StateManager by lazy { NMSDKModule.getStateManager() }
    private val requestSender: RequestSender by lazy { NMSDKModule.getRequestSender() }

    override fun doWork(): Result {
        // Empty when no provider is available, tracking is limited or the lookup fails
        val adIdText = try {
            if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(applicationContext)) {
                val advertisingIdInfo: AdvertisingIdInfo =
                    AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).get()
                if (!advertisingIdInfo.isLimitAdTrackingEnabled) advertisingIdInfo.id else ""
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }

        // Empty text never overwrites the stored ID. For example, stored "abc" with a lookup of
        // "abc" or "" does nothing, and a lookup of "xyz" stores and sends "xyz".
        if (!TextUtils.isEmpty(adIdText) && !TextUtils.equals(stateManager.getAdId(), adIdText)) {
            stateManager.setAdId(adIdText)
            requestSender.send(adIdText)
        }
        // Success is reported even when nothing was found, so WorkManager does not retry.
        return Result.success()
    }


}
