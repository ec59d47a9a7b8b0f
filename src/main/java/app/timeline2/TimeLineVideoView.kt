/*
 * Shows the given ExoPlayer's video in an inflated PlayerView that stays fully transparent until
 * the player is really playing. A Player.Listener, attached for as long as the composable is
 * shown, updates an isPlaying flag. A derived state maps that flag to 1f or 0f, and the
 * AndroidView's alpha modifier reads the result.
 */
package app.timeline2

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.sysabex.gncplay.R

@OptIn
@Composable
fun TimeLineVideoView(exoPlayer: ExoPlayer) {
    // Starts false and changes only in listener callbacks. So the view stays invisible until the
    // first callback, even if the player is already playing when this composable appears.
    val isPlaying: MutableState<Boolean> = remember { mutableStateOf(false) }
    val isPlayingInt: State<Float> = remember {
        derivedStateOf {
            if (isPlaying.value) 1f else 0f
        }
    }

    // The listener is added once, on first composition. It is removed on dispose, so the player
    // keeps no reference to this state afterwards.
    DisposableEffect(Unit) {
        val listener = object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                updatePlayingFlag()
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                updatePlayingFlag()
            }

            // Both callbacks recompute the same flag. It is true only when the player is playing
            // and in STATE_READY, so pausing or buffering sets alpha back to 0.
            fun updatePlayingFlag() {
                isPlaying.value =
                    exoPlayer.isPlaying && (exoPlayer.playbackState == Player.STATE_READY)
            }
        }

        exoPlayer.addListener(listener)

        onDispose {
            exoPlayer.removeListener(listener)
        }
    }

    val context = LocalContext.current

    // The factory runs once. It hides and disables the controls, zooms the video to fill the view
    // and crop the overflow, and binds the view to the player at full size.
    AndroidView(
        factory = {
            (LayoutInflater.from(context)
                .inflate(R.layout.timeline_video_player_view, null, false) as PlayerView)
                .apply {
                    hideController()
                    useController = false
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    player = exoPlayer
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
        },
        modifier = Modifier
            .fillMaxSize()
            .alpha(
                alpha = isPlayingInt.value
            )
    )

}
