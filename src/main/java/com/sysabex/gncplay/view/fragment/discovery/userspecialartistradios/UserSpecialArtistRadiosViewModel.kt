/*
 * Loads the radios of the artists the user follows once, when the view model is made. The service
 * call goes to the inherited load, with a mapper that turns the returned playlists into section
 * items and resolves strings through the given resolver.
 */
package com.sysabex.gncplay.view.fragment.discovery.userspecialartistradios

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.compose.toolbar.playlistItems
import app.playlists.StringResolver
import com.sysabex.controller.api.RetrofitInterface
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.model.Playlist
import com.sysabex.model.api.RetrofitAPI
import discovery.sections.SectionItemsViewModel

/**
 * The radios of the artists the user follows (user/specialradios/artist), loaded when the view model is made.
 */
class UserSpecialArtistRadiosViewModel(
    service: RetrofitInterface,
    resourceProvider: ResourceProvider,
) : SectionItemsViewModel<Playlist>() {

    init {
        load(service.getUserSpecialArtistRadios()) { playlistItems(it, resourceProvider) }
    }

    companion object {
        /**
         * Builds the view model with the app's singleton service and a string resolver on the
         * context passed in.
         */
        fun provide(context: Context): ViewModelProvider.Factory = viewModelFactory {
            initializer { UserSpecialArtistRadiosViewModel(RetrofitAPI.getInstance().service, StringResolver(context)) }
        }
    }
}
