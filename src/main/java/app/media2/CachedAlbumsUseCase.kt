/*
 * Loads a page of albums as a flow that can emit up to two values. First comes any copy cached
 * under the parameters' cache key for the current user, decoded with Gson. Then comes the fresh
 * page from the album repository. A fresh page with a non-empty list is saved back under the same
 * key. Collectors should expect a cached value followed by a fresh one.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.AlbumRepository
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerAlbumsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

class CachedAlbumsUseCase(
    private val albumRepository: AlbumRepository,
    private val cacheRepository: CacheApiResponseStore,
) : FlowUseCase<PageParams, ContainerAlbumsResult>() {

    override fun execute(parameters: PageParams): Flow<Result<ContainerAlbumsResult>> = flow {
        // Önce cache'ten yükle
        if (parameters.cacheKey.isNotEmpty()) {
            // Any failure while loading or decoding the cached copy counts as a cache miss, so the
            // flow goes on to the repository instead of failing.
            val cached = try {
                val cachedResponse = cacheRepository.cacheApiResponseProvider.loadResponse(parameters.cacheKey, cacheRepository.userProvider.currentUserId())
                cacheRepository.gson.fromJson<ContainerAlbumsResult>(
                    cachedResponse?.content,
                    object : TypeToken<ContainerAlbumsResult>() {}.type
                )
            } catch (e: Exception) {
                null
            }

            if (cached != null) {
                emit(Result.Success(cached))
            }
        }

        // Sonra repository'den yükle
        val apiResponse = albumRepository.getContainerAlbums(parameters.page, parameters.limit)
        // (An absent page is not emitted: collectors take a Result of a page.)
        if (apiResponse != null) emit(Result.Success(apiResponse))

        // Cache'e kaydet
        if (parameters.cacheKey.isNotEmpty() && apiResponse?.list?.isNotEmpty() == true) {
            // Null pages and empty lists are never saved, so an earlier non-empty cache entry is
            // not overwritten by an empty result.
            cacheRepository.save(parameters.cacheKey, apiResponse)
        }
    }
}
