/*
 * Runs an artist search and publishes its outcome to the UI through a ResultState flow. Each
 * search cancels the previous job before it launches a new one in viewModelScope, so only the
 * latest query can still emit. A success is mapped into Artist objects, and a failure becomes an
 * empty success list. cancelSearch stops the running job and puts the state back to Loading.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media2.SearchArtistParams
import app.media2.FastSearchUseCase
import app.media3.ResultState
import app.usecase.Result
import com.sysabex.model.Artist
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Sanatçı araması yapmak için kullandığımız ViewModel
 */
class ArtistSearchViewModel(val searchArtistUseCase: FastSearchUseCase) :
    ViewModel() {
    /**
     * Holds the running search so that a new search or cancelSearch can stop it.
     */
    private var currentJob: Job? = null
    /**
     * Starts as Loading, and tryEmit on a MutableStateFlow simply replaces the current value.
     */
    val uiState = MutableStateFlow<ResultState>(ResultState.Loading)
    private fun showEmptyResults() {
        uiState.tryEmit(ResultState.Success(emptyList<Artist>()))
    }
    private fun resetState() {
        uiState.tryEmit(ResultState.Loading)
    }
    fun cancelSearch() {
        currentJob?.cancel()
        resetState()
    }
    fun search(query: String)
    {
        currentJob?.cancel()
        currentJob =
            viewModelScope.launch {
                // Requests only the first page, with at most 50 results, for the query as typed.
                when (val result =
                    searchArtistUseCase(
                            SearchArtistParams(
                                searchKey = query,
                                page = 1,
                                limit = 50
                            )
                        )
                ) {
                    is Result.Success -> {
                        val mapped = result.value.map { m ->
                            Artist(
                                m.id,
                                m.label,
                                m.imagePath
                            )
                        }

                        uiState.tryEmit(ResultState.Success(mapped))
                    }

                    is Result.Failure -> {
                        // The UI sees a failure as an empty result rather than an error state.
                        showEmptyResults()
                    }
                }
            }
    }
}
