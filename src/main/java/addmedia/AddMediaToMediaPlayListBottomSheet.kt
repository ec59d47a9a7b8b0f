/*
 * Shows a Compose screen inside a transparent bottom sheet, where the user searches media and adds
 * items to a playlist. The playlist data comes in through the fragment arguments set by
 * newInstance, and the view model is built from it. Screen actions go through the click bundle,
 * either to the view model or back to the sheet to close it or toggle dragging. View model events
 * are shown as toasts inside the dialog. On dismissal the parent fragment is told whether anything
 * was added.
 */
package addmedia

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.toast.FizyToast
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import popup.TransparentBottomSheetDialog
import app.theme.ComposeTheme
import uievent.ShowTitle

class AddMediaToMediaPlayListBottomSheet : TransparentBottomSheetDialog() {

    interface MediaAddedListener {
        fun onNewMediaAdded(mediaAdded: Boolean)
    }

    /**
     * Read lazily from arguments and null when the sheet was created without newInstance; the view
     * model factory then throws on first access because of the non-null assertion.
     */
    private val mediaPlaylistData by lazy { arguments?.getParcelable<MediaPlaylistData>(KEY_MEDIA_PLAYLIST_DATA) }

    private val viewModel by viewModels<PlaylistSearchViewModel> {
        PlaylistSearchViewModel.Factory.createViewModel(
            requireContext(), mediaPlaylistData!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle rather than when the
            // view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {

                    // remember keeps one click bundle across recompositions, so the screen
                    // receives the same lambdas each time.
                    val combinedAddMediaClicks = remember {
                        CombinedAddMediaToMediaPlayListClicks(
                            close = this@AddMediaToMediaPlayListBottomSheet::dismissDialog,
                            setDialogDraggable = this@AddMediaToMediaPlayListBottomSheet::setDraggable,
                            onAddMediaItemClick = viewModel::addMediaToPlayList,
                            onSearchKeyChanged = viewModel::onSearchKeyChanged,
                            loadMore = viewModel::loadMore,
                        )
                    }
                    AddMediaToMediaPlayListScreen(
                        viewModel,
                        combinedAddMediaClicks,
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports before calling super, on every dismissal path, including dismissDialog.
        notifyParentMediaAdded()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // collectLatest cancels handling of an earlier event when a newer one arrives; only
            // ShowTitle events produce output.
            viewModel.eventFlow.collectLatest { uiEvent ->
                when (uiEvent) {
                    is ShowTitle -> {
                        // Shown in the dialog's window so the message appears with the sheet; the
                        // added item's name fills the string argument.
                        FizyToast.Builder().setMessage(getString(R.string.media_added_to_media_playlist_, uiEvent.name))
                            .build().showInDialog(dialog)
                    }
                }
            }
        }
    }

    // Tells the parent fragment, if it listens, whether any media was added
    private fun notifyParentMediaAdded() {
        (parentFragment as? MediaAddedListener)?.onNewMediaAdded(viewModel.hasMediaAdded())
    }

    private fun dismissDialog() {
        // Allowing state loss lets close run even after the fragment state has been saved.
        dismissAllowingStateLoss()
    }
    companion object {
        internal const val KEY_MEDIA_PLAYLIST_DATA = "mediaPlaylistData"

        fun newInstance(mediaPlaylistData: MediaPlaylistData) = AddMediaToMediaPlayListBottomSheet().apply {
            arguments = bundleOf(KEY_MEDIA_PLAYLIST_DATA to mediaPlaylistData)
        }
    }
}
