/*
 * Room access for chapter-listen rows. It reads a user's rows, inserts one row, and deletes a
 * given list of rows, all as suspending calls.
 */
package listening

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ListenedChapterDao {

    @Query("")
    suspend fun getTop50(
        userId: Long
    ): List<AudioBookChapterListenEntity>

    /**
     * Room's default conflict strategy aborts, so inserting an id already stored fails.
     */
    @Insert
    suspend fun insertChapter(
        chapterEntity: AudioBookChapterListenEntity
    )

    @Delete
    suspend fun deleteChapters(
        chapterEntityList: List<AudioBookChapterListenEntity>
    )
}
