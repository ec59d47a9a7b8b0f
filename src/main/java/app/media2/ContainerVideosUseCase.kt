package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerResult
import com.sysabex.model.Video
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One page of a video container of the home screen (discoverPageVideos ...), by its container key. Emits a
 * cached copy first (when [PageParams.cacheKey] is set), then the network page, cached again when it holds videos.
 */
class ContainerVideosUseCase(
    private val repository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore? = null
) : FlowUseCase<PageParams, ContainerResult<Video>>() {

    override fun execute(parameters: PageParams): Flow<Result<ContainerResult<Video>>> = flow {

            if (parameters.cacheKey.isNotEmpty()) {
                // Emit the cached copy first; a failed read counts as a cache miss
                val cached: ContainerResult<Video>? = try {
                    val cachedResponse = cacheRepository?.let {
                        it.cacheApiResponseProvider.loadResponse(parameters.cacheKey, it.userProvider.currentUserId())
                    }
                    cacheRepository?.gson?.fromJson<ContainerResult<Video>>(
                        cachedResponse?.content,
                        object : TypeToken<ContainerResult<Video>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
                cached?.let { emit(Result.Success(it)) }
            }

        val page = repository.getVideoContainer(parameters.key, parameters.page, parameters.limit)
        if (page != null) {
            emit(Result.Success(page))
            if (parameters.cacheKey.isNotEmpty() && !page.list.isNullOrEmpty()) {
                cacheRepository?.save(parameters.cacheKey, page)
            }
        }
    }
}
