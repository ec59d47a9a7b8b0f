/*
 * Streams one page of a container's timeline items, first from a cached JSON copy kept per cache
 * key and current user, then from the repository, and writes a fresh page with a non-empty list
 * back to that cache. Collectors may thus get zero, one or two Success results, and an empty cache
 * key turns off both the cache read and the write.
 */
package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import com.sysabex.model.ContainerResult
import com.sysabex.model.MainTimelineItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

class ContainerCacheUseCase(
    private val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore
) : FlowUseCase<PageParams, ContainerResult<MainTimelineItem>>() {

    override fun execute(parameters: PageParams): Flow<Result<ContainerResult<MainTimelineItem>>> = flow {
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
                // When the load fails, content is null and Gson returns null here; a parse failure
                // is caught as well, so a bad cache entry only skips the early emit.
                cacheRepository.gson.fromJson<ContainerResult<MainTimelineItem>>(
                    cachedRawResponse?.content,
                    object : com.google.gson.reflect.TypeToken<ContainerResult<MainTimelineItem>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
            cachedResponse?.let {
                emit(Result.Success(it))
            }
        }

        val response = containerRepository.getMainTimelineItems(
            containerCode = parameters.key,
            page = parameters.page,
            limit = parameters.limit
        )
        // (An absent page is not emitted: collectors take a Result of a page.)
        if (response != null) emit(Result.Success(response))
        // A page with a null or empty list never reaches save, so a copy already in the cache is
        // left as it was.
        if (parameters.cacheKey.isNotEmpty() && !response?.list.isNullOrEmpty()) {
            cacheRepository.save(parameters.cacheKey, response)
        }
    }
}
