package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.ContainerPlaylistResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * One page of a playlist container of the home screen (topia, algorithmic lists ...), by its container key.
 * Emits a cached copy first (when [Params.cacheKey] is set), then the network page, cached again when it holds
 * playlists. A missing page emits nothing after the cache.
 */
class ContainerPlaylistUseCase(
    private val repository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore? = null
) : FlowUseCase<ContainerPlaylistUseCase.Params, ContainerPlaylistResult>() {

    data class Params(
        val cacheKey: String = "",
        val key: String = "",
        val page: Int = 1,
        val limit: Int = 20
    )

    override fun execute(parameters: Params): Flow<Result<ContainerPlaylistResult>> = flow {

            if (parameters.cacheKey.isNotEmpty()) {
                // Emit the cached copy first; a failed read counts as a cache miss
                val cached: ContainerPlaylistResult? = try {
                    val cachedResponse = cacheRepository?.let {
                        it.cacheApiResponseProvider.loadResponse(parameters.cacheKey, it.userProvider.currentUserId())
                    }
                    cacheRepository?.gson?.fromJson<ContainerPlaylistResult>(
                        cachedResponse?.content,
                        object : TypeToken<ContainerPlaylistResult>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
                cached?.let { emit(Result.Success(it)) }
            }

        val page = repository.getPlaylistContainer(parameters.key, parameters.page, parameters.limit)
        if (page != null) {
            emit(Result.Success(page))
            if (parameters.cacheKey.isNotEmpty() && !page.list.isNullOrEmpty()) {
                cacheRepository?.save(parameters.cacheKey, page)
            }
        }
    }
}
