package com.sysabex.gncplay.view.fragment.discovery.podcasts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.compose.toolbar.podcastItems
import app.playlists.awaitApiResponse
import com.sysabex.api.getData
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.model.api.RetrofitAPI
import discovery.compose.FizySectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

private const val PAGE_SIZE = 20

/**
 * The popular podcasts section of the old home: the first page of the discovery page's podcasts, loaded once when
 * the view model is made; a failed answer leaves the section empty.
 */
class PodcastListViewModel(private val service: RetrofitInterface) : ViewModel() {

    private val mutableItems = MutableStateFlow<List<FizySectionItem<*>>>(emptyList())
    val items: StateFlow<List<FizySectionItem<*>>> = mutableItems

    init {
        viewModelScope.launch {
            service.getDiscoveryPodcasts(1, PAGE_SIZE).awaitApiResponse().getData()?.result?.let {
                mutableItems.value = podcastItems(it)
            }
        }
    }

    object Factory {
        fun create(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PodcastListViewModel(RetrofitAPI.getInstance().service) as T
        }
    }
}
