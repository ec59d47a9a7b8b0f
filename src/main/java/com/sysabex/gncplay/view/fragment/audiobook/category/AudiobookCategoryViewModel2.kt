/*
 * Holds the audiobook category screen's state, which starts as Loading and becomes Loaded once the
 * category use case succeeds. The companion factory builds the view model with a use case backed
 * by AudioBookRepositoryImpl. The init block starts the single load in viewModelScope, so the load
 * is cancelled when the view model is cleared.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.audiobook.AudiobookCategoryParams
import app.audiobook.AudiobookCategoryUseCase
import app.compose.toolbar.audioBookCategoryInfoItems
import app.repository.AudioBookRepositoryImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.usecase.Result
import uievent.EventViewModel

class AudiobookCategoryViewModel2(
    private val getAudiobookCategoriesUseCase: AudiobookCategoryUseCase
) : EventViewModel() {

    companion object {
        /**
         * The factory ignores modelClass and always builds this view model. The cast to T is
         * unchecked, so it should only be requested for this class.
         */
        fun createFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AudiobookCategoryViewModel2(
                    getAudiobookCategoriesUseCase = AudiobookCategoryUseCase(repository = AudioBookRepositoryImpl()
                )) as T
            }
        }
    }

    private var mutableState: MutableStateFlow<AudioBookListState> = MutableStateFlow(value = AudioBookListState.Loading)

    /**
     * Callers get a read-only view; only this class changes the state.
     */
    val state: StateFlow<AudioBookListState> = mutableState

    init {
        loadCategories()
    }

    // Loads all categories from the first index; failures leave the state unchanged
    private fun loadCategories() {
        viewModelScope.launch {
            // Int.MAX_VALUE as count means this call sets no practical cap on how many categories
            // come back.
            val result = getAudiobookCategoriesUseCase.loadBooks(argument = AudiobookCategoryParams(
                fromIndex = 1,
                count = Int.MAX_VALUE
            ))
            if (result is Result.Success) {
                // On a MutableStateFlow, tryEmit always succeeds and just replaces the current
                // value.
                mutableState.tryEmit(AudioBookListState.Loaded(
                    items = result.data.audioBookCategoryInfoItems()
                ))
            }
        }
    }

}
