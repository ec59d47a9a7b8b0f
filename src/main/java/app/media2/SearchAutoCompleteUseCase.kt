package app.media2

import app.repository.SearchRepository
import app.usecase.UseCase
import com.sysabex.model.FastSearchAutoComplete

/**
 * The search screen's typed search: one autocomplete call for the key, answering every result
 * type at once (best result, songs, artists, videos, lists, albums, video lists, podcasts,
 * episodes, audiobooks), at most [SearchParams.size] of each, with the search algorithm of the
 * remote config.
 */
class SearchAutoCompleteUseCase(
    private val searchRepository: SearchRepository,
) : UseCase<SearchAutoCompleteUseCase.SearchParams, FastSearchAutoComplete>() {

    override suspend fun execute(params: SearchParams): FastSearchAutoComplete =
        searchRepository.getAutoComplete(params.searchKey, params.size, params.algorithm)

    data class SearchParams(
        val searchKey: String,
        val size: Int,
        val algorithm: String
    )
}
