/*
 * Room access to cached responses: inserts overwrite any row with the same key, and lookups need
 * both key and user to match.
 */
package app.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheApiResponseDao {

    /**
     * Inserting an existing key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(o: CacheApiResponse)

    /**
     * Returns null when the key is stored under a different user.
     */
    @Query("SELECT * FROM cacheapiresponse WHERE `key` = :key AND `userId` = :userId LIMIT 1")
    suspend fun findByKeyAndUserId(key: String, userId: Long): CacheApiResponse?
}
