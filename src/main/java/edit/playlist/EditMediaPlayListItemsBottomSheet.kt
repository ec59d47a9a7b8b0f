/*
 * Shows a playlist's items in a Compose bottom sheet where the user can reorder them by dragging
 * or remove several at once in a selection mode. Every UI action is bundled into one clicks object
 * that forwards to the view model, which holds the list state. Results come back as events on the
 * view model's event flow. Success notifies the parent and closes the sheet, a failure shows an
 * error and leaves it open, and no change just closes it. Both back and close go through one
 * check, so unsaved reordering is never dropped silently.
 */
package edit.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.mymusic.base.MediaPlaylistData
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.toast.FizyToast
import popup.TransparentBottomSheetDialog
import app.theme.ComposeTheme
import uievent.FailureEvent
import uievent.NoChangeEvent
import uievent.SuccessEvent

/**
 * Playlist döküman sıralamasını drag-and-drop ile veya çoklu seçim mode'u ile düzenleyen bottom
 * sheet. Compose ile çizer; parent fragment [OnMediaPlaylistItemsUpdatedListener] implement ediyorsa
 * kaydetme başarıda callback üzerinden haber verir.
 */
class EditMediaPlayListItemsBottomSheet : TransparentBottomSheetDialog() {

    /**
     * Null when the sheet was not built through create, because nothing else puts this key into
     * the arguments.
     */
    private val mediaPlaylistData: MediaPlaylistData? by lazy {
        arguments?.getParcelable(KEY_MEDIA_PLAYLIST_DATA)
    }
    /**
     * The !! means the sheet must be created with create: the first access to viewModel throws if
     * the playlist data is missing.
     */
    private val viewModel: PlaylistEditViewModel by viewModels {
        PlaylistEditViewModel.factory.create(requireContext(), mediaPlaylistData!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so the UI does not
        // outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ComposeTheme {
                // remember keeps one clicks instance across recompositions, so the screen gets
                // stable lambdas instead of new ones each time.
                val clicks = remember {
                    CombinedEditMediaPlayListItemsClicks(
                        close = { dismissDialog() },
                        controlAndClose = { controlAndClose() },
                        save = { viewModel.save() },
                        setDialogDraggable = { isDraggable ->
                            setDraggable(isDraggable)
                        },
                        moveItem = { from, to -> viewModel.moveItem(from, to) },
                        canDragOver = { draggedOver, dragging ->
                            viewModel.canDragOver(draggedOver, dragging)
                        },
                        addOrRemoveSelectedMedia = { item -> viewModel.addOrRemoveSelectedMedia(item) },
                        clearSelectedMedias = { viewModel.clearSelectedMedias() },
                        removeSelectedMedias = { viewModel.removeSelectedMedias() },
                        showMediaListStateChanged = { editMode -> viewModel.showMediaListStateChanged(editMode) },
                    )
                }

                EditMediaPlayListItemsScreen(
                    viewModel = viewModel,
                    combinedClicks = clicks,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? ComponentDialog)?.onBackPressedDispatcher?.addCallback {
            controlAndClose()
        }

        lifecycleScope.launch {
            // collectLatest cancels handling of an earlier event if a newer one arrives before it
            // finishes.
            viewModel.eventFlow.collectLatest { event ->
                when (event) {
                    is SuccessEvent -> {
                        (parentFragment as? OnMediaPlaylistItemsUpdatedListener)
                            ?.onMediaPlaylistItemsUpdated()
                        // Closes only after the parent, if it implements the listener, has been
                        // told to refresh.
                        dismissDialog()
                    }
                    is FailureEvent -> {
                        // The sheet stays open on failure, so the user can retry saving without
                        // losing the reordered list.
                        FizyToast.Builder()
                            .setMessage(getString(R.string.general_error))
                            .build()
                            .showInDialog(dialog)
                    }
                    is NoChangeEvent -> dismissDialog()
                    else -> {}
                }
            }
        }
    }

    private fun controlAndClose() {
        // When the order has changed, the sheet switches to its changed-state view instead of
        // closing, which lets the user decide about saving.
        if (viewModel.hasOrderChanged()) {
            viewModel.showMediaListStateChanged(true)
        } else {
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        // Allowing state loss avoids an exception when a save result arrives after the host has
        // saved its instance state.
        dismissAllowingStateLoss()
    }

    interface OnMediaPlaylistItemsUpdatedListener {
        fun onMediaPlaylistItemsUpdated()
    }

    companion object {
        private const val KEY_MEDIA_PLAYLIST_DATA = "mediaPlaylistData"

        fun create(mediaPlaylistData: MediaPlaylistData) = EditMediaPlayListItemsBottomSheet().apply {
            // Storing the data in the arguments bundle keeps it available when the fragment is
            // recreated.
            arguments = bundleOf(KEY_MEDIA_PLAYLIST_DATA to mediaPlaylistData)
        }
    }
}
