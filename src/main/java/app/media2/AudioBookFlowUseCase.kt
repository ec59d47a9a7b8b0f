/*
 * Builds a flow that can emit two results for one page request: first a page cached under the
 * cache key, then the page fetched from the container repository. A non-empty fetched page is then
 * written back to the cache, so a later call can emit it first.
 */
package app.media2

import app.repository.PlaylistRepository2
import app.cache.CacheApiResponseStore
import app.usecase.FlowUseCase
import app.usecase.Result
import com.sysabex.model.AudioBook
import com.sysabex.model.ContainerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AudioBookFlowUseCase(
    private val containerRepository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore,
) : FlowUseCase<PageParams, ContainerResult<AudioBook>>() {

    override fun execute(parameters: PageParams): Flow<Result<ContainerResult<AudioBook>>> {
        return flow {
            // An empty cache key turns off both this cache read and the cache write below.
            if (parameters.cacheKey.isNotEmpty()) {
                cacheRepository.getCachedResponse<ContainerResult<AudioBook>>(parameters.cacheKey)?.let {
                    emit(Result.Success(it))
                }
            }

            val response =
                containerRepository.getAudioBookContainer(
                    containerCode = parameters.key,
                    page = parameters.page,
                    limit = parameters.limit
                )

            // (An absent page is not emitted: collectors take a Result of a page.)

            if (response != null) emit(Result.Success(response))

            // Empty or absent pages are not saved, so they never overwrite a page already cached
            // under this key.
            if (parameters.cacheKey.isNotEmpty() && response?.list?.isNotEmpty() == true) {
                cacheRepository.save(parameters.cacheKey, response)
            }
        }
    }

}
