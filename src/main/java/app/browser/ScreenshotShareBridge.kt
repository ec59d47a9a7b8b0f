/*
 * Takes a base64 image from page JavaScript, saves it as a JPEG temp file and opens the share
 * dialog for it. postMessage deletes older share_temp files and gets a content URI through
 * FileProvider. It builds a TimeLineItem from the URI string, a title and a timeline deeplink. The
 * dialog is posted to the UI thread because JavaScript interface calls arrive off the main thread.
 * Any exception is logged and not rethrown.
 */
package app.browser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.core.content.FileProvider
import app.timeline.getFirstTagText
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.model.TimeLineItem
import com.sysabex.model.api.RetrofitAPI
import logging2.LoggerHolder
import share.FizyShareDialog
import java.io.File
import java.io.FileOutputStream

class ScreenshotShareBridge(private val fragment: BaseScreenFragment) {

    @JavascriptInterface
    fun postMessage(base64Data: String?) {
        if (base64Data.isNullOrEmpty()) return
        
        // Strip a data URI prefix such as "data:image/jpeg;base64,"
        val cleanBase64 = base64Data.indexOf(",").let { idx ->
            if (idx != -1) base64Data.substring(idx + 1) else base64Data
        }

        try {
            val imageBytes = Base64.decode(cleanBase64, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
            val activity = fragment.activity
            // This is null when the fragment is detached or has no external cache dir, and
            // createTempFile then uses the system temp directory.
            val cacheDir: File? = activity?.externalCacheDirs?.takeIf { it.isNotEmpty() }?.get(0)
            
            val tempFile = File.createTempFile("share_temp", ".jpeg", cacheDir)
            tempFile.deleteOnExit()
            // Only the newest share image is kept, because earlier share_temp files in the same
            // directory are deleted.
            tempFile.parentFile?.listFiles { f -> f.name.startsWith("share_temp") && f != tempFile }?.forEach { it.delete() }
            
            FileOutputStream(tempFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                out.flush()
            }

            val shareActivity = fragment.activity
            val screenShotUri: Uri? = if (shareActivity != null) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N &&
                    "Huawei".equals(Build.MANUFACTURER, ignoreCase = true)
                ) {
                    try {
                        FileProvider.getUriForFile(shareActivity, "com.sysabex.gncplay", tempFile)
                    } catch (e: IllegalArgumentException) {
                        Uri.fromFile(tempFile)
                    }
                } else {
                    FileProvider.getUriForFile(shareActivity, "com.sysabex.gncplay", tempFile)
                }
            } else null

            if (screenShotUri != null) {
                val screenShotUrl = screenShotUri.toString()
                val title = fragment.getString(R.string.timeline_share_message, getFirstTagText())
                // Any null link in this chain gives an empty deeplink.
                val deeplink = RetrofitAPI.getInstance().menu?.discover?.allContainers?.clienttimelineV2?.timeline?.deeplinkURL ?: ""
                val timeline = TimeLineItem(screenShotUrl, title, deeplink)

                val moreOptionsData = MoreOptionsData(FizyShareDialog.SHARE_TIME_LINE, timeLineItem = timeline)

                shareActivity?.runOnUiThread {
                    val shareDialog = FizyShareDialog.create(moreOptionsData)
                    // This is checked inside the posted block because the fragment may be removed
                    // before the block runs.
                    if (fragment.isAdded) shareDialog.show(fragment.childFragmentManager)
                }
            }
        } catch (e: Exception) {
            LoggerHolder.logger.log("shareScreenShot", "Error during share: ${e.localizedMessage}", e)
        }
    }
}
