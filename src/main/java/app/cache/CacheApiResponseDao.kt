package app.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CacheApiResponseDao {

    /**
     * Room's default conflict strategy aborts, so inserting an existing key fails.
     */
    @Insert
    suspend fun insert(o: CacheApiResponse)

    @Query("SELECT * FROM cacheapiresponse WHERE `key` = :key AND `userId` = :userId LIMIT 1")
    suspend fun findByKeyAndUserId(key: String, userId: Long): CacheApiResponse?
}
