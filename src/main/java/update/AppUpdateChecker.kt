package update

import android.content.Context
import android.net.Uri
import android.os.Build
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Asks the update server which app versions it still accepts: downloads the update description
 * (JSON) from [url] off the main thread and reports the result to the [UpdateListener] (on that
 * background thread; MainThreadCallback moves it to the UI thread).
 *
 * The description uses the fields of the app's updater classes (tr.com.almedor.turkcellupdater:
 * Update / UpdateDescription / Message): an `update` object with `targetVersionCode`,
 * `forceUpdate`, `forceExit`, `targetWebsiteUrl` and per-language `descriptions` (`message`,
 * `whatIsNew`, `warnings`, `positive_button`, `negative_button`), and an optional `message` object
 * (a notice with the same description fields). A download or parse failure reports
 * [UpdateListener.onUpdateError].
 */
class AppUpdateChecker(context: Context, private val url: String) {

    interface UpdateListener {
        fun onUpdateRequired(version: String?, appName: String?, appLink: String?, title: String?, message: String?)
        fun onForceUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?)
        fun onOptionalUpdate(version: String?, appName: String?, appLink: String?, title: String?, message: String?, intentOption: Uri?)
        fun onNoUpdate()
        fun onUpdateError(e: Exception?)
        fun onUpdateNotice(version: String?, appName: String?, appLink: String?, title: String?, message: String?)
    }

    private val appContext = context.applicationContext
    private var callback: UpdateListener? = null

    fun setCallback(callback: UpdateListener?) {
        this.callback = callback
    }

    fun check() {
        executor.execute {
            val listener = callback ?: return@execute
            val json = try {
                JSONObject(download())
            } catch (e: Exception) {
                listener.onUpdateError(e)
                return@execute
            }
            report(json, listener)
        }
    }

    private fun download(): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MS
        connection.readTimeout = TIMEOUT_MS
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("update check failed: HTTP ${connection.responseCode}")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    private fun report(json: JSONObject, listener: UpdateListener) {
        val update = json.optJSONObject("update")
        if (update != null && update.optInt("targetVersionCode") > currentVersionCode()) {
            val texts = texts(update)
            when {
                update.optBoolean("forceExit") ->
                    listener.onForceUpdate(texts[0], texts[1], texts[2], texts[3], texts[4])
                update.optBoolean("forceUpdate") ->
                    listener.onUpdateRequired(texts[0], texts[1], texts[2], texts[3], texts[4])
                else -> {
                    val link = update.optString("targetWebsiteUrl")
                    listener.onOptionalUpdate(texts[0], texts[1], texts[2], texts[3], texts[4],
                        if (link.isEmpty()) null else Uri.parse(link))
                }
            }
            return
        }
        val message = json.optJSONObject("message")
        if (message != null) {
            val texts = texts(message)
            listener.onUpdateNotice(texts[0], texts[1], texts[2], texts[3], texts[4])
        } else {
            listener.onNoUpdate()
        }
    }

    /** message, whatIsNew, warnings, positive_button, negative_button in the device language (else the first). */
    private fun texts(item: JSONObject): Array<String?> {
        val descriptions = item.optJSONObject("descriptions") ?: JSONObject()
        val language = Locale.getDefault().language
        val description = descriptions.optJSONObject(language)
            ?: descriptions.keys().asSequence().firstOrNull()?.let { descriptions.optJSONObject(it) }
            ?: JSONObject()
        return arrayOf("message", "whatIsNew", "warnings", "positive_button", "negative_button")
            .map { key -> if (description.has(key)) description.optString(key) else null }
            .toTypedArray()
    }

    @Suppress("DEPRECATION")
    private fun currentVersionCode(): Long = try {
        val info = appContext.packageManager.getPackageInfo(appContext.packageName, 0)
        if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    } catch (e: Exception) {
        0L
    }

    private companion object {
        const val TIMEOUT_MS = 10_000
        val executor = Executors.newSingleThreadExecutor()
    }
}
