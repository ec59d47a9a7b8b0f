/*
 * Streams a genre's playlists, first a cached list read per cache key and current user if it loads
 * and parses, then the repository's list. The repository's list is saved back only when the key is
 * set and the list is non-empty, and an empty key skips the cache entirely.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import com.sysabex.model.Playlist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

class PlaylistsCacheUseCase(
    private val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, List<Playlist>>() {

    override fun execute(parameters: PageParams): Flow<Result<List<Playlist>>> = flow {
        if (parameters.cacheKey.isNotEmpty()) {
            val cachedRawResponse = try {
                cacheRepository.cacheApiResponseProvider.loadResponse(
                    parameters.cacheKey,
                    cacheRepository.userProvider.currentUserId()
                )
            } catch (e: Exception) {
                null
            }
            val cachedResponse = try {
                // A failed load leaves content null, which Gson turns into null, and a parse error
                // is caught, so either case emits nothing early.
                cacheRepository.gson.fromJson<List<Playlist>>(
                    cachedRawResponse?.content,
                    object : com.google.gson.reflect.TypeToken<List<Playlist>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
            cachedResponse?.let {
                emit(Result.Success(it))
            }
        }

        val response = containerRepository.getPlaylistsByGenre(genreId = parameters.key)

        emit(Result.Success(response))
        // An empty list is still emitted above but is never saved, so a list already in the cache
        // is left as it was.
        if (parameters.cacheKey.isNotEmpty() && response.isNotEmpty()) {
            cacheRepository.save(parameters.cacheKey, response)
        }
    }
}
