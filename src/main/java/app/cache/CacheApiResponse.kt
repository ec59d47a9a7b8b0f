/*
 * Room row holding one serialized response per key, with its owning user id and a save timestamp.
 */
package app.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CacheApiResponse (
    @PrimaryKey @ColumnInfo val key: String,
    @ColumnInfo val userId: Long,
    @ColumnInfo val content: String,
    @ColumnInfo val date: Long
)
