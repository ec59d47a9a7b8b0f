/*
 * Streams audiobook categories from the cache first and the network second. A list stored under
 * the given cache key for the current user is emitted first, then the repository's fresh list is
 * emitted and written back to the cache. Only cacheKey is read from PageParams, and an empty key
 * skips both cache steps.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.AudioBookRepository
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.AudioBookCategoryInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AudioBookCategoriesUseCase(private val audioBookRepository: AudioBookRepository,private val cacheRepository: CacheApiResponseStore) :
    FlowUseCase<PageParams, List<AudioBookCategoryInfo>>() {

    /**
     * The subclass lets Gson see the full generic list type at runtime despite erasure.
     */
    private class CategoryListType : TypeToken<List<AudioBookCategoryInfo>>()

    override fun execute(parameters: PageParams): Flow<Result<List<AudioBookCategoryInfo>>> = flow {
        //read cache
        if (parameters.cacheKey.isNotEmpty()) {
            val cached: List<AudioBookCategoryInfo>? = try {
                val response = cacheRepository.cacheApiResponseProvider.loadResponse(
                    parameters.cacheKey,
                    cacheRepository.userProvider.currentUserId()
                )
                cacheRepository.gson.fromJson(
                    response?.content,
                    CategoryListType().type
                )
            } catch (error: Exception) {
                // A missing entry or any exception while loading or parsing just skips the cached
                // emission instead of failing the flow.
                null
            }
            cached?.let {
                emit(Result.Success(it))
            }
        }
        val data = audioBookRepository.getAudioBookCategories()
        emit(Result.Success(data))
        //update cache
        if (parameters.cacheKey.isNotEmpty() && !data.isNullOrEmpty()) {
            // The cache is saved only after the fresh list is emitted, and only when that list is
            // non-empty, so an empty reply never overwrites a good cached list.
            cacheRepository.save(parameters.cacheKey, data)
        }
    }


}
