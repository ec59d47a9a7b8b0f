/*
 * Looks up a music container by its menu key, asks for the first page of its playlists and shows
 * them in a sheet. loadPlaylist runs in a coroutine on the given scope. It searches two container
 * lists, builds the request and collects only the first result into PlaylistCollector. The
 * collector drops results that carry no list, then moves to the main thread to build the fragment
 * config and pass it to the listener. The repository and use case are built lazily and reused by
 * every later call.
 */
package app.discover

import android.content.Context
import app.album.NavigationController
import app.compose.toolbar.ItemDisplayType
import app.extensions.getAllContainerDetails
import app.extensions.getContainerKey2
import app.extensions.getLocalizedTitle
import app.extensions.getMusicContainerItems
import app.media2.ContainerPlaylistUseCase
import app.repository.MusicContentRepository
import com.sysabex.api.getData
import com.sysabex.gncplay.view.fragment.discovery.main.DiscoverMoreFragment
import com.sysabex.model.ContainerPlaylistResult
import com.sysabex.model.api.ContainerConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import app.usecase.Result

class PlaylistLoader(
    scope: CoroutineScope,
    context: Context?
) : ScopedContextHolder(scope, context) {

    val apiClient by lazy { MusicContentRepository() }

    /**
     * Built on first use around apiClient, so both fields are created together on the first load.
     */
    val playlistRepository by lazy { ContainerPlaylistUseCase(apiClient) }

    // Finds the container by its menu key and opens the first page of its playlists in a sheet.
    fun loadPlaylist(containerName: String, tag: String?, listener: NavigationController.NavigationListener?) {
        scope.launch {
            // find returns the first match, so a key present in both lists resolves to the
            // getAllContainerDetails entry; no match ends the coroutine silently with no sheet and
            // no callback.
            val container = (getAllContainerDetails() + getMusicContainerItems())
                .find { it.menuKey == containerName } ?: return@launch
            val containerKey = container.getContainerKey2()
            val title = container.getLocalizedTitle()
            // take(1) stops collection after the first emission, so one call opens at most one
            // sheet even if the use case emits again.
            val flow = playlistRepository(
                ContainerPlaylistUseCase.Params(
                    cacheKey = "", key = containerKey, page = 1, limit = 50
                )
            ).take(1)

            flow.collect(PlaylistCollector(this@PlaylistLoader, containerKey, title, listener, tag))
        }
    }

    private class PlaylistCollector(
        private val loader: PlaylistLoader, private val containerKey: String,
        private val title: String, private val listener: NavigationController.NavigationListener?,
        private val tag: String?
    ) : FlowCollector<Result<ContainerPlaylistResult>> {
        override suspend fun emit(result: Result<ContainerPlaylistResult>) = collectPlaylists(result)

        suspend fun collectPlaylists(result: Result<ContainerPlaylistResult>) {
            // A missing result or a null list returns here, so nothing is shown and the listener
            // is never called.
            val data = result.getData()?.list ?: return

            // The fragment is built and shown on the main thread, because the flow may emit on a
            // background dispatcher.
            loader.runOnMainThread {
                val fragmentConfig =
                    FragmentConfig.Builder(loader.context)
                        .setFragment(
                            DiscoverMoreFragment.getInstance(
                                ContainerConstants.TOPIA_PLAYLIST.key,
                                containerKey,
                                title,
                                data,
                                title,
                                -1,
                                ItemDisplayType.SQUARE
                            )
                        )
                        .setKeepState(true)
                        .setTransactionType(TransactionType.ADD)
                        .build()
                // With a null listener the request still runs but no sheet appears.
                listener?.showSheet(fragmentConfig, tag)
            }
        }
    }
}
