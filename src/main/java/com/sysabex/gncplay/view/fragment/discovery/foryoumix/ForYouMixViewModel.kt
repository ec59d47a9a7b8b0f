package com.sysabex.gncplay.view.fragment.discovery.foryoumix

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.containerItems
import app.repository.MusicContentRepository
import app.repository.PlaylistRepository2
import discovery.compose.FizySectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The for-you mix section of the old home: the first page of the mixed container (lists and episodes) with the
 * container's name, loaded once when the view model is made; a failed answer leaves the section empty.
 */
class ForYouMixViewModel(
    private val repository: PlaylistRepository2,
    private val containerId: String
) : ViewModel() {

    private val mutableItems = MutableStateFlow<List<FizySectionItem<*>>>(emptyList())
    val items: StateFlow<List<FizySectionItem<*>>> = mutableItems

    private val mutableTitle = MutableStateFlow("")
    val title: StateFlow<String> = mutableTitle

    init {
        viewModelScope.launch {
            val page = repository.getContainerItems(containerId, 1, PAGE_SIZE) ?: return@launch
            mutableTitle.value = page.container.name.orEmpty()
            mutableItems.value = containerItems(page.list.orEmpty())
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun create(context: Context, containerId: String): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ForYouMixViewModel(MusicContentRepository(), containerId) as T
            }
    }
}
