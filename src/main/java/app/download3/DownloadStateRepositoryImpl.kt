/*
 * Keeps one MutableStateFlow of DownloadProgress per media id in a concurrent map, created on
 * first lookup or update. A missing flow is seeded as completed when the AppStateChecker accepts
 * the id as a token, and as not started otherwise. updateProgress maps a raw percentage to a
 * status and emits it. A single process-wide instance lives in the companion, and initialize must
 * run before getRepository.
 */
package app.download3

import app.session.AppStateChecker
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow

internal class DownloadStateRepositoryImpl(
    private val ioManager: AppStateChecker
) : DownloadStateRepository {

    private val flows = ConcurrentHashMap<String, MutableStateFlow<DownloadProgress>>()

    /**
     * Two threads may both pass the containsKey check, but putIfAbsent keeps whichever flow was
     * stored first, so every caller shares one flow per id.
     */
    private fun ensureFlow(id: String) {
        if (!flows.containsKey(id)) {
            if (ioManager.isValidToken(id)) {
                flows.putIfAbsent(id, MutableStateFlow(DownloadProgress.completed(id)))
            } else {
                flows.putIfAbsent(id, MutableStateFlow(DownloadProgress(id)))
            }
        }
    }

    override fun getFlow(id: String): MutableStateFlow<DownloadProgress> {
        ensureFlow(id)
        return flows[id]!!
    }

    override fun updateProgress(id: String?, progress: Int) {
        if (id == null) {
            return
        }

        if (id.isEmpty()) {
            return
        }
        // Example: 42 becomes InProgress, and so does any value other than -1 or 100, including
        // values below -1 or above 100.
        val status = when (progress) {
            -1 -> DownloadStatus.NotStarted
            100 -> DownloadStatus.Completed
            else -> DownloadStatus.InProgress
        }

        val flow = flows[id] ?: run {
            val newFlow = MutableStateFlow(DownloadProgress(id, progress, status))
            // If another thread stored a flow first, putIfAbsent returns that flow and it is the
            // one updated.
            flows.putIfAbsent(id, newFlow) ?: newFlow
        }

        // A flow created just above already holds this value, so in that case the emit changes
        // nothing.
        flow.tryEmit(DownloadProgress(id, progress, status))
    }

    override fun getFlows(ids: List<String>): List<Pair<String, MutableStateFlow<DownloadProgress>>> {
        return ids.map { id ->
            ensureFlow(id)
            id to flows[id]!!
        }
    }

    override fun getSnapshot(id: String?): DownloadProgress {
        if (id == null) {
            return DownloadProgress.idle(id)
        }

        if (id.isEmpty()) {
            return DownloadProgress.idle(id)
        }

        // Unlike getFlow, an unknown id is not added to the map, and the caller gets a not-started
        // value.
        return flows[id]?.value ?: DownloadProgress.idle(id)
    }

    companion object {

        private var instance: DownloadStateRepositoryImpl? = null

        @Synchronized
        @JvmStatic
        public fun getRepository(): DownloadStateRepository {
            // Throws a NullPointerException if initialize has not run yet.
            return instance!!
        }

        @JvmStatic
        public fun initialize(ioManager: AppStateChecker) {
            synchronized(this@Companion) {
                if (instance == null) {
                    instance = DownloadStateRepositoryImpl(ioManager)
                }
            }
        }

    }
}
