/*
 * Builds the recognition screen's view model with everything it needs. One string source on the
 * application context, one song API and one likes repository are shared across the use cases that
 * take them. Each of the two playlist use cases gets its own playlist repository. The recognition
 * manager runs in the scope handed to the factory and gets the token from the cached menu, or an
 * empty string when there is no menu.
 */
package com.sysabex.gncplay.view.fragment.lansafen

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lansafen.LansaFenViewModel
import app.menu.cache.MenuCache
import app.media2.ContainsMediaUseCase
import app.media2.FastSearchUseCase3
import app.media2.FavoriteMediaCheckUseCase
import app.media2.FavoriteMediaCountUseCase
import app.media2.FavoriteMediaToggleUseCase
import app.media2.MediaLookupUseCase
import app.media2.ShuffleUrlUseCase
import app.media2.SongDetailUseCase
import app.media2.SongListUseCase
import app.playlist4.PlaylistRepositoryImpl
import app.playlists.ContextStrings
import app.repository.LikeRepositoryImpl
import app.repository.SearchRepository2
import app.repository.SongApi
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import kotlinx.coroutines.CoroutineScope
import recognition.LansaFenManager

/**
 * Builds the "what is playing" view model with the app's repositories; recognition runs in the
 * fragment's scope, with the service token the menu gives (the search banner that opens the screen
 * shows only when there is one: AppConditions.hasMenuTitle).
 */
class ViewModelFactory(
    private val context: Context,
    private val scope: CoroutineScope,
) : ViewModelProvider.Factory {

    /**
     * The requested class is not checked: whatever class is asked for, a LansaFenViewModel is
     * returned and cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Because the string source is built on the application context, it does not hold the
        // caller's context.
        val strings = ContextStrings(context.applicationContext)
        val songs = SongApi()
        val likes = LikeRepositoryImpl()
        return LansaFenViewModel(
            getSongsFromISRCSUseCase = SongListUseCase(songs),
            songFavoriteStatusUseCase = FavoriteMediaCountUseCase(likes),
            addSongFavoriteUseCase = FavoriteMediaCheckUseCase(likes),
            removeSongFavoriteUseCase = FavoriteMediaToggleUseCase(likes),
            addSongToLansaFenListUseCase = ContainsMediaUseCase(PlaylistRepositoryImpl(strings)),
            getCustomPlaylistInfoUseCase = MediaLookupUseCase(PlaylistRepositoryImpl(strings)),
            getShuffleUrlUseCase = ShuffleUrlUseCase(songs),
            getSearchSongsUseCase = FastSearchUseCase3(SearchRepository2()),
            getSongInfoUseCae = SongDetailUseCase(songs),
            lansaFenManager = LansaFenManager(scope, MenuCache.getInstance().getMenu()?.shazamToken.orEmpty()),
            mediaSourceCreator = MediaDataSourceFactory(strings),
        ) as T
    }
}
