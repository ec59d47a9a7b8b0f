/*
 * Shows a bottom sheet with a Compose screen where the user adds one media item to playlists or
 * removes it. The item comes from the fragment arguments and is used to build the view model
 * through its factory, so the sheet must be created with newInstance. The screen's clicks go to
 * view model methods through one CombinedAddMediaClicks object. Once the view exists, the sheet
 * listens to the view model's events and closes itself on Pause or Play2.
 */
package addtoplaylist

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysabex.model.base.BaseMedia
import kotlinx.coroutines.launch
import popup.TransparentBottomSheetDialog
import app.theme.ComposeTheme
import uievent.Pause
import uievent.Play2

class AddMediaToPlayListsBottomSheet : TransparentBottomSheetDialog() {

    companion object {
        /**
         * Stores the media under the same "media" key that the media property reads. Without this
         * argument, the first access to viewModel fails.
         */
        fun newInstance(baseMedia: BaseMedia) = AddMediaToPlayListsBottomSheet().apply {
            arguments =
                bundleOf(
                    "media" to baseMedia
                )
        }
    }

    interface DismissListener {
        fun onDismissRequested()
    }

    var listener: DismissListener? = null


    // =========================
    // region: Arguments
    // =========================
    val media by lazy {
        // The safe cast gives null when the stored Parcelable is not a BaseMedia. The viewModel
        // factory then throws on media!!.
        requireArguments().getParcelable<Parcelable>("media") as? BaseMedia
    }
    // endregion


    // =========================
    // region: ViewModel
    // =========================
    val viewModel: AddToPlaylistViewModel by viewModels {
        AddToPlaylistViewModel.Factory.createFactory(
            requireContext(),
            media!!
        )
    }
    // endregion


    // =========================
    // region: UI helpers
    // =========================
    private fun expandBottomSheet() {
        // Does nothing when no dialog exists. A failed cast or a missing sheet view throws, and
        // the catch swallows it, so the sheet keeps its current state.
        dialog?.let { dlg ->
            try {
                val bsDialog = dlg as BottomSheetDialog
                val sheet = bsDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Sets the peek height to the sheet's current height, so the peek state still
                // shows the whole sheet. skipCollapsed makes a drag down skip the collapsed state.
                behavior.peekHeight = sheet.height
                behavior.skipCollapsed = true
            } catch (e: Exception) {
            }
        }
    }

    private fun setFullVisibility() {
        expandBottomSheet()
    }
    // endregion


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the lifecycle of the view tree that holds this
            // ComposeView is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // remember keeps one CombinedAddMediaClicks across recompositions, so its
                    // callbacks are not rebuilt each time.
                    val clicks = remember {
                        CombinedAddMediaClicks(
                            addOrRemoveExistMedia = viewModel::addOrRemoveExistMedia,
                            addOrRemoveNotExistMedia = viewModel::addOrRemoveNotExistMedia,
                            setDialogDraggable = ::setDraggable,
                            createNewPlayList = viewModel::createNewPlaylist,
                            setCreateNewPlayListAvailability = viewModel::setCreateNewPlayListAvailability,
                            onCompleteClick = viewModel::updateMedia,
                            makeItFullyVisible = ::setFullVisibility,
                        )
                    }
                    AddMediaToPlayListsScreen(
                        viewModel = viewModel,
                        combinedAddMediaClicks = clicks
                    )
                }
            }
        }
    }


    // =========================
    // region: Events
    // =========================
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in the fragment's lifecycleScope, not the view's, and collects events until that
        // scope is cancelled.
        lifecycleScope.launch {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is Pause -> {
                        // Only Pause notifies the listener, and it does so before dismissing.
                        // dismissAllowingStateLoss still works after the state has been saved.
                        listener?.onDismissRequested()
                        dismissAllowingStateLoss()
                    }

                    is Play2 -> {
                        dismissAllowingStateLoss()
                    }

                    else -> {}
                }
            }
        }
    }
    // endregion
}
