/*
 * Room DAO for listen events: it inserts single events or lists, reads a user's 50 earliest rows
 * by time, and deletes by entity or by id list.
 */
package com.sysabex.gncplay.feedOffline.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ListenEventDao {

    @Insert
    suspend fun insert(feed: ListenEventEntity)

    /**
     * This one is not suspend, so Room rejects calls on the main thread unless the database allows
     * them.
     */
    @Insert
    fun insertAll(events: List<ListenEventEntity>)

    @Query("""
        SELECT *
        FROM ListenEventEntity
        WHERE userId=:userId
        ORDER BY time
        ASC LIMIT 50
    """)
    suspend fun getTop50(userId: Long): List<ListenEventEntity>

    @Delete
    suspend fun delete(event: ListenEventEntity)

    @Query("""
        DELETE
        FROM ListenEventEntity
        WHERE id IN (:ids)
    """)
    suspend fun deleteItems(ids: List<Long>)

    /**
     * MIN picks the smallest stored user id, and on an empty table it yields NULL, which comes
     * back as null.
     */
    @Query("""
        SELECT MIN(ListenEventEntity.userId)
        FROM ListenEventEntity
    """)
    suspend fun getFirstUserId(): Long?

}
