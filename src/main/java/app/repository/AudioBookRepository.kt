/*
 * Declares the suspend audiobook operations: paged and cached lists, categories, filter and
 * request queries, detail, chapters, library, favourite, like, download and delete state, quota,
 * and adding media. It is only a contract, so each call must run inside a coroutine.
 */
package app.repository

import app.audiobook.AudiobookCategoryParams
import app.audiobook.AudiobookGenreTagParams
import com.sysabex.model.AudioBook
import com.sysabex.model.AudioBookCategoryInfo
import com.sysabex.model.AudioBookQuotaResult
import com.sysabex.model.base.BaseMedia

interface AudioBookRepository {

    /**
     * Ids are String in some methods and Long in others, so callers must convert per method.
     */
    suspend fun getAudioBookList(key: String, page: Int, limit: Int): List<AudioBook>

    suspend fun getCachedAudioBookList(key: String, page: Int, limit: Int): List<AudioBook>

    suspend fun clearAudioBookCache(audioBookId: String)

    suspend fun getAudioBookCategories(): List<AudioBookCategoryInfo>

    suspend fun isAudioBookDownloaded(audioBookId: Long): Boolean

    suspend fun isAudioBookFavorite(audioBookId: String): Boolean

    /**
     * forceOffline is passed in here and is also a field of AudioBookChapterResult, which also
     * carries an errorCode.
     */
    suspend fun getAudioBookChapters(audioBookId: Long, forceOffline: Boolean): AudioBookChapterResult

    suspend fun getAudioBookDetail(id: Long, forceOffline: Boolean): AudioBook

    suspend fun getAudioBooksByFilter(params: AudiobookGenreTagParams): List<AudioBook>

    suspend fun removeAudioBookFromLibrary(audioBookId: String): Boolean

    suspend fun isAudioBookLiked(audioBookId: String): Boolean

    suspend fun deleteAudioBook(audioBookId: Long): Boolean

    suspend fun getAudioBookQuota2(): AudioBookQuotaResult

    /**
     * Takes a mutable ArrayList of BaseMedia rather than a List and returns nothing, so callers
     * get no success value.
     */
    suspend fun addMediaToAudioBook(audioBook: AudioBook, selectedMedias: ArrayList<BaseMedia>)

    suspend fun getAudioBooksByRequest(params: AudiobookCategoryParams): List<AudioBook>
}
