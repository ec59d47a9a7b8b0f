/*
 * Room access to stored podcast events. Rows are added singly or in bulk, read per user fifty at a
 * time, and removed singly or by id list.
 */
package com.sysabex.gncplay.feedOffline.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface PodcastEventDao {
    @Insert
    suspend fun insert(podcastEventEntity: PodcastEventEntity)

    @Delete
    suspend fun delete(podcastEventEntity: PodcastEventEntity)

    @Insert
    fun insertAll(podcastEventEntities: List<PodcastEventEntity>)

    /**
     * time is a String, so rows sort as text, and the first 50 are returned.
     */
    @Query("""
        SELECT *
        FROM PodcastEventEntity
        WHERE userId=:userId
        ORDER BY time
        ASC LIMIT 50
    """)
    suspend fun getTop50(userId: Long): List<PodcastEventEntity>

    @Query("""
        DELETE
        FROM PodcastEventEntity
        WHERE id IN (:ids)
    """)
    suspend fun deleteItems(ids: List<Long>)

    @Query("""
        SELECT MIN(PodcastEventEntity.userId)
        FROM PodcastEventEntity
    """)
    /**
     * MIN yields null when the table has no rows.
     */
    suspend fun getFirstUserId(): Long?
}
