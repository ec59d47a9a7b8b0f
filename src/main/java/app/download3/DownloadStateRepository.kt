/*
 * Contract for one observable download progress flow per media id, with updates, batch lookup and
 * snapshots that do not observe.
 */
package app.download3

import kotlinx.coroutines.flow.MutableStateFlow

internal interface DownloadStateRepository {

    fun getFlow(id: String): MutableStateFlow<DownloadProgress>

    fun updateProgress(id: String?, progress: Int)

    fun getFlows(ids: List<String>): List<Pair<String, MutableStateFlow<DownloadProgress>>>

    fun getSnapshot(id: String?): DownloadProgress
}
