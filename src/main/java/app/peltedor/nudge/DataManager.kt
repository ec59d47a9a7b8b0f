/*
 * Fetches one init's story groups over HTTP and hands them to the callbacks given at construction,
 * one load at a time. update() queues a QueueItem whose onStart calls load(). load() fetches on
 * the IO dispatcher, then returns to the main dispatcher to deliver or report. Finally finish()
 * removes the item, clears current and calls dequeue. All coroutines run in one scope, and
 * release() cancels it.
 */
package app.peltedor.nudge

import player.model.AnalyticsEvent
import analytics.EventTracker
import app.document.type.PeltedorGroupItem
import com.fentavio.peltedor.BaseInit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Loads the story groups of one init from the stories server. Updates run one at a time through
 * queueManager; asking again for a type that is still waiting replaces the waiting one. A loaded
 * answer is parsed by NudgeDataParser, its hidden groups are dropped and the rest sorted by order.
 */
internal class DataManager(
    private val peltedorInit: BaseInit,
    internal val eventTracker: EventTracker,
    private val baseUrl: String,
    private val onDataLoaded: (List<PeltedorGroupItem>) -> Unit,
    private val onFailure: (String?) -> Unit,
) {
    /**
     * Visible inside the module. items is the line of loads in order. current is null while no
     * load is running, which update() checks and finish() restores.
     */
    internal val queueManager = QueueManager2()
    private val parser = NudgeDataParser()
    private val client = OkHttpClient()
    /**
     * With SupervisorJob, one failed child does not cancel the scope, so later updates can still
     * launch. With Main, onDataLoaded and onFailure run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun scope(): CoroutineScope = scope

    fun update(type: UpdateType) {
        // This runs before the link below, so the new item is chained after whatever is left in
        // the line.
        queueManager.removeQueuedOfType(type)
        val item = QueueItem(ProcessingStatus.InQueue, type, null, null, null)
        // onStart is assigned after construction because the lambda needs the item itself, which
        // load passes on to finish.
        item.onStart = { load(item) }
        // Links the current last item to this one before it is added. With an empty line there is
        // nothing to link.
        queueManager.items.lastOrNull()?.next = item
        queueManager.items.add(item)
        // The line is started here only when nothing is loading. Otherwise the running item's
        // finish() calls dequeue later.
        if (queueManager.current == null) {
            queueManager.dequeue()
        }
    }

    fun onNetworkFailure(error: String?) {
        onFailure(error)
    }

    fun release() {
        scope.cancel()
    }

    private fun load(item: QueueItem) {
        scope.launch {
            // Only the blocking HTTP call runs on IO. Only IOException is caught here, so a bad
            // status or a missing body arrives as a failure result.
            val answer = withContext(Dispatchers.IO) {
                try {
                    Result.success(fetch())
                } catch (e: IOException) {
                    Result.failure(e)
                }
            }
            answer.fold(
                onSuccess = { body -> deliver(body) },
                onFailure = { NetworkFailureHandler(this@DataManager).invoke(it.message) }
            )
            // This runs after either branch, so the line moves on even when a load fails. It is
            // skipped if the scope is cancelled during the fetch, because withContext then throws.
            finish(item)
        }
    }

    private fun fetch(): String {
        val config = peltedorInit.config
        // "groups" is appended as plain text, so baseUrl needs a trailing slash. With the default
        // base, the request goes to .../stories/groups. A labels list of ["a", "b"] is sent as
        // "a,b".
        val url = (baseUrl + "groups").toHttpUrl().newBuilder()
            .addQueryParameter("token", peltedorInit.peltedorId)
            .addQueryParameter("custom_parameter", config.customParameter)
            .addQueryParameter("labels", config.labels?.joinToString(","))
            .addQueryParameter("test_mode", config.testMode.toString())
            .build()
        // use closes the response on every path, including the throws inside it.
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code}")
            }
            // The whole body is read into memory. A missing body is treated like a bad status.
            return response.body?.string() ?: throw IOException("empty answer")
        }
    }

    private fun deliver(body: String) {
        val response = parser.parse(peltedorInit, body)
        // An unparsable body is reported twice with the same "ParseFailed" text: once to analytics
        // and once to onFailure.
        if (response == null) {
            eventTracker.send(
                AnalyticsEvent.ParseFailed,
                null,
                null,
                payload = buildJsonObject { put("error", "ParseFailed") }
            )
            onFailure("ParseFailed")
            return
        }
        // Hidden groups are removed before sorting, so the comparator only sees groups that will
        // be shown.
        onDataLoaded(response.groups.filter(HiddenStoryFilter).sortedWith(StoryOrderComparator()))
    }

    private fun finish(item: QueueItem) {
        queueManager.items.remove(item)
        // current is cleared before dequeue so the manager reads as idle. onComplete runs in
        // between, after the item has already left the line.
        queueManager.current = null
        item.onComplete?.invoke()
        queueManager.dequeue()
    }

    companion object {
        /** The setting that points the SDK at its server (a local stand-in in this project). */
        const val STORIES_URL_PROPERTY = "stubs.stories.url"
        private const val DEFAULT_STORIES_URL = "http://127.0.0.1:8010/stories/"

        /**
         * The system property is read on every call, so setting it at run time changes the base
         * for later DataManagers.
         */
        fun storiesBaseUrl(): String = System.getProperty(STORIES_URL_PROPERTY) ?: DEFAULT_STORIES_URL
    }
}
