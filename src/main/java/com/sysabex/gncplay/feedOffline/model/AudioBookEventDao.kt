/*
 * Room DAO for the audiobook_event table: it inserts events, reads up to 50 rows for one user, and
 * deletes by entity or by a list of ids.
 */
package com.sysabex.gncplay.feedOffline.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AudioBookEventDao {

    @Insert
    suspend fun insert(feed: AudioBookEventEntity)

    /**
     * Unlike the other methods, this one is not suspend, so Room rejects calls on the main thread
     * unless the database allows them.
     */
    @Insert
    fun insertAll(events: List<AudioBookEventEntity>)

    @Query("""
        SELECT * FROM audiobook_event 
        WHERE userId = (:userId) LIMIT 50
    """)
    suspend fun getTop50(userId: Long): List<AudioBookEventEntity>

    @Delete
    suspend fun delete(event: AudioBookEventEntity)

    @Query("delete from audiobook_event where id in (:ids)")
    suspend fun deleteItems(ids: List<Long>)

    /**
     * Returns one user id, or null when the table is empty.
     */
    @Query("SELECT DISTINCT userId from audiobook_event LIMIT 1")
    suspend fun getFirstUserId(): Long?

}
