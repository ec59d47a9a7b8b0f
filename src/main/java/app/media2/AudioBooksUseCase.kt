/*
 * Streams a page of audiobooks from the cache first and the network second. The list cached under
 * cacheKey for the current user is emitted first, then the repository's list for key, page and
 * limit, which is then written back to the cache. Collectors may therefore get two Success values,
 * and an empty cacheKey gives only the fresh one.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.AudioBookRepository
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.AudioBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AudioBooksUseCase(private val audioBookRepository: AudioBookRepository,private val cacheRepository: CacheApiResponseStore) :
    FlowUseCase<PageParams, List<AudioBook>>() {

    /**
     * Keeps the List<AudioBook> generic type available to Gson at runtime.
     */
    private class AudioBookListType : TypeToken<List<AudioBook>>()

    override fun execute(parameters: PageParams): Flow<Result<List<AudioBook>>> = flow {
        //read cache
        if (parameters.cacheKey.isNotEmpty()) {
            val cached: List<AudioBook>? = try {
                val response = cacheRepository.cacheApiResponseProvider.loadResponse(
                    parameters.cacheKey,
                    cacheRepository.userProvider.currentUserId()
                )
                cacheRepository.gson.fromJson(
                    response?.content,
                    AudioBookListType().type
                )
            } catch (error: Exception) {
                // Load or parse failures leave no cached emission and do not fail the flow.
                null
            }
            cached?.let {
                emit(Result.Success(it))
            }
        }
        val data = audioBookRepository.getAudioBookList(
            parameters.key,
            parameters.page,
            parameters.limit
        )
        emit(Result.Success(data))
        //update cache
        if (parameters.cacheKey.isNotEmpty() && !data.isNullOrEmpty()) {
            // Skipped for an empty or null list, so a good cached copy survives.
            cacheRepository.save(parameters.cacheKey, data)
        }
    }


}
