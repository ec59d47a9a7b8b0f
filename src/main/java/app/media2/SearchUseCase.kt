/*
 * Runs a fast search over one content type, handing the query, page, page size and search
 * algorithm to the repository in that order and returning its list.
 */
package app.media2

import app.repository.SearchRepository
import com.sysabex.model.FastSearch
import app.usecase.UseCase

class SearchUseCase(
    private val searchRepository: SearchRepository
) : UseCase<SearchUseCase.SearchParams, java.util.ArrayList<FastSearch>>() {
    override suspend fun execute(parameters: SearchParams): java.util.ArrayList<FastSearch> {
        return searchRepository.searchFastByType(
            parameters.type,
            parameters.query,
            parameters.pageNumber,
            parameters.limit,
            parameters.searchAlgorithm
        )
    }

    /**
     * Holds the inputs of one search call; every field is passed to the repository unchanged.
     */
    data class SearchParams(
        val type: String,
        val query: String,
        val pageNumber: Int,
        val limit: Int,
        val searchAlgorithm: String
    )
}
