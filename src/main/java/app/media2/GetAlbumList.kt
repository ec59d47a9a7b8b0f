/*
 * Emits albums as a flow. First comes any list cached under the given key for the current user,
 * then the fresh list from the album repository, which is saved back to the cache. With an empty
 * cache key, caching is skipped entirely, so collectors may receive one or two Success results.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.AlbumRepository
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.Album
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAlbumList(private val albumRepository: AlbumRepository, private val cacheRepository: CacheApiResponseStore) : FlowUseCase<AlbumListParams, List<Album>>() {
    override fun execute(parameters: AlbumListParams): Flow<Result<List<Album>>> = flow {

        if (parameters.cacheKey.isNotEmpty()) {
            // A missing or unreadable cache entry is treated as no cached data
            val cachedAlbums: List<Album>? = try {
                val cachedResponse = cacheRepository.cacheApiResponseProvider.loadResponse(parameters.cacheKey, cacheRepository.userProvider.currentUserId())
                cacheRepository.gson.fromJson<List<Album>>(cachedResponse?.content, object : TypeToken<List<Album>>() {}.type)
            } catch (e: Exception) {
                null
            }
            cachedAlbums?.let { cachedSongList ->
                emit(Result.Success(cachedSongList))
            }
        }


        val albumListResult = albumRepository.getAlbums()

        emit(Result.Success(albumListResult))

        // An empty fetched list never overwrites the cache, so an earlier cached list survives for
        // the next call.
        if (albumListResult.isNotEmpty() && parameters.cacheKey.isNotEmpty()) {
            cacheRepository.save(parameters.cacheKey, albumListResult)
        }
    }
}
