/*
 * Builds the playlist detail view model from collaborators that are created once per factory.
 * These are string lookup from the context, remote and local playlist repositories, a media source
 * factory, and a state holder over the preference media cache. Every create call yields a
 * VideoPlaylistDetailViewModel cast to T, sharing those same instances.
 */
package app.playlist.detail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.manager.IOManager
import logging2.LoggerHolder
import app.playlists.ContextStrings
import app.prefs.PreferenceStorage
import app.repository.PlaylistRemoteRepository
import app.videoplaylist.VideoPlaylistRepository
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.util.AppValueStoreAdapter
import com.sysabex.gncplay.util.StateHolder

class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    private val appAppStore = ContextStrings(context)
    private val remoteApi = PlaylistRemoteRepository()
    private val playlistRepository = VideoPlaylistRepository(appAppStore)
    private val mediaSourceFactory = MediaDataSourceFactory(appAppStore)
    /**
     * Read when the factory is constructed, so the preference singleton must already be set up by
     * then.
     */
    private val appValueStore = PreferenceStorage.getInstance().mediaCache
    private val requestInterceptor: StateHolder = AppValueStoreAdapter(appValueStore)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VideoPlaylistDetailViewModel(
            context,
            remoteApi,
            playlistRepository,
            mediaSourceFactory,
            requestInterceptor,
            IOManager.getInstance(),
            LoggerHolder.logger
        ) as T

    }
}
