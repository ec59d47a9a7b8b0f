/*
 * Loads audiobook categories once and exposes them as a StateFlow for a UI to observe. The
 * companion factory builds a repository, a response cache and the use case by hand, then passes
 * the use case into the constructor. Creating the model starts loading from init. Each emission of
 * the use case's flow is turned into content items and replaces the state with Success. The state
 * therefore moves from Idle to Success and can be replaced by later emissions.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.cache.CacheApiResponseProvider
import app.cache.CacheApiResponseStore
import app.compose.toolbar.audioBookCategoryInfoItems
import app.repository.AudioBookRepositoryImpl
import app.account.AccountHelper
import com.sysabex.api.getData
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.util.ModelUtils
import app.media2.AudioBookCategoriesUseCase
import app.media2.PageParams
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uievent.EventViewModel

/**
 * AudiobookCategoryViewModel
 *
 * AudioBook category verilerini yöneten ViewModel
 *
 * Hilt kullanmadan manuel dependency injection kullanır:
 * - ViewModelProvider.Factory ile constructor injection
 *
 */
class AudiobookCategoryViewModel(
    private val getAudioBookCategoriesUseCase: AudioBookCategoriesUseCase
) : EventViewModel() {

    companion object {
        fun newFactory(): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val repository = AudioBookRepositoryImpl()
                    val cache = CacheApiResponseStore(
                        CacheApiResponseProvider.requireInstance(),
                        AccountHelper.getInstance(),
                        ModelUtils.getGson()
                    )

                    val useCase = AudioBookCategoriesUseCase(repository, cache)

                    return AudiobookCategoryViewModel(useCase) as T
                }
            }
        }
    }

    private val _uiState = MutableStateFlow<AudiobookCategoryState>(AudiobookCategoryState.Idle)
    val uiState: StateFlow<AudiobookCategoryState> = _uiState

    /**
     * Loading starts as soon as the model is created, so the state stays Idle only until the first
     * result arrives.
     */
    init {
        loadCategories()
    }

    private fun loadCategories() {
        viewModelScope.launch {
            // The async block is awaited right away, so execute returns its flow before collection
            // begins.
            async {
                getAudioBookCategoriesUseCase.execute(
                    PageParams(ContainerConstants.AUDIO_BOOK_CATEGORIES.key)
                )
            }.await().collectLatest { res ->
                val data = res.getData()
                // A null data list becomes an empty list, so a result without data still yields
                // Success with no items rather than leaving the state Idle. tryEmit on a
                // MutableStateFlow always succeeds and replaces the previous state.
                _uiState.tryEmit(
                    AudiobookCategoryState.Success(
                        data = audioBookCategoryInfoItems(data.orEmpty())
                    )
                )
            }
        }
    }
}
