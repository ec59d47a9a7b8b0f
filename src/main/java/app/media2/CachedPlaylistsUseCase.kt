/*
 * Emits the playlist list as a flow: first a cached copy read for the current user, then the fresh
 * list from the repository, which is written back to the cache. With an empty cacheKey, both the
 * cache read and the write are skipped, so only the fresh list is emitted.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.Playlist
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CachedPlaylistsUseCase(
    private val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, List<Playlist>>() {

    /**
     * Subclassing TypeToken keeps the generic List<Playlist> type at runtime, so Gson parses each
     * element as a Playlist.
     */
    private class PlaylistListToken : TypeToken<List<Playlist>>()

    override fun execute(parameters: PageParams): Flow<Result<List<Playlist>>> {
        return flow {
            // Emit the cached copy first, if any, before loading fresh data
            if (parameters.cacheKey.isNotEmpty()) {
                val cachedPlaylists: List<Playlist>? = try {
                    cacheRepository.cacheApiResponseProvider.loadResponse(parameters.cacheKey, cacheRepository.userProvider.currentUserId())?.let {
                        return@let cacheRepository.gson.fromJson(it.content, PlaylistListToken().type)
                    }
                } catch (e: Exception) {
                    null
                }

                cachedPlaylists?.let {
                    emit(Result.Success(it))
                }
            }

            val result = containerRepository.getPlaylists()

            emit(Result.Success(result))

            // An empty fresh list is still emitted but never saved, so the earlier cached copy
            // stays in place.
            if (parameters.cacheKey.isNotEmpty() && result.isNotEmpty()) {
                cacheRepository.save(parameters.cacheKey, result)
            }
        }
    }
}
