package history

import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.DownloadDao

/**
 * The recent searches of the search screen (the searchHistory table of [dao]): results the user
 * opened, newest first. Writes run on [scope] (they outlive the screen) in the order they were
 * asked for; a read waits for the writes asked for before it, so the list it answers shows them.
 */
class HistoryDataSource(
    private val scope: CoroutineScope,
    private val dao: DownloadDao
) {

    private var lastWrite: Job? = null

    /** The newest [limit] entries (the table keeps at most 15). */
    suspend fun getHistory(limit: Int): List<HistoryItem> {
        lastWrite?.join()
        return withContext(Dispatchers.IO) { dao.getAllHistory().take(limit) }
    }

    /** Adds an opened result; a result without id or type (null) is not kept. */
    fun add(item: HistoryItem?) {
        if (item == null) return
        write { dao.insertHistoryItem(item) }
    }

    fun remove(item: HistoryItem) {
        write { dao.deleteHistoryItem(item) }
    }

    fun clear() {
        write { dao.clearHistory() }
    }

    private fun write(block: suspend () -> Unit) {
        val previous = lastWrite
        lastWrite = scope.launch(Dispatchers.IO) {
            previous?.join()
            block()
        }
    }
}
