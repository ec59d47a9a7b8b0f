package app.media2

import app.cache.CacheApiResponseStore
import app.repository.PlaylistRepository2
import app.usecase.FlowUseCase
import app.usecase.Result
import com.google.gson.reflect.TypeToken
import com.sysabex.model.BasicPlaylistItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The "latest listened" row of the home screen: one page of the lists the user listened to last. Emits a cached
 * copy first (when [PageParams.cacheKey] is set), then the network page, which is cached again when not empty.
 */
class PlaylistItemsUseCase(
    private val repository: PlaylistRepository2,
    private val cacheRepository: CacheApiResponseStore? = null
) : FlowUseCase<PageParams, List<BasicPlaylistItem>?>() {

    override fun execute(parameters: PageParams): Flow<Result<List<BasicPlaylistItem>?>> = flow {

            if (parameters.cacheKey.isNotEmpty()) {
                // Emit the cached copy first; a failed read counts as a cache miss
                val cached: List<BasicPlaylistItem>? = try {
                    val cachedResponse = cacheRepository?.let {
                        it.cacheApiResponseProvider.loadResponse(parameters.cacheKey, it.userProvider.currentUserId())
                    }
                    cacheRepository?.gson?.fromJson<List<BasicPlaylistItem>>(
                        cachedResponse?.content,
                        object : TypeToken<List<BasicPlaylistItem>>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
                cached?.let { emit(Result.Success(it)) }
            }

        val items = repository.getBasicPlaylistItems(parameters.page, parameters.limit)
        emit(Result.Success(items))

        if (parameters.cacheKey.isNotEmpty() && items.isNotEmpty()) {
            cacheRepository?.save(parameters.cacheKey, items)
        }
    }
}
