/*
 * Builds the popular playlists section once, when the view model is made. It asks the service for
 * page 1 of the POPULAR_PLAYLISTS container with PAGE_SIZE items. That call goes to the inherited
 * load, together with a mapper from the answer's list to playlist section items. The factory wires
 * in the app's singleton service and a string resolver on the given context.
 */
package com.sysabex.gncplay.view.fragment.discovery.mostpopular

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.toolbar.playlistItems
import app.playlists.StringResolver
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.Playlist
import com.sysabex.model.api.ContainerConstants
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.SectionItemsViewModel

/**
 * The popular playlists' section (the container POPULAR_PLAYLISTS, its first page), loaded when the view model is made.
 */
class SelectedForYouViewModel(
    service: RetrofitInterface,
    resourceProvider: ResourceProvider,
) : SectionItemsViewModel<Playlist>() {

    init {
        // A null list in the answer maps to an empty item list, so the mapper does not fail on it.
        load(service.getPlaylistContainer(ContainerConstants.POPULAR_PLAYLISTS.key, 1, PAGE_SIZE)) {
            playlistItems(it.list.orEmpty(), resourceProvider)
        }
    }

    object Factory {
        fun create(context: Context): ViewModelProvider.Factory = viewModelFactory {
            initializer { SelectedForYouViewModel(RetrofitAPI.getInstance().service, StringResolver(context)) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
