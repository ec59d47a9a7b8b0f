/*
 * Fetches audiobook lists, details, chapters and quota from the remote service through
 * awaitApiResponse, and stores or removes audiobooks in the local store from
 * IOManager.getInstance(). The list methods return an empty list when the response data or its
 * result is null. Detail and chapter lookups read the local store when isOffline is set, or when
 * the network result is not a Result.Success. The quota call turns any failure except cancellation
 * into a default result. Caching sends an analytics event first, then stores the chapters.
 */
package app.repository

import app.audiobook.AudiobookCategoryParams
import app.audiobook.AudiobookGenreTagParams
import com.sysabex.gncplay.manager.IOManager
import app.playlists.awaitApiResponse
import app.usecase.Result
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.model.AudioBook
import com.sysabex.model.AudioBookCategoryInfo
import com.sysabex.model.AudioBookQuotaResult
import com.sysabex.model.base.BaseMedia
import kotlin.coroutines.cancellation.CancellationException

/**
 * [AudioBookRepository] backed by the Retrofit service (`getService2()`),
 * `IOManager` (offline cache) and `AnalyticsManagerV1`.
 */
class AudioBookRepositoryImpl : ApiRepository(), AudioBookRepository {

    // region Category list
    override suspend fun getAudioBookCategories(): List<AudioBookCategoryInfo> {
        // If getData() or its result is null, orEmpty() returns an empty list, so callers never
        // get null.
        val response = awaitApiResponse(getService2().getAudioBookCategories())
        return response.getData()?.result.orEmpty()
    }
    // endregion

    // region By category / genre / tag / cached / playlist
    override suspend fun getAudioBookList(albumId: String, page: Int, limit: Int): List<AudioBook> {
        // Page and limit are passed to getAudioBookMyMusicLists unchanged.
        val response = awaitApiResponse(getService2().getAudioBookMyMusicLists(albumId, page, limit))
        return response.getData()?.result.orEmpty()
    }

    override suspend fun getCachedAudioBookList(albumId: String, page: Int, limit: Int): List<AudioBook> {
        // Reads from the network endpoint getAudiBookCategory. IOManager is not used here.
        val response = awaitApiResponse(getService2().getAudiBookCategory(albumId, page, limit))
        return response.getData()?.result.orEmpty()
    }

    override suspend fun getAudioBooksByFilter(request: AudiobookGenreTagParams): List<AudioBook> {
        // The request's key, id, page and limit are sent in that order.
        val response = awaitApiResponse(
            getService2().getAudiobookGenreTag(request.key, request.id, request.page, request.limit),
        )
        return response.getData()?.result.orEmpty()
    }

    override suspend fun getAudioBooksByRequest(params: AudiobookCategoryParams): List<AudioBook> {
        // Only page and limit are sent. Any other fields of params have no effect on this call.
        val response = awaitApiResponse(getService2().getAudiobooksAll(params.page, params.limit))
        return response.getData()?.result.orEmpty()
    }
    // endregion

    // region Audiobook detail
    override suspend fun getAudioBookDetail(audioBookId: Long, isOffline: Boolean): AudioBook {
        // When online, the network is tried first. When offline, the code skips straight to the
        // local store below.
        if (!isOffline) {
            val response = awaitApiResponse(getService2().getAudiobookDetailInfo(audioBookId))
            // Falls back to the offline cache when the request fails
            return when (response) {
                // The repository's contract has no empty answer: a missing result fails like an error.
                is Result.Success -> response.successOrThrow()
                else -> IOManager.getInstance().getAudioBook(audioBookId.toString())
                    ?: throw NoSuchElementException("no stored audiobook $audioBookId")
            }
        }
        // The store key is the decimal string of the id, so 42L looks up "42". A missing entry
        // throws NoSuchElementException rather than returning null.
        return IOManager.getInstance().getAudioBook(audioBookId.toString())
            ?: throw NoSuchElementException("no stored audiobook $audioBookId")
    }
    // endregion

    // region Chapters
    override suspend fun getAudioBookChapters(
        audioBookId: Long,
        isOffline: Boolean,
    ): AudioBookChapterResult {
        if (!isOffline) {
            val response = awaitApiResponse(getService2().getAudioBookChapters(audioBookId))
            // Any result that is not Result.Success falls back to the store, not only a lost
            // connection. That branch sets responseFrom to FILE and forceOffline to true, so
            // callers can tell the chapters are local.
            return when (response) {
                is Result.Success -> AudioBookChapterResult(
                    responseFrom = app.playlist4.SourceType.NETWORK,
                    onlineChapterList = response.getData()?.result.orEmpty(),
                )
                else -> AudioBookChapterResult(
                    responseFrom = app.playlist4.SourceType.FILE,
                    offlineChapterList = IOManager.getInstance()
                        .getAudioBookChapters(audioBookId.toString()),
                    forceOffline = true,
                )
            }
        }
        // Same as the fallback branch above, but reached without any network request.
        return AudioBookChapterResult(
            responseFrom = app.playlist4.SourceType.FILE,
            offlineChapterList = IOManager.getInstance()
                .getAudioBookChapters(audioBookId.toString()),
            forceOffline = true,
        )
    }
    // endregion

    // region Quota
    override suspend fun getAudioBookQuota2(): AudioBookQuotaResult {
        try {
            val response = awaitApiResponse(getService2().getAudioBookQuota())
            return response.successOrThrow()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Any other failure, including one thrown by successOrThrow, returns
            // AudioBookQuotaResult(true) instead of an error.
            return AudioBookQuotaResult(true)
        }
    }
    // endregion

    // region Like / unlike / uncomplete / complete / delete cache
    override suspend fun deleteAudioBook(id: Long): Boolean {
        // Sends the id to the likeAudioBook endpoint and passes false to successOrThrow.
        return awaitApiResponse(getService2().likeAudioBook(id)).successOrThrow(false)
    }

    override suspend fun isAudioBookFavorite(audioBookId: String): Boolean {
        // toLong() runs before the request, so a non-numeric id such as "12a" throws
        // NumberFormatException and nothing is sent.
        return awaitApiResponse(getService2().unlikeAudioBook(audioBookId.toLong())).successOrThrow(false)
    }

    override suspend fun isAudioBookLiked(audioBookId: String): Boolean {
        // The String id goes to uncompleteBook unchanged. This call and the next use
        // successOrThrow with no argument.
        return awaitApiResponse(getService2().uncompleteBook(audioBookId)).successOrThrow()
    }

    override suspend fun removeAudioBookFromLibrary(albumId: String): Boolean {
        return awaitApiResponse(getService2().completeBook(albumId)).successOrThrow()
    }

    override suspend fun clearAudioBookCache(bookId: String) {
        // Only the local store is changed. No network call is made.
        IOManager.getInstance().deleteAudioBookById(bookId)
    }

    override suspend fun isAudioBookDownloaded(audioBookId: Long): Boolean {
        // The Long id is turned into a String for deleteAudioBookActions.
        return awaitApiResponse(getService2().deleteAudioBookActions(audioBookId.toString())).successOrThrow(false)
    }
    // endregion

    // region Cache chapters
    override suspend fun addMediaToAudioBook(
        audioBook: AudioBook,
        chapterList: ArrayList<BaseMedia>,
    ) {
        // The event is sent before the store write, so it has already fired if
        // addAudioBookChapters then throws.
        AnalyticsManagerV1.sendAudioBookCachedEvent(audioBook)
        IOManager.getInstance().addAudioBookChapters(audioBook, chapterList, true)
    }
    // endregion
}
