package mediaplaylist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.playlist7.CombinedMediaPlayListClicks
import app.playlist7.CreateAndUpdateMediaPlayListScreen
import app.toast.FizyToast
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistViewModel

/**
 * The create/edit screen of a song or video list with its outcomes wired: a created list, a saved
 * one, a removed cover and a public list without a profile go to [clicks]; a failed save shows the
 * general error.
 */
@Composable
fun createAndUpdateMediaPlayListScreen(
    combinedMediaPlayListsViewModel: MediaPlaylistViewModel,
    clicks: CombinedMediaPlayListClicks,
) {
    val viewModel = combinedMediaPlayListsViewModel
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                is MediaPlaylistViewModel.Event.Created -> clicks.onCreated(event.mediaPlaylistId)
                is MediaPlaylistViewModel.Event.Updated -> clicks.onUpdated()
                is MediaPlaylistViewModel.Event.ImageDeleted -> clicks.imageDeleted(event.isDeleted)
                is MediaPlaylistViewModel.Event.ProfileRequired -> clicks.showCreateProfilePopUp()
                is MediaPlaylistViewModel.Event.Failed -> FizyToast.showResource(R.string.general_error)
            }
        }
    }
    CreateAndUpdateMediaPlayListScreen(viewModel, clicks)
}
