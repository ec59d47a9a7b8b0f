package com.sysabex.gncplay.view.fragment.discovery.hotalbums

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.albumItems
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.model.api.RetrofitAPI
import discovery.compose.FizySectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The hot albums section of the old home: the first page of the hot albums container, loaded once when the view
 * model is made; a failed answer leaves the section empty.
 */
class DiscoveryHotAlbumsViewModel(private val service: RetrofitInterface) : ViewModel() {

    private val mutableItems = MutableStateFlow<List<FizySectionItem<*>>>(emptyList())
    val items: StateFlow<List<FizySectionItem<*>>> = mutableItems

    init {
        viewModelScope.launch {
            service.getHotAlbums(1, PAGE_SIZE).awaitApiResponse().getData()?.result?.list?.let {
                mutableItems.value = albumItems(it)
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun factory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DiscoveryHotAlbumsViewModel(RetrofitAPI.getInstance().service) as T
        }
    }
}
