package app.media2

import app.repository.SearchRepository
import app.usecase.UseCase
import com.sysabex.model.FastSearch

/**
 * One page of the typed fast search of one result type (the audiobook category's search asks for
 * "audiobook"): [TypedSearchParams.limit] results of page [TypedSearchParams.page] for the query.
 */
class TypedSearchUseCase(
    private val searchRepository: SearchRepository,
) : UseCase<TypedSearchUseCase.TypedSearchParams, List<FastSearch>>() {

    override suspend fun execute(params: TypedSearchParams): List<FastSearch> =
        searchRepository.searchFastList(params.query, params.type, params.page, params.limit)

    data class TypedSearchParams(
        val query: String,
        val type: String,
        val page: Int,
        val limit: Int
    )
}
