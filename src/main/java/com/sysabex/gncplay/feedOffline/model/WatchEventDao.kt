/*
 * Room access to stored watch events. Rows are added singly or in bulk, read per user fifty at a
 * time, and removed singly or by id list.
 */
package com.sysabex.gncplay.feedOffline.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface WatchEventDao {
    @Insert
    suspend fun insert(watchEventEntity: WatchEventEntity)

    @Delete
    suspend fun delete(watchEventEntity: WatchEventEntity)

    @Insert
    fun insertAll(watchEventEntities: List<WatchEventEntity>)

    /**
     * time sorts as text, so the 50 earliest strings for this user come back.
     */
    @Query("""
        SELECT *
        FROM WatchEventEntity
        WHERE userId=:userId
        ORDER BY time
        ASC LIMIT 50
    """)
    suspend fun getTop50(userId: Long): List<WatchEventEntity>

    @Query("""
        DELETE
        FROM WatchEventEntity
        WHERE id IN (:ids)
    """)
    suspend fun deleteItems(ids: List<Long>)

    /**
     * The smallest stored userId, or null when the table is empty.
     */
    @Query("""
        SELECT MIN(WatchEventEntity.userId)
        FROM WatchEventEntity
    """)
    suspend fun getFirstUserId(): Long?
}
