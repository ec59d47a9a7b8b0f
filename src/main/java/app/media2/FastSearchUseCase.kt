/*
 * Runs a paged quick search: the search key, page and limit go unchanged to the search repository,
 * and its list is returned.
 */
package app.media2

import app.repository.SearchRepository
import com.sysabex.model.FastSearch
import app.usecase.UseCase

class FastSearchUseCase(
    private val searchRepository: SearchRepository,
) : UseCase<SearchArtistParams, ArrayList<FastSearch>>() {

    override suspend fun execute(params: SearchArtistParams): ArrayList<FastSearch> =
        searchRepository.searchFastMore(params.searchKey, params.page, params.limit)

}
