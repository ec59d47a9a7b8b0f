/*
 * Builds SongListDetailViewModel for a ViewModelProvider. It wires a context-based ContextStrings
 * into the repository and the media source, and adds a remote service, a preference-backed state
 * holder and shared singletons. All dependencies are created once per factory instance and reused
 * by every create call.
 */
package app.ui.playlistdetail

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysabex.gncplay.manager.IOManager
import app.playlist4.PlaylistRepositoryImpl
import app.playlists.ContextStrings
import app.prefs.PreferenceStorage
import app.radio.prefs.PreferenceStore
import app.repository.PlaylistRemoteService
import com.sysabex.gncplay.auto.mediasource.MediaDataSourceFactory
import com.sysabex.gncplay.util.ActionDispatcherHolder
import com.sysabex.gncplay.util.AppValueStoreAdapter
import com.sysabex.gncplay.util.StateHolder
import logging2.LoggerHolder

class PlaylistViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * One ContextStrings instance is shared by the playlist repository and the media source
     * factory.
     */
    private val database: ContextStrings = ContextStrings(context)
    private val songListViewState = PlaylistRemoteService()
    private val playlistRepository = PlaylistRepositoryImpl(database)
    private val mediaSource = MediaDataSourceFactory(database)

    private val appValueStore: PreferenceStore = PreferenceStorage.getInstance().mediaCache

    /**
     * Wraps the preference media cache so that the view model sees it as a StateHolder.
     */
    private val valueStore: StateHolder = AppValueStoreAdapter(appValueStore)

    /**
     * modelClass is not consulted, so callers must request SongListDetailViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SongListDetailViewModel(
            mContext = context,
            playListRepository = songListViewState,
            songListRepository = playlistRepository,
            mediaSourceCreator = mediaSource,
            userLocalProperties = valueStore,
            ioManager = IOManager.getInstance(),
            logger = LoggerHolder.logger,
            broadcastSender = ActionDispatcherHolder.actionDispatcher
        ) as T
    }
}
