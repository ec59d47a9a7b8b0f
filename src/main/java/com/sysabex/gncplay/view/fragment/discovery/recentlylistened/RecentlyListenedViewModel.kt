package com.sysabex.gncplay.view.fragment.discovery.recentlylistened

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.toolbar.basicPlaylistItems
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.SectionItemsViewModel

/**
 * What the user heard last, of every kind (lists, albums, artists, podcasts ...: user/latestlistenedall, its first
 * page), loaded when the view model is made.
 */
class RecentlyListenedViewModel(service: RetrofitInterface) : SectionItemsViewModel<BasicPlaylistItem>() {

    init {
        load(service.getLatestListenedAll(1, PAGE_SIZE)) { basicPlaylistItems(it) }
    }

    companion object {
        private const val PAGE_SIZE = 20

        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer { RecentlyListenedViewModel(RetrofitAPI.getInstance().service) }
        }
    }
}
