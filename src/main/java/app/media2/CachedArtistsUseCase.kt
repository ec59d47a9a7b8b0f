/*
 * Loads artists as a flow. It first emits any list cached under the parameters' cache key for the
 * current user, decoded with Gson. It then emits the repository's list. Only the cache key is read
 * from the parameters, because the repository call takes no page, limit or key.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import com.google.gson.reflect.TypeToken
import com.sysabex.model.Artist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

class CachedArtistsUseCase(
    private val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore,
) : FlowUseCase<PageParams, List<Artist>>() {

    override fun execute(parameters: PageParams): Flow<Result<List<Artist>>> = flow {

        // Önce cache'ten yükle
        if (parameters.cacheKey.isNotEmpty()) {
            // A missing entry or an unreadable entry yields null here and is skipped instead of
            // ending the flow.
            val cached = try {
                val cachedResponse = cacheRepository.cacheApiResponseProvider.loadResponse(parameters.cacheKey, cacheRepository.userProvider.currentUserId())
                cacheRepository.gson.fromJson<List<Artist>>(
                    cachedResponse?.content,
                    object : TypeToken<List<Artist>>() {}.type
                )
            } catch (e: Exception) {
                null
            }

            if (cached != null) {
                emit(Result.Success(cached))
            }
        }

        // Sonra repository'den yükle
        val apiResponse = containerRepository.getArtists()
        // The repository result is always emitted, even when empty. An exception from that call is
        // not caught here and ends this flow.
        emit(Result.Success(apiResponse))

        // Cache'e kaydet
        if (parameters.cacheKey.isNotEmpty() && apiResponse.isNotEmpty()) {
            // Only non-empty lists are stored, so an empty response leaves the previous cache
            // entry in place.
            cacheRepository.save(parameters.cacheKey, apiResponse)
        }

    }
}
