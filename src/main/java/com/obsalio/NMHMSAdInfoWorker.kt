/*
 * Runs the same one-shot job as the GMS worker, but reads the advertising ID from the Huawei HMS
 * identifier client. Unlike the GMS worker, a limited-tracking result becomes null, and that null
 * is stored and sent whenever it differs. This lets a previously stored ID be cleared. Only
 * IOException is caught here, so other exceptions escape doWork.
 */
package com.obsalio

import android.content.Context
import android.text.TextUtils
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import java.io.IOException

class NMHMSAdInfoWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        fun createAndStart(context: Context): String {
            val oneTimeWorkRequest = OneTimeWorkRequest
                .Builder(NMHMSAdInfoWorker::class.java)
                .build()

            WorkManager.getInstance(context).enqueue(oneTimeWorkRequest)
            return oneTimeWorkRequest.id.toString()
        }
    }

    private val stateManager: StateManager by lazy { NMSDKModule.getStateManager() }
    private val requestSender: RequestSender by lazy { NMSDKModule.getRequestSender() }
    private val logger: ObsalioLogger by lazy { NMSDKModule.getLogger() }

    override fun doWork(): Result {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            if (adInfo != null) {
                val adId = if(!adInfo.isLimitAdTrackingEnabled) adInfo.id else null
                // TextUtils.equals treats two nulls as equal, so repeated limited results send
                // nothing, while stored "abc" followed by a limited result stores and sends null.
                if (!TextUtils.equals(stateManager.getAdId(), adId)) {
                    stateManager.setAdId(adId)
                    requestSender.send(adId)
                }
            }
        } catch (ex: IOException) {
            // The failure is logged at info level and the job still reports success.
            logger.i("HMS getAdvertisingIdInfo Error: $ex")
        }
        return Result.success()
    }

}
