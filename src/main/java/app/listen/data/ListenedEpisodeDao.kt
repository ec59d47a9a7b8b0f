/*
 * Room data access for the listen table: insert one row, fetch a user's 50 most recent rows by
 * descending id, and delete a given list of rows.
 */
package app.listen.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

/**
 * Listened Episode dao interface.
 */
@Dao
interface ListenedEpisodeDao {

    @Insert
    suspend fun insert(listenEntity: ListenEntity)

    @Query(
        value = """ SELECT * from listen WHERE userId = :userId
                                 ORDER BY id DESC LIMIT 50  """
    )
    /**
     * Returns at most 50 rows, highest id first; a userId with no rows gives an empty list.
     */
    suspend fun getTop50(userId: Long): List<ListenEntity>

    @Delete
    suspend fun deleteList(listenEntities: List<ListenEntity>)
}
