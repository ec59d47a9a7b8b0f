/*
 * Turns capability, settings and player-state flows into UI callbacks for view models, presenters
 * and fragments. View-model and presenter extensions collect in the owner's scope and forward each
 * capability. The fragment helpers rerun a callback on settings changes while the view is started.
 * They also route play taps and keep the shuffle button's playing state in step with the player.
 */
@file:JvmName("CapabilityFlowsKt")

package app.playlists

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.album.AlbumSongsPresenter
import app.album.BaseDetailViewModel
import app.album.PromoBannerViewModel
import app.audiobook2.PlayerStateFlows
import app.audiobook2.isPlayingOrBuffering
import app.extensions.isSecondaryItemActive
import app.media.AppLog
import app.media3.PlaylistPlayPauseState
import app.user.UserSettingsStore
import capability.CapabilityManager
import com.sysabex.gncplay.base.capability.data.FeatureCapability
import com.sysabex.gncplay.util.ApiCallback
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.BaseScreenFragment
import com.sysabex.model.api.ApiResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.usecase.Result
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume


/**
 * Calls function once synchronously, then again on each later emission, giving NOT_AVAILABLE
 * whenever isSecondaryItemActive() is false at that moment.
 */
fun PromoBannerViewModel.observeFeatureCapability(function: (capability: FeatureCapability) -> Unit) {
    if (isSecondaryItemActive()) {
        val currentCapability = CapabilityManager.instance.getGracePeriodCapability()
        function(currentCapability)
    } else {
        function(FeatureCapability.NOT_AVAILABLE)
    }

    // drop(1) discards the flow's first emission, so the first call to function comes from the
    // synchronous read above. The catch only logs, so after an error the flow completes and no
    // further updates arrive.
    scope.launch {
        CapabilityManager.instance
            .getGracePeriodFlow()
            .catch { AppLog.logThrowable(it) }
            .drop(1)
            .collect { capability ->
                if (isSecondaryItemActive()) {
                    function(capability)
                } else {
                    function(FeatureCapability.NOT_AVAILABLE)
                }
            }
    }
}

/**
 * Unlike observeFeatureCapability, nothing is sent before the flow emits, and every offline
 * capability is forwarded unfiltered.
 */
fun BaseDetailViewModel.observeAppFeatureCapability(function: (capability: FeatureCapability) -> Unit) {
    scope.launch {
        CapabilityManager.instance
            .getOfflineCapabilityFlow()
            .catch { AppLog.logThrowable(it) }
            .collect { capability ->
                function(capability)
            }
    }
}

fun AlbumSongsPresenter.observeMediaFeatureCapability(function: (capability: FeatureCapability) -> Unit) {
    scope.launch {
        CapabilityManager.instance
            .getOfflineCapabilityFlow()
            .catch { AppLog.logThrowable(it) }
            .collect { capability ->
                function(capability)
            }
    }
}

// Mevcut BaseScreenFragment içinde kullanmak için
fun BaseScreenFragment.whenViewStarted(callback: () -> Unit) {
    this.lifecycleScope.launch {
        // Collection restarts whenever the view reaches STARTED and is cancelled when it stops.
        // viewLifecycleOwner must exist, so call this only while the fragment has a view.
        this@whenViewStarted.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UserSettingsStore.getInstance().stateFlow.collectLatest {
                // Skips the callback if a settings emission arrives while the fragment is detached
                // or has no context.
                if (this@whenViewStarted.context != null && this@whenViewStarted.isAdded && !this@whenViewStarted.isDetached) {
                    callback()
                }
            }
        }
    }

}

fun ArtistMainFragment.playOrInvoke(playlistPauseState: PlaylistPlayPauseState, callback: () -> Unit) {
    // Takes the playPause path only when all three checks hold. For example, playlistId "A" with
    // player parentId "A" toggles playback, while a null player state falls through to callback.
    if (CapabilityManager.instance.isForceShuffle &&
        playlistPauseState.shouldForceShuffle &&
        playlistPauseState.playlistId == PlayerStateFlows.playerState.value?.parentId
    ) {
        playPause()
    } else {
        callback()
    }
}

fun ArtistMainFragment.syncPlayingState(playlistPauseState: PlaylistPlayPauseState) {
    viewLifecycleOwner.lifecycleScope.launch {
        PlayerStateFlows.playerState.collect { metaData ->
            if (CapabilityManager.instance.isForceShuffle && playlistPauseState.shouldForceShuffle) {
                // Shows playing only while this playlist is the player's parent and is playing or
                // buffering, so switching to other media clears the button.
                val isPlaying = metaData?.parentId == playlistPauseState.playlistId && metaData.isPlayingOrBuffering()
                binder.shufflePlayButton.setPlaying(isPlaying)
            }
        }
    }
}
