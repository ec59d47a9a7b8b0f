/*
 * Emits artists as a flow, cache first: with a non-empty cache key, a list cached for that key and
 * the current user is emitted, then the fetched page is emitted and saved back under the key.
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

class ArtistListUseCase(
    private var containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, List<Artist>>() {

    override fun execute(parameters: PageParams): Flow<Result<List<Artist>>> = flow {
        val cacheKey = parameters.cacheKey

        if (cacheKey.isNotEmpty()) {
            val cachedData: List<Artist>? = try {
                val response = cacheRepository.cacheApiResponseProvider.loadResponse(cacheKey, cacheRepository.userProvider.currentUserId())
                cacheRepository.gson.fromJson(
                    response?.content, object : TypeToken<List<Artist>>() {}.type
                )
            } catch (e: Exception) {
                // A missing entry or unreadable JSON also ends as null, so the flow just skips the
                // cached emission.
                null
            }

            if (cachedData != null) {
                emit(Result.Success(cachedData))
            }
        }
        val freshData = containerRepository.getArtistsPage(parameters.page)

        emit(Result.Success(freshData))

        // An empty fetch is not saved, so it never replaces a cached list.
        if (cacheKey.isNotEmpty() && freshData.isNotEmpty()) {
            cacheRepository.save(cacheKey, freshData)
        }
    }
}
