/*
 * Streams one page of container items, first from a per-user JSON cache and then from the network.
 * A non-empty cache key lets a parsed cached response be emitted first. The repository result
 * follows, and a non-empty one is saved under that same key. A single collection can therefore
 * yield up to two Success values.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerItem
import com.sysabex.model.ContainerResult
import app.usecase.FlowUseCase
import app.usecase.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ContainerUseCase(
    val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, ContainerResult<ContainerItem>>() {

    override fun execute(parameters: PageParams): Flow<Result<ContainerResult<ContainerItem>>> =
        flow {

            // An empty cacheKey turns off both the cache read and the later write.
            if (parameters.cacheKey.isNotEmpty()) {
                // Emit the cached copy first; a failed read counts as a cache miss
                val cachedResult: ContainerResult<ContainerItem>? = try {
                    // The lookup uses the current user id as well as the key.
                    val cachedResponse = cacheRepository.cacheApiResponseProvider.loadResponse(parameters.cacheKey, cacheRepository.userProvider.currentUserId())
                    // Gson returns null for null content, so a missing entry emits nothing.
                    cacheRepository.gson.fromJson(
                        cachedResponse?.content,
                        object : TypeToken<ContainerResult<ContainerItem>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
                cachedResult?.let {
                    emit(Result.Success(it))
                }
            }

            // This fetch runs even after a cache hit, so a fresh page can follow the cached one.
            val containerItemResponse =
                containerRepository.getContainerItems(parameters.key, parameters.page, parameters.limit)
            // (An absent page is not emitted: collectors take a Result of a page.)
            if (containerItemResponse != null) emit(Result.Success(containerItemResponse))

            // Only non-empty results are written back to the cache
            if (parameters.cacheKey.isNotEmpty() && containerItemResponse != null &&
                !containerItemResponse.list.isNullOrEmpty()
            ) {
                cacheRepository.save(parameters.cacheKey, containerItemResponse)
            }
        }
}
