/*
 * Turns a push's JSON and its string extras into WorkManager input, then on a worker thread
 * rebuilds the push, asks the notification helper for a builder, fetches the banner picture with
 * Glide and posts the notification. createAndStart packs the JSON under its own key next to the
 * extras, and doWork splits them apart again, so no extra may use that key's name.
 */
package com.obsalio

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide

/**
 * Posts a banner push: loads the banner picture in the background and shows it as the
 * notification's picture. Without a picture the notification shows its text only.
 */
internal class NMBannerWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // Without the push JSON there is nothing to draw, so the work fails and is not retried.
        val model = inputData.getString(KEY_MODEL) ?: return Result.failure()
        val bundle = Bundle()
        inputData.keyValueMap.forEach { (key, value) ->
            if (key != KEY_MODEL && value is String) bundle.putString(key, value)
        }
        // A parse exception and a JSON null both end in the same failure, through the catch branch
        // or the elvis return.
        val pushObject = try {
            GsonUtil.gson().fromJson(model, ObsalioPushObject::class.java)
        } catch (e: Exception) {
            null
        } ?: return Result.failure()
        val notificationHelper = NMSDKModule.getNotificationHelper()
        val builder = notificationHelper.createNotification(bundle, pushObject)
        val style = pushObject.pushStyle
        val banner: Bitmap? = try {
            // get() blocks until Glide has the picture, which is allowed here because doWork runs
            // off the main thread; any load error leaves banner null.
            Glide.with(applicationContext).asBitmap().load(style.bigPicturePath).submit().get()
        } catch (e: Exception) {
            NMSDKModule.getLogger().d("Banner image cannot be downloaded.")
            null
        }
        if (banner != null) {
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(banner).setSummaryText(style.contentText))
        } else {
            // Without a picture the longer text is shown when there is one, else the normal text.
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(style.bigContentText ?: style.contentText))
        }
        notificationHelper.notifyNotification(pushObject, builder.build())
        return Result.success()
    }

    companion object {
        private const val KEY_MODEL = "nm.banner.model"

        /**
         * Queues the banner of the given push (its JSON [model]) with the string values of [data].
         */
        @JvmStatic
        fun createAndStart(context: Context, model: String, data: Bundle) {
            val input = Data.Builder().putString(KEY_MODEL, model)
            // Only String values are carried over, matching doWork, which reads back only strings;
            // values of other types are dropped.
            data.keySet().forEach { key -> (data.get(key) as? String)?.let { input.putString(key, it) } }
            val request = OneTimeWorkRequest.Builder(NMBannerWorker::class.java).setInputData(input.build()).build()
            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
