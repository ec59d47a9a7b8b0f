/*
 * Emits a cached radio list first when the params carry a cache key, then fetches the requested
 * page remotely and emits it, so collectors may receive two successes, cached then fresh. A
 * non-empty remote list is saved back under the same key.
 */
package container.fetch

import app.cache4.CacheStore
import app.media2.MediaListService
import app.repository.PagedParams
import com.google.gson.reflect.TypeToken
import com.sysabex.model.Radio
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.usecase.FlowUseCase
import app.usecase.Result

/**
 * [PagedParams] input için radio container listesini önce cache'ten, sonra remote'tan toplayan use case.
 */
class RadioContainerSource(
    private val containerRepository: MediaListService,
    private val cacheRepository: CacheStore
):
    FlowUseCase<PagedParams, List<Radio>>(){
    override fun execute(parameters: PagedParams): Flow<Result<List<Radio>>> = flow{
        if (parameters.cacheKey.isNotEmpty()) {
            // The anonymous TypeToken keeps the full List<Radio> type, which erasure would
            // otherwise lose during deserialization.
            val cached = cacheRepository.load<List<Radio>>(
                key = parameters.cacheKey,
                type = object : TypeToken<List<Radio>>() {}.type
            )
            if (cached != null) {
                emit(Result.Success(cached))
            }
        }

        val remote = containerRepository.fetchRadios(parameters.page, parameters.limit)
        emit(Result.Success(remote))

        // An empty page is never saved, so an earlier cached list is not replaced by an empty one.
        if (parameters.cacheKey.isNotEmpty() && remote.isNotEmpty()) {
            cacheRepository.save(parameters.cacheKey, remote)
        }
    }
}
