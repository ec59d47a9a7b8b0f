/*
 * Holds the theme items shown by the themes screen. It starts with placeholder items and replaces
 * them with items built from the use case result. init starts the first load. factory supplies the
 * use case, built on a new MusicContentRepository, because the constructor needs an argument.
 */
package com.sysabex.gncplay.view.fragment.discovery.themes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import discovery.compose.FizySectionItem
import app.compose.toolbar.ImageShape
import app.compose.toolbar.playlistThemeItems
import app.discovery.themes.getPlaceholderThemes
import app.media2.PlaylistThemesUseCase
import app.repository.MusicContentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.usecase.Result
import uievent.EventViewModel

class ThemesViewModel(
    private val getPlaylistThemesUseCase: PlaylistThemesUseCase
) : EventViewModel() {

    /**
     * Starting with placeholders gives the screen content before the first load finishes.
     */
    private var mutableItems: MutableStateFlow<List<FizySectionItem<*>>> =
        MutableStateFlow(value = getPlaceholderThemes())
    val items: StateFlow<List<FizySectionItem<*>>> = mutableItems

    init {
        loadThemes()
    }

    // Loads only while the list is empty or still holds placeholder items
    fun loadThemes() {
        // Once real items have been emitted, the list no longer matches this check, so later calls
        // do nothing.
        if (items.value.isEmpty() || items.value.any { it.title == "-1" }) {
            viewModelScope.launch {
                when (val result = getPlaylistThemesUseCase.invoke(Unit)) {
                    is Result.Success -> {
                        // An empty success, like a failure, leaves the placeholders in place, so a
                        // later call to loadThemes tries again.
                        if (result.data.isNotEmpty()) {
                            val data = playlistThemeItems(result.data, ImageShape.SQUARE)
                            // tryEmit on a MutableStateFlow always succeeds and replaces the
                            // current value without suspending.
                            mutableItems.tryEmit(data)
                        }
                    }

                    is Result.Failure -> {
                        // failed
                    }
                }
            }
        }
    }

    companion object {
        fun factory(): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val useCase = PlaylistThemesUseCase(MusicContentRepository())
                    // A ThemesViewModel is returned whatever modelClass is requested.
                    return ThemesViewModel(useCase) as T
                }
            }
    }
}
