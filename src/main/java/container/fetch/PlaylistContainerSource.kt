package container.fetch

import app.cache4.CacheStore
import app.media2.MediaListService
import app.repository.PagedParams
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerPlaylistResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

/**
 * [PagedParams] input için playlist container verilerini önce cache'ten, sonra remote'tan toplayan use case.
 */
class PlaylistContainerSource(
    containerRepository: MediaListService,
    private var cacheRepository: CacheStore
):
    FlowUseCase<PagedParams, ContainerPlaylistResult>() {

    var containerRepository: MediaListService = containerRepository
        private set

    override fun execute(parameters: PagedParams): Flow<Result<ContainerPlaylistResult>> = flow {
        if (parameters.cacheKey.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the generic type that Gson needs at runtime.
            val cached = cacheRepository.load<ContainerPlaylistResult>(
                key = parameters.cacheKey,
                type = object : TypeToken<ContainerPlaylistResult>() {}.type
            )
            if (cached != null) {
                emit(Result.Success(cached))
            }
        }

        // This runs even after a cache hit, so a fresh success follows the cached one.
        val remote = containerRepository.fetchMostPopularPlaylists(parameters.page, parameters.limit)
        // (A page the server did not send is not emitted: collectors take a Result of a page.)
        if (remote != null) emit(Result.Success(remote))

        // Null or empty lists are never cached. With an empty key, nothing is read or written.
        if (parameters.cacheKey.isNotEmpty() && !remote?.list.orEmpty().isEmpty()) {
            cacheRepository.save(parameters.cacheKey, remote)
        }
    }
}
