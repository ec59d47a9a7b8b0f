/*
 * Hosts the mood discovery screen in Compose and turns its item taps and view model events into
 * navigation. The camera permission helper is created in onCreate, and the view model factory
 * reads it on first access, so viewModel must not be touched before onCreate. Taps on moods either
 * ask the view model to open the mood meter or load a playlist. Events from the view model,
 * collected while the view exists, open the main screen or show the mood meter dialog.
 */
package com.sysabex.gncplay.view.fragment.discovery.moods

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import theme.ComposeHost
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.util.PermissionRequester
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.fragment.base.BaseFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.playlistDetail.NewSongListDetailFragment
import com.sysabex.model.Mood
import com.sysabex.model.Playlist
import io.MoodsScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import discovery.compose.FizySectionItem

class DiscoverMoodsFragment : BaseFragment() {

    /**
     * Must be assigned before viewModel is first read, or the factory throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fizyPermissionHelper: PermissionRequester

    /**
     * Created lazily on first access, which is when the factory runs and reads
     * fizyPermissionHelper.
     */
    val viewModel: MoodsViewModel by viewModels {
        MoodsViewModel.provideFactory(fizyPermissionHelper)
    }

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    /**
     * Items whose payload is not a Mood are ignored, as are moods of any type other than 1 or 2.
     */
    private val onClickSectionItem: (FizySectionItem<*>) -> Unit = { sectionItem ->
        (sectionItem.item as? Mood)?.let { mood ->
            // Type 1 opens the mood meter, type 2 opens the mood's playlist
            when (mood.type) {
                1 -> viewModel.openMoodMeter()
                2 -> loadMoodPlaylist(mood)
                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the field is already set for any later read of
        // viewModel.
        fizyPermissionHelper = PermissionRequester(
            this,
            requireActivity(),
            Manifest.permission.CAMERA
        )
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window or is released from a
            // pooling container, not only when the fragment view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                ComposeHost {
                    MoodsScreen(
                        viewModel = viewModel,
                        onClickSectionItem = onClickSectionItem
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This collects on the view's lifecycle scope, so collection lasts
        // until the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an earlier event when a newer one arrives, but
            // both branches here finish without suspending.
            viewModel.events.collectLatest { event ->
                when (event) {
                    is MoodsEvent.OpenMain -> (activity as MainActivity).openMainScreen()
                    is MoodsEvent.ShowMoodMeterDialog -> {
                        // The "MoodMeter" tag lets this dialog be found in the fragment manager.
                        CustomDialogFragment.Builder()
                            .setMode(11)
                            .build()
                            .show(requireFragmentManager(), "MoodMeter")
                    }
                }
            }
        }
    }

    private fun loadMoodPlaylist(mood: Mood) {
        // The result arrives through the callback. A playlist with a songCount of 0 or less opens
        // nothing. Otherwise the detail screen is added on top with TransactionType.ADD.
        viewModel.loadPlaylist(mood) { playlist ->
            if (playlist.songCount > 0) {
                FragmentConfig.Builder(context)
                    .setFragment(
                        NewSongListDetailFragment.getInstance(
                            playlist.id,
                            false,
                            "",
                            mood.name,
                            "",
                            ""
                        )
                    )
                    .setTransactionType(TransactionType.ADD)
                    .build()
                    .also(::showFragment)
            }
        }
    }

    override fun sendAnalytics() {
    }

    /**
     * Lets callers outside the screen make the same view model call as tapping a type 1 mood.
     */
    fun showMoodMeter() {
        viewModel.openMoodMeter()
    }


    companion object {
        @JvmStatic
        fun newInstance(): DiscoverMoodsFragment {
            return DiscoverMoodsFragment()
        }
    }

    interface PlaylistCallback {
        fun onPlaylistChosen(playlist: Playlist?, moodName: String?)
    }
}
