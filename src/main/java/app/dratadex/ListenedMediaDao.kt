/*
 * Room data-access interface that stores listening progress rows and reads them back filtered by
 * media type and parent id.
 */
package app.dratadex

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ListenedMediaDao {

    /**
     * REPLACE strategy: inserting an already stored mediaId overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(listenedMediaItem: ListenedMediaItem)

    /**
     * A row whose mediaParentId is null never matches here, because SQL equality with NULL is
     * never true; no matches gives an empty list.
     */
    @Query("""SELECT * FROM ListenedMediaItem WHERE mediaType = :mediaType AND mediaParentId = :mediaParentId""")
    suspend fun getListenedItems(mediaType: Int, mediaParentId: String): List<ListenedMediaItem>?

    @Query("""SELECT * FROM ListenedMediaItem WHERE mediaId = :mediaId AND mediaType = :mediaType AND mediaParentId = :mediaParentId""")
    suspend fun getListenedItem(mediaId: String, mediaType: Int, mediaParentId: String): ListenedMediaItem?

}
