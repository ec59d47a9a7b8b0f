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
     * Not a suspend function, unlike the others here, so it blocks the calling thread.
     */
    @Insert
    fun insertAll(events: List<ListenEventEntity>)

    @Query
    suspend fun getTop50(userId: Long): List<ListenEventEntity>

    @Delete
    suspend fun delete(event: ListenEventEntity)

    @Query
    suspend fun deleteItems(ids: List<Long>)

    @Query
    suspend fun getFirstUserId(): Long?

}
