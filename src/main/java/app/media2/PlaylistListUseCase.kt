/*
 * Emits featured playlists as a flow, cache first: with a non-empty cache key, a list cached for
 * that key and the current user is emitted, then the fetched list is emitted and saved back under
 * the key.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import com.google.gson.reflect.TypeToken
import com.sysabex.model.Playlist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

class PlaylistListUseCase(
    private val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, List<Playlist>>() {

    override fun execute(parameters: PageParams): Flow<Result<List<Playlist>>> = flow {
        val cacheKey = parameters.cacheKey

        if (cacheKey.isNotEmpty()) {
            val cachedData: List<Playlist>? = try {
                val response = cacheRepository.cacheApiResponseProvider.loadResponse(cacheKey, cacheRepository.userProvider.currentUserId())
                cacheRepository.gson.fromJson(
                    response?.content, object : TypeToken<List<Playlist>>() {}.type
                )
            } catch (e: Exception) {
                // A missing entry or unreadable JSON also ends as null, so no cached emission
                // happens.
                null
            }

            if (cachedData != null) {
                emit(Result.Success(cachedData))
            }
        }
        // Only the cache key comes from the parameters; this fetch takes no page.
        val freshData = containerRepository.getFeaturedPlaylists()

        emit(Result.Success(freshData))

        // An empty fetch is not saved, so it never replaces a cached list.
        if (cacheKey.isNotEmpty() && freshData.isNotEmpty()) {
            cacheRepository.save(cacheKey, freshData)
        }
    }
}
