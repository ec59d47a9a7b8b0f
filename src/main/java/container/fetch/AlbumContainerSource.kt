package container.fetch

import app.cache4.CacheStore
import app.media2.AlbumPageSource
import app.repository.PagedParams
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerAlbumsResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

/**
 * [PagedParams] input için album container verilerini önce cache'ten, sonra remote'tan toplayan use case.
 */
class AlbumContainerSource(
    private val albumRepository: AlbumPageSource,
    private val cacheRepository: CacheStore
) : FlowUseCase<PagedParams, ContainerAlbumsResult>() {
    override fun execute(parameters: PagedParams): Flow<Result<ContainerAlbumsResult>> = flow {
        // An empty cache key skips both this read and the save below.
        if (parameters.cacheKey.isNotEmpty()) {
            val cached = cacheRepository.load<ContainerAlbumsResult>(
                key = parameters.cacheKey,
                type = object : TypeToken<ContainerAlbumsResult>() {}.type
            )
            if (cached != null) {
                emit(Result.Success(cached))
            }
        }

        // Collectors may see two successes, the cached value first and then the remote one. If
        // this fetch throws, the cache is left unchanged.
        val remote = albumRepository.fetchAlbumsPage(parameters.page, parameters.limit)
        // (A page the server did not send is not emitted: collectors take a Result of a page.)
        if (remote != null) emit(Result.Success(remote))

        // A null or empty result is never saved, so it cannot overwrite a filled cached page.
        if (parameters.cacheKey.isNotEmpty() && !remote?.list.orEmpty().isEmpty()) {
            cacheRepository.save(parameters.cacheKey, remote)
        }
    }
}
