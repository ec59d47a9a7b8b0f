/*
 * Checks how DownloadStateRepositoryImpl reports download progress per media id, using a stub
 * AppStateChecker whose token check accepts only the given ids. The repository gives out one flow
 * per id, and updateProgress changes that flow's value. Ids the stub accepts start Completed;
 * other ids start NotStarted with progress -1.
 */
package app.download3

import app.session.AppStateChecker
import org.junit.Assert.assertEquals
import org.junit.Test

/** Download progress per media id: downloaded media start completed, progress maps to a status. */
class DownloadStateRepositoryTest {

    /**
     * Only isValidToken varies, and only by the set of ids. The other checks return fixed values,
     * so they cannot change an outcome.
     */
    private class Downloaded(private val ids: Set<String>) : AppStateChecker {
        override fun isReady() = true
        override fun isValidToken(token: String?) = token in ids
        override fun getCacheExpiry(key: String, entity: Int) = 0L
        override fun isSupported(feature: Int) = true
    }

    @Test
    fun downloadedMediaStartsCompletedAndOthersIdle() {
        val repository = DownloadStateRepositoryImpl(Downloaded(setOf("song-1")))
        assertEquals(DownloadStatus.Completed, repository.getFlow("song-1").value.status)
        assertEquals(DownloadStatus.NotStarted, repository.getFlow("song-2").value.status)
        assertEquals(-1, repository.getFlow("song-2").value.progress)
    }

    @Test
    fun progressUpdatesSetTheStatus() {
        val repository = DownloadStateRepositoryImpl(Downloaded(emptySet()))
        // The flow is taken before any update, so each assert shows updateProgress changing the
        // value of that same flow: 40 gives InProgress, 100 gives Completed, and -1 goes back to
        // NotStarted.
        val flow = repository.getFlow("song-3")
        repository.updateProgress("song-3", 40)
        assertEquals(DownloadProgress("song-3", 40, DownloadStatus.InProgress), flow.value)
        repository.updateProgress("song-3", 100)
        assertEquals(DownloadStatus.Completed, flow.value.status)
        repository.updateProgress("song-3", -1)
        assertEquals(DownloadStatus.NotStarted, flow.value.status)
    }

    @Test
    fun emptyOrUnknownIdsReadIdleAndAreIgnored() {
        val repository = DownloadStateRepositoryImpl(Downloaded(emptySet()))
        // After updates for an empty or null id, reading the empty id still gives its idle value.
        repository.updateProgress("", 50)
        repository.updateProgress(null, 50)
        assertEquals(DownloadProgress.idle(""), repository.getSnapshot(""))
        assertEquals(DownloadProgress.idle("never-seen"), repository.getSnapshot("never-seen"))
    }
}
