/*
 * A fragment that hosts a Compose screen for creating or editing a media playlist, built from the
 * MediaPlaylistData passed in its arguments. Compose callbacks go either to the view model or to
 * fragment methods that open bottom sheets, show toasts, publish fragment results under
 * "create_media_playlist" or "update_media_playlist" and close the screen. Back presses are
 * intercepted: while there are unconfirmed changes, the view model is asked to show its
 * changed-data prompt instead of leaving. The permission requester must be assigned in onCreate
 * before the view model is first read, because the view model factory takes it.
 */
package com.sysabex.gncplay.view.fragment.mymusic.base

import addmedia.AddMediaToMediaPlayListBottomSheet
import android.Manifest
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import edit.playlist.EditMediaPlayListItemsBottomSheet
import app.playlist7.CombinedMediaPlayListClicks
import mediaplaylist.createAndUpdateMediaPlayListScreen
import app.theme.ComposeTheme
import app.toast.AppToast
import com.sysabex.gncplay.transition.ToolbarOptions
import kotlin.jvm.JvmStatic

class CreateAndUpdateMediaPlayListFragment :
    BaseScreenFragment(),
    EditMediaPlayListItemsBottomSheet.OnMediaPlaylistItemsUpdatedListener,
    AddMediaToMediaPlayListBottomSheet.MediaAddedListener {
    /**
     * Read lazily from the arguments under the key that newInstance writes; it is null if the key
     * is missing or holds another Parcelable type, and the !! uses below then throw a
     * NullPointerException.
     */
    private val mediaPlaylistData: MediaPlaylistData? by lazy {
        arguments?.getParcelable<Parcelable>("mediaPlaylistData") as? MediaPlaylistData
    }
    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    private lateinit var fizyPermissionHelper: PermissionRequester
    override fun sendAnalytics() {
    }

    /**
     * The factory lambda runs on first access, so fizyPermissionHelper must already be assigned
     * and mediaPlaylistData must be non-null; otherwise this throws
     * UninitializedPropertyAccessException or NullPointerException.
     */
    val viewModel: MediaPlaylistViewModel by viewModels {
        MediaPlaylistViewModel.provideFactory(
            requireContext(),
            fizyPermissionHelper,
            mediaPlaylistData!!
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before anything else in onCreate, so any later callback that touches viewModel
        // finds the lateinit field set.
        fizyPermissionHelper = PermissionRequester(
            this,
            requireActivity(), Manifest.permission.CAMERA
        )
        super.onCreate(savedInstanceState)
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.let {
                    // The first back press with changes shows the prompt, and later presses do the
                    // same until isChanged becomes true, which onDismissClick does through
                    // setChanged(true); only then does back leave the screen.
                    if (it.hasChanges && !it.isChanged) {
                        it.setShowMediaPlaylistDataChanged(true)
                    } else {
                        // The callback disables itself first, so it no longer intercepts back
                        // presses once the screen is leaving.
                        isEnabled = false
                        back()
                    }
                }
            }
        }
        // Registering with the fragment as lifecycle owner removes the callback when the fragment
        // is destroyed, so it never outlives this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // remember keeps one click object across recompositions; its lambdas reach the
                    // fragment and the view model through the fragment reference at call time.
                    val clicks = remember {
                        CombinedMediaPlayListClicks(
                            onBackClick = { back() },
                            onSaveClick = { viewModel.save(it) },
                            setCroppedBitmap = { viewModel.setCroppedBitmap(it) },
                            takeCameraPhoto = { viewModel.takePicture() },
                            onCreated = { onMediaPlayListCreated(it) },
                            onUpdated = { onMediaPlaylistUpdated() },
                            onAddMediaClick = { onAddMediaClick() },
                            onEditMediaItemsClick = { onEditMediaItemsClick() },
                            showMediaPlaylistDataStateChanged = { viewModel.setShowMediaPlaylistDataChanged(it) },
                            onDismissClick = { onDismissClick() },
                            showCreateProfilePopUp = { showCreateProfilePopUp() },
                            onDeleteImageClick = { viewModel.deleteMediaPlaylistImage() },
                            imageDeleted = { onImageDeleted(it) }
                        )
                    }
                    createAndUpdateMediaPlayListScreen(
                        combinedMediaPlayListsViewModel = viewModel,
                        clicks = clicks
                    )
                }
            }
        }
    }

    /** Shows the message over the parent dialog if there is one, otherwise over the activity. */
    private fun showMessage(messageResId: Int) {
        // resources and requireActivity would throw once the fragment is no longer attached, so a
        // late callback shows nothing.
        if (isAdded && !isDetached) {
            val message = resources.getString(messageResId)
            val appToast = AppToast.Builder().setMessage(message).build()
            val parent = parentFragment
            if (parent is DialogFragment) {
                appToast.showInDialog(parent.dialog)
            } else {
                appToast.showInActivity(requireActivity())
            }
        }
    }

    private fun onAddMediaClick() {
        val addMediaToMediaPlayListBottomSheet =
            AddMediaToMediaPlayListBottomSheet.newInstance(mediaPlaylistData!!)
        addMediaToMediaPlayListBottomSheet.showIn(childFragmentManager)
    }

    /**
     * Marking the data as changed also satisfies the back callback's check, so a back press that
     * arrives during dismissal is not turned into a prompt.
     */
    private fun onDismissClick() {
        viewModel.setChanged(true)
        back()
    }

    private fun onEditMediaItemsClick() {
        val editMediaPlayListItemsBottomSheet =
            EditMediaPlayListItemsBottomSheet.create(mediaPlaylistData!!)
        editMediaPlayListItemsBottomSheet.showIn(childFragmentManager)
    }

    private fun onImageDeleted(isDeleted: Boolean) {
        if (isDeleted) {
            showMessage(R.string.media_playlist_delete_image_msg)
            setFragmentResult(
                "update_media_playlist",
                bundleOf("is_media_playlist_updated" to true)
            )
        } else showMessage(R.string.general_error)
    }

    /**
     * Posts the new playlist's id to the parent, then closes the screen through the same path as
     * dismissal.
     */
    private fun onMediaPlayListCreated(mediaPlaylistId: String) {
        showMessage(R.string.new_media_playlist_created_msg)
        setFragmentResult(
            "create_media_playlist",
            bundleOf("media_playlist_id" to mediaPlaylistId)
        )
        onDismissClick()
    }

    /**
     * Posts an update flag of true and then closes the screen, unlike the bottom sheet callbacks
     * below, which leave it open.
     */
    private fun onMediaPlaylistUpdated() {
        showMessage(R.string.media_playlist_updated_)
        setFragmentResult(
            "update_media_playlist",
            bundleOf("is_media_playlist_updated" to true)
        )
        onDismissClick()
    }

    private fun showCreateProfilePopUp() {
        (activity as? BaseActivity)?.showCreateProfile()
    }

    /**
     * The toast is shown without the isAdded check that showMessage makes, so requireActivity
     * throws if the fragment has been detached; the result flag is true only while the fragment is
     * attached.
     */
    override fun onMediaPlaylistItemsUpdated() {
        AppToast.Builder().setMessage(getString(R.string.media_playlist_updated_)).build()
            .showInActivity(requireActivity())
        setFragmentResult(
            "update_media_playlist",
            bundleOf("is_media_playlist_updated" to isAdded)
        )
    }

    /**
     * Passes the bottom sheet's flag through unchanged, so the parent may receive false under the
     * same result key.
     */
    override fun onNewMediaAdded(isMediaAdded: Boolean) {
        setFragmentResult(
            "update_media_playlist",
            bundleOf("is_media_playlist_updated" to isMediaAdded)
        )
    }

    companion object {

        /**
         * Writes the playlist under the same "mediaPlaylistData" key that the lazy property reads.
         */
        @JvmStatic
        fun newInstance(mediaPlaylistData: MediaPlaylistData) =
            CreateAndUpdateMediaPlayListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "mediaPlaylistData",
                        mediaPlaylistData
                    )
                }
            }
    }
}
