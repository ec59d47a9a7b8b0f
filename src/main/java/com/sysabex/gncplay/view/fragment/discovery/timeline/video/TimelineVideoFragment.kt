/*
 * Hosts a Compose screen that plays one artist video inside a parent DialogFragment. Artist and
 * video values come from the arguments bundle that newInstance builds. The view model owns a
 * VideoPlayerManager, and onCreate asks it to load the URL only when its player holds no item yet.
 * onCreateView then draws TimelineVideoScreen from the view model's progress, playback-state and
 * playing flows. It also passes the player itself and callbacks that toggle playback, close the
 * dialog or open the artist page.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.timeline.video.TimelineVideoScreen
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.activity.base.BaseActivity
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.ToolbarOptions
import com.sysabex.gncplay.transition.TransactionType
import app.theme.ComposeTheme
import kotlin.jvm.JvmStatic

class TimelineVideoFragment : MediaBaseFragment() {
    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()

    /**
     * Read from the arguments on first use; a missing bundle or key gives 0, and the artist page
     * would then be opened with "0".
     */
    private val artistId by lazy { arguments?.getLong("artistId", 0L) ?: 0L }
    /**
     * A missing name or image falls back to an empty string instead of null, so the screen always
     * gets a String.
     */
    private val artistName by lazy { arguments?.getString("artistName") ?: "" }
    private val artistImage by lazy { arguments?.getString("artistImage") ?: "" }
    private val videoUrl by lazy { arguments?.getString("videoUrl") ?: "" }


    /**
     * The player manager gets the application context, so it does not hold on to the activity, and
     * this fragment's lifecycleScope.
     */
    private val viewModel: TimeLineVideoViewModel by viewModels {
        val context = requireContext()
        TimeLineVideoViewModel.createViewModelFactory(
            timeLineVideoPlayer = VideoPlayerManager(context.applicationContext, lifecycleScope)
        )
    }

    /**
     * This fragment must sit inside a DialogFragment; with any other parent the cast throws when
     * the callback runs.
     */
    private val dismissFragment: () -> Unit = {
        (parentFragment as DialogFragment).dismiss()
    }

    // Opens the artist page, then closes the hosting dialog
    private val artistClick: () -> Unit = {
        val fragmentConfig = FragmentConfig.FragmentTransactionBuilder(requireContext())
            .setFragment(ArtistMainFragment.newInstance(artistId.toString(), artistName))
            .setTransactionType(TransactionType.ADD)
            .build()
        (context as BaseActivity).showFragment(fragmentConfig)
        (parentFragment as DialogFragment).dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance(containerName: String, artistId: Long, artistName: String, artistImage: String, videourl:String): TimelineVideoFragment {
            // The arguments are set before the fragment is attached, so the lazy properties above
            // can read them later; the keys here must match the ones those properties read.
            return TimelineVideoFragment().apply {
                arguments = bundleOf(
                    "containerName" to containerName,
                    "artistId" to artistId,
                    "artistName" to artistName,
                    "artistImage" to artistImage,
                    "videoUrl" to videourl
                )
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading here rather than in onCreateView means recreating only the view does not reload
        // the video; after a configuration change the retained view model's player already holds it.
        if (viewModel.getExoPlayer().currentMediaItem == null) viewModel.loadVideo(videoUrl)
    }

    override fun sendAnalytics() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        sendAnalytics()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, so it
            // does not outlive the view that holds it.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // Each collectAsState stays subscribed while this composition lives and
                    // recomposes the screen whenever the view model emits a new value.
                    val progress by viewModel.progress.collectAsState()
                    val state by viewModel.playbackState.collectAsState()
                    val isPlaying by viewModel.isPlaying.collectAsState()

                    // The screen gets the same ExoPlayer the view model keeps, so a recreated view
                    // shows the player that went on playing.
                    TimelineVideoScreen(
                        exoPlayer = viewModel.getExoPlayer(),
                        progress = progress,
                        state = state,
                        isPlaying = isPlaying,
                        artistImage = FizyUtils.getCodedValue(artistImage, 320),
                        artistName = artistName,
                        dismiss = dismissFragment,
                        artistClick = artistClick,

                        playPause = viewModel::togglePlayPause
                    )
                }
            }
        }
    }
}
