/*
 * Loads the user's song radios once, at creation. The service's call and a mapper from the
 * returned playlists to section items are handed to the inherited load. The mapper reads its
 * strings through the given resolver.
 */
package com.sysabex.gncplay.view.fragment.discovery.userspecialsongradios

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
 * The song radios made for the user (user/specialradios/song), loaded when the view model is made.
 */
class UserSpecialSongRadiosViewModel(
    service: RetrofitInterface,
    resourceProvider: ResourceProvider,
) : SectionItemsViewModel<Playlist>() {

    init {
        load(service.getUserSpecialSongRadios()) { playlistItems(it, resourceProvider) }
    }

    companion object {
        /**
         * Pairs the app's singleton service with a string resolver on the given context.
         */
        fun provideFactory(context: Context): ViewModelProvider.Factory = viewModelFactory {
            initializer { UserSpecialSongRadiosViewModel(RetrofitAPI.getInstance().service, StringResolver(context)) }
        }
    }
}
