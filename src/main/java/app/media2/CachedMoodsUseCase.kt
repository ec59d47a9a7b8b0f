/*
 * Loads moods for the parameters' key as a flow. It first emits any list cached under the cache
 * key for the current user, decoded with Gson. It then emits the repository's list. A non-empty
 * fresh list replaces the cached one. The cache key is independent of the key, so callers must
 * vary the cache key per key to avoid showing another key's moods.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import com.google.gson.reflect.TypeToken
import com.sysabex.model.Mood
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

class CachedMoodsUseCase(
    private val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore,
) : FlowUseCase<PageParams, List<Mood>>() {

    override fun execute(parameters: PageParams): Flow<Result<List<Mood>>> = flow {
        // Önce cache'ten yükle
        if (parameters.cacheKey.isNotEmpty()) {
            // Errors from loading or decoding the cache are swallowed and treated like an absent
            // entry.
            val cached = try {
                val cachedResponse = cacheRepository.cacheApiResponseProvider.loadResponse(parameters.cacheKey, cacheRepository.userProvider.currentUserId())
                cacheRepository.gson.fromJson<List<Mood>>(
                    cachedResponse?.content,
                    object : TypeToken<List<Mood>>() {}.type
                )
            } catch (e: Exception) {
                null
            }

            if (cached != null) {
                emit(Result.Success(cached))
            }
        }

        // Sonra repository'den yükle
        val apiResponse = containerRepository.getMoods(parameters.key)
        // The repository result is emitted even when it is empty. Exceptions from that call are
        // not caught here.
        emit(Result.Success(apiResponse))

        // Cache'e kaydet
        if (parameters.cacheKey.isNotEmpty() && apiResponse.isNotEmpty()) {
            // Empty lists are not saved, so the earlier cached list survives an empty response.
            cacheRepository.save(parameters.cacheKey, apiResponse)
        }
    }
}
