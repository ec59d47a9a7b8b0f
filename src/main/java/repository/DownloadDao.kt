package repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem

/**
 * The search history (`searchHistory` table) as AppDb hands it out (getDownloadDao); its rows are
 * what SearchHistoryDaoImpl reads and writes.
 */
@Dao
interface DownloadDao {

    @Query("DELETE FROM searchHistory")
    fun clearHistory()

    @Query("SELECT * FROM searchHistory ORDER BY created DESC LIMIT 15")
    fun getAllHistory(): List<HistoryItem>

    @Delete
    suspend fun deleteHistoryItem(historyItem: HistoryItem)

    /** A search of the same id replaces the older row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertHistoryItem(historyItem: HistoryItem)
}
