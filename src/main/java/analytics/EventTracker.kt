package analytics

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.document.type.PeltedorGroupItem
import app.document.type.StoryItem
import com.fentavio.peltedor.BaseInit
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import player.model.AnalyticsEvent
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Records story events: each one is posted to the stories server's events endpoint in the
 * background, and handed on the main thread to onEvent. A failed post is logged and dropped; it
 * never reaches the caller.
 */
class EventTracker internal constructor(
    private val peltedorInit: BaseInit,
    private val baseUrl: String,
    private val onEvent: ((AnalyticsEvent, PeltedorGroupItem?, StoryItem?, JsonObject?) -> Unit)? = null,
) {
    private val client = OkHttpClient()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "peltedor-events").apply { isDaemon = true }
    }
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Records one event: story is the group, storyComponent the story within it.
     */
    fun send(
        event: AnalyticsEvent,
        story: PeltedorGroupItem?,
        storyComponent: StoryItem?,
        payload: JsonObject? = null,
    ) {
        val body = buildJsonObject {
            put("event", event.name)
            put("token", peltedorInit.peltedorId)
            put("custom_parameter", peltedorInit.config.customParameter)
            put("group_id", story?.id)
            put("story_id", storyComponent?.id)
            payload?.let { put("payload", it) }
        }
        executor.execute {
            post(body)
        }
        onEvent?.let { callback ->
            mainHandler.post { callback(event, story, storyComponent, payload) }
        }
    }

    /** The form the loader uses: error is sent as the payload. */
    fun track(event: AnalyticsEvent, story: PeltedorGroupItem?, storyComponent: StoryItem?, error: JsonObject?) {
        send(event, story, storyComponent, error)
    }

    private fun post(body: JsonObject) {
        val request = Request.Builder()
            .url(baseUrl + "events")
            .post(body.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.w(TAG, "event not recorded: HTTP ${response.code}")
                }
            }
        } catch (e: IOException) {
            Log.w(TAG, "event not recorded: ${e.message}")
        }
    }

    private companion object {
        const val TAG = "PeltedorEvents"
    }
}
