package app.media2

import app.repository.SearchRepository
import app.usecase.UseCase
import com.sysabex.model.FastSearch

/**
 * Searches songs: the typed fast search ("song") for the key, one page of the given size. The
 * "what is playing" screen uses it with the recognised artist when the catalog has no song for the
 * recognised ISRC.
 */
class FastSearchUseCase3(
    private val searchRepository: SearchRepository,
) : UseCase<SearchSongsParams, List<FastSearch>>() {

    override suspend fun execute(params: SearchSongsParams): List<FastSearch> =
        searchRepository.searchFastList(params.searchKey, "song", params.page, params.limit)
}
