/*
 * Shows the playback settings screen as Compose content inside a fragment and routes its
 * callbacks. Switch toggles and crossfade changes go to PlaybackSettingsViewModel, while back
 * presses and item clicks are handled in the fragment, where the equalizer item opens the audio
 * effect panel. While the view exists, the fragment collects the view model's event flow and
 * answers ChangeExplicitPrefState by calling changeExplicitState.
 */
package com.sysabex.gncplay.account.playback

import app.theme.ComposeTheme
import app.audiobook2.AudioEffectController
import app.playbacksettings.CombinedPlaybackSettingsItemsClick
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.view.fragment.base.MediaBaseFragment
import com.sysabex.gncplay.transition.ToolbarOptions
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import uievent.ChangeExplicitPrefState

class PlaybackSettingsFragment : MediaBaseFragment() {

    /**
     * The view model is created lazily on first access through a factory that calls
     * requireContext, so the first access must happen while the fragment is attached.
     */
    val viewModel by viewModels<PlaybackSettingsViewModel> {
        PlaybackSettingsViewModel.createFactory(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // on onDestroyView even when the fragment instance survives.
            setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ComposeTheme {
                    // remember keeps one click holder across recompositions, so the callbacks are
                    // not rebuilt on every recomposition.
                    val buttonClicks = remember {
                        CombinedPlaybackSettingsItemsClick(
                            onBackClick = {
                                back()
                            },
                            onSwitchClick = {
                                viewModel.onItemToggled(it)
                            },
                            onItemClick = {
                                onItemClick(it)
                            },
                            onProgressChanged = {
                                viewModel.setCrossFadeDuration(it)
                            }
                        )
                    }
                    PlaybackSettingsScreen(
                        viewModel = viewModel,
                        combinedClicks = buttonClicks,
                    )
                }
            }
        }
        return composeView
    }

    fun onItemClick(itemId: String) {
        // Only the equalizer item id is matched; any other id falls through and does nothing.
        when (itemId) {
            "equalizer_playback_settings_item_id" -> openEqualizerSettings()
        }
    }

    private fun openEqualizerSettings() {
        // Only open the panel while attached to a live activity
        if (context != null && isAdded && !isDetached) {
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing && !currentActivity.isDestroyed) {
                val audioEffectController = AudioEffectController.getInstance()
                audioEffectController.openControlPanel(currentActivity)
            }
        }
    }

    override fun getToolbarOptions(): ToolbarOptions {
        return ToolbarOptions.getDefaultOptions()
    }

    override fun sendAnalytics() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle scope stops when the view is destroyed, and
        // collectLatest cancels unfinished handling of an event when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collectLatest {
                // Every event other than ChangeExplicitPrefState is ignored.
                when (it) {
                    ChangeExplicitPrefState -> {
                        changeExplicitState()
                    }
                    else -> {}
                }
            }
        }
    }
}
