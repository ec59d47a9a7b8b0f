/*
 * Fetches every genre tag of one audiobook category once, when the view model is created, and
 * exposes the outcome as a state flow of list events. The state starts as Clear and becomes an
 * Update holding items built by audioBookItems only on a successful result; other results leave it
 * as is. The companion factory wires the use case to a new repository so ViewModelProvider can
 * build the view model from just a key and category id.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audiobook.AudiobookGenreTagParams
import app.audiobook.AudiobookGenreTagUseCase
import app.usecase.Result
import app.compose.toolbar.audioBookItems
import app.repository.AudioBookRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uievent.EventViewModel

class AudiobookCategoryViewModel3(
    private val key: String,
    private val categoryId: Long,
    private val getAudiobookGenreTagUseCase: AudiobookGenreTagUseCase,
) : EventViewModel() {

    private var mutableState = MutableStateFlow<AudioBookListEvent>(AudioBookListEvent.Clear)
    val state: StateFlow<AudioBookListEvent> = mutableState

    init {
        // Runs from init, so each instance fetches once and observers see Clear until the fetch
        // succeeds.
        loadGenres()
    }

    private fun loadGenres() {
        viewModelScope.launch {
            // Page 1 with limit Int.MAX_VALUE requests all tags in one call rather than paging
            // through them.
            when (val result = getAudiobookGenreTagUseCase(
                params = AudiobookGenreTagParams(
                    key = key,
                    id = categoryId,
                    page = 1,
                    limit = Int.MAX_VALUE,
                )
            )) {
                is Result.Success -> {
                    // On a MutableStateFlow tryEmit never fails; it replaces the current value.
                    mutableState.tryEmit(
                        AudioBookListEvent.Update(
                            data = audioBookItems(result.data)
                        )
                    )
                }
                else -> {}
            }
        }
    }

    companion object {
        fun createFactory(key: String, categoryId: Long): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val genreTagUseCase = AudiobookGenreTagUseCase(
                        audiobookRepository = AudioBookRepositoryImpl()
                    )
                    return AudiobookCategoryViewModel3(key, categoryId, genreTagUseCase) as T
                }
            }
    }
}
