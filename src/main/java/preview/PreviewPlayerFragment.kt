/*
 * Shows a preview of one media item in a bottom sheet built with Compose. The companion's show
 * packs the item into the fragment arguments, which lazily feed the view-model factory. On view
 * creation the fragment records whether the main media session was playing, sends a show event,
 * starts observing the player state and renders PreviewPlayerContent from the view model's flows.
 * The observer dismisses the sheet when playback ends and restarts the main player on stop if it
 * had been playing. Four lambdas route UI actions to the view model, analytics and navigation.
 */
package preview

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.model.base.BaseMedia
import app.preview.media.PlayerState
import player.preview.composeui.PreviewPlayerContent
import app.theme.ComposeTheme
import kotlinx.coroutines.launch

class PreviewPlayerFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, baseMedia: BaseMedia) {
            val previewPlayerFragment = PreviewPlayerFragment()
            // The "base_media" key must match the one read by baseMedia.
            val bundle = bundleOf(Pair("base_media", baseMedia))
            previewPlayerFragment.arguments = bundle
            previewPlayerFragment.show(fragmentManager, "PreviewPlayerFragment")
        }
    }

    /**
     * Set in onCreateView before the state observer starts, so a STOPPED state is judged against
     * the main player's state when the sheet opened.
     */
    private var isMainPlayerPlaying: Boolean = false

    private val baseMedia: BaseMedia by lazy {
        // Throws if the fragment was created without show, because the argument is then absent;
        // the first read happens in onCreateView or in the view-model factory.
        arguments?.getParcelable<BaseMedia>("base_media")!!
    }

    /**
     * Scoped to this fragment, so the view model and its flows last as long as the sheet, across
     * recreation of its view.
     */
    private val viewModel: PreviewViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { PreviewViewModelFactory(baseMedia, requireContext(), lifecycleScope) }
    )

    /**
     * Yields null when there is no activity or the activity has no media controller, so callers
     * use safe calls and then do nothing.
     */
    private fun getTransportControls() =
        activity?.let { MediaControllerCompat.getMediaController(it)?.transportControls }

    fun observePlayerState() {
        lifecycleScope.launch {
            // ENDED closes the sheet; every state other than ENDED and STOPPED is ignored.
            viewModel.playerState.collect { state ->
                when (state) {
                    PlayerState.ENDED -> {
                        dismiss()
                    }

                    PlayerState.STOPPED -> {
                        // Resume the main player if it was playing when the preview opened
                        if (isMainPlayerPlaying)
                            getTransportControls()?.play()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun dismiss() {
        // The state-loss variant lets dismiss run from collectors and callbacks even after the
        // activity has saved its state.
        dismissAllowingStateLoss()
    }

    fun getPlaybackState(): PlaybackStateCompat? =
        activity?.let {
            MediaControllerCompat.getMediaController(it)?.playbackState
        }

    override fun getTheme(): Int = R.style.FizyBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val playbackState = getPlaybackState()
        // A null playback state, as when there is no controller, counts as not playing.
        isMainPlayerPlaying = playbackState?.state == PlaybackStateCompat.STATE_PLAYING

        AnalyticsManagerV1.sendPreviewPlayerShowEvent(baseMedia)
        observePlayerState()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view leaves the window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
            )
            setContent {
                ComposeTheme {
                    // The media item is read once and remembered, so later changes in the view
                    // model do not reach this UI.
                    val mediaState = remember { mutableStateOf(viewModel.getMediaItem()) }
                    val progress by viewModel.progress.collectAsState()
                    val playerState by viewModel.playerState.collectAsState()
                    val isLoading by viewModel.isFavorite.collectAsState()
                    PreviewPlayerContent(
                        mediaState.value,
                        progress,
                        playerState,
                        isLoading,
                        playOrStop,
                        callPremium,
                        gotoShuffleUrl,
                        addOrRemoveFavorite
                    )
                }
            }
        }

    }

    private val playOrStop: () -> Unit = {
        viewModel.togglePlayPause()
    }

    /**
     * Closes the sheet, logs the premium event, then opens the listening popup with the fragment's
     * context.
     */
    private val callPremium: () -> Unit = {
        dismiss()
        AnalyticsManagerV1.sendPreviewPlayerPremiumEvent(baseMedia)
        PopupDialogs.navigateToListening(requireContext())
    }

    private val gotoShuffleUrl: () -> Unit = {
        viewModel.requestShuffleUrl { url ->
            // The view model outlives a rotated sheet; a detached sheet can neither dismiss nor navigate.
            if (!isAdded) return@requestShuffleUrl
            dismiss()
            AnalyticsManagerV1.sendPreviewPlayerMixPlaylistEvent(baseMedia)
            (activity as MainActivity?)?.navigateToUrl(url, false)
        }
    }

    private val addOrRemoveFavorite: () -> Unit = {
        viewModel.toggleFavorite()
    }
}
