/*
 * Runs a paged search through SearchRepository.searchFastArtists, unpacking searchKey, page and
 * limit from SearchAlbumParams in that order.
 */
package app.media2

import app.repository.SearchRepository
import com.sysabex.model.FastSearch
import app.usecase.UseCase

class FastSearchUseCase2(private var searchRepository: SearchRepository) :
    UseCase<SearchAlbumParams, java.util.ArrayList<FastSearch>>() {
    override suspend fun execute(params: SearchAlbumParams): java.util.ArrayList<FastSearch> {
        return searchRepository.searchFastArtists(params.searchKey,params.page,params.limit)
    }

}
