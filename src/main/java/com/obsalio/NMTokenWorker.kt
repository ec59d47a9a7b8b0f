package com.obsalio

import android.content.Context
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlin.jvm.JvmStatic

class NMTokenWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        /**
         * This lets Java callers use it without the Companion reference.
         */
        @JvmStatic
        fun createAndStart(context: Context): String {
            val oneTimeWorkRequest = OneTimeWorkRequest
                .Builder(NMTokenWorker::class.java)
                .build()

            WorkManager.getInstance(context).enqueue(oneTimeWorkRequest)
            // The returned id is the one WorkManager knows this request by.
            return oneTimeWorkRequest.id.toString()
        }
    }

    private val stateManager: StateManager by lazy { NMSDKModule.getStateManager() }
    private val pushManager: PushManager by lazy { NMSDKModule.getPushManager() }

    override fun doWork(): Result {
        // The registration outcome is not checked, so the result is always success.
        // The SDK's registration (PushManager.registerPush) for the sender id Obsalio.init stored.
        stateManager.pushSenderId?.let { pushManager.registerPush(applicationContext, it) }
        return Result.success()
    }


}
