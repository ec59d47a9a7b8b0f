/*
 * Fetches audiobooks once, as soon as the view model is made, and exposes the result as a state
 * flow. The state starts as Loading and switches to Success with the books turned into content
 * items. The companion factory builds the view model with the use case over the repository, so
 * callers get it through ViewModelProvider.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audiobook.AudiobookCategoryParams
import app.audiobook.AudiobookCategoryUseCase
import app.compose.toolbar.audioBookItems
import app.repository.AudioBookRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uievent.EventViewModel

/**
 * The view model of AudiobookAllCategoriesFragment: loads the audiobooks once (the first page of
 * the whole list) and hands them to the grid as items.
 */
class AudiobookAllCategoriesViewModel(
    private val audiobookCategoryUseCase: AudiobookCategoryUseCase
) : EventViewModel() {

    companion object {
        fun provideFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AudiobookAllCategoriesViewModel(AudiobookCategoryUseCase(AudioBookRepositoryImpl())) as T
        }

        /**
         * Only one request is made, for page 1 with this limit; no later page is asked for.
         */
        private const val PAGE_SIZE = 100
    }

    /**
     * A private mutable flow behind the read-only state, so only this view model can change what
     * the screen sees.
     */
    private val mutableState = MutableStateFlow<AudiobookCategoriesUiState>(AudiobookCategoriesUiState.Loading)
    val state: StateFlow<AudiobookCategoriesUiState> = mutableState

    init {
        viewModelScope.launch {
            // Runs in viewModelScope, so the request is cancelled if the view model is cleared
            // before the answer comes back.
            val books = audiobookCategoryUseCase.execute(AudiobookCategoryParams(page = 1, limit = PAGE_SIZE))
            mutableState.value = AudiobookCategoriesUiState.Success(audioBookItems(books))
        }
    }
}
