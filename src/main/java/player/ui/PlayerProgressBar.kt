/*
 * Draws the player's seek bar in portrait orientation as a slider with elapsed-time and total-time
 * labels. PlayerProgressBar collects progress updates from PlayerStateFlows into local duration
 * and position state and passes them to FizySlider, which reports drags back through callbacks.
 * While a drag is in progress, the tracking flag keeps incoming progress from overwriting the
 * dragged position. When the drag ends, the chosen position is passed to seekTo. Both time labels
 * are rendered through PlayerSeekbarText.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import android.text.format.DateUtils
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.model.shouldForceShuffle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import app.audiobook2.PlayerStateFlows
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Wraps the Material3 Slider with a range of 0 to maxValue. When isEnabled is false, drag
 * callbacks are dropped and the thumb becomes a zero-size spacer, so only the track shows
 * progress.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FizySlider(
    value: Float,
    maxValue: Float,
    isEnabled: Boolean,
    onTracking: (Boolean) -> Unit,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit
) {
    val colors = SliderDefaults.colors(
        thumbColor = AppColors.sliderColor(),
        activeTrackColor = AppColors.sliderColor(),
        inactiveTrackColor = AppColors.sliderColor().copy(alpha = 0.2f)
    )

    // Only used by the thumb; the slider keeps its own default interaction source.
    val interactionSource = remember { MutableInteractionSource() }
    Slider(
        value = value,
        onValueChange = { position ->
            if (isEnabled) {
                // Tracking is reported before every value change, not just the first, so the
                // caller holds back external position updates for the whole drag.
                onTracking(true)
                onValueChange(position)
            }
        },
        valueRange = 0f..maxValue,
        onValueChangeFinished = {
            if (isEnabled) {
                // Order matters here: the finish callback runs while tracking is still true, so
                // the caller seeks to the dragged position before progress updates may move it
                // again.
                onValueChangeFinished()
                onTracking(false)
            }
        },
        thumb = {
            if (isEnabled) {
                // The thumb reuses the track's colors, so both follow AppColors.sliderColor.
                SliderDefaults.Thumb(
                    interactionSource = interactionSource,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(4.dp),
                    colors = colors,
                    enabled = true
                )
            } else {
                Spacer(modifier = Modifier.size(0.dp))
            }
        },
        track = {
            SliderDefaults.Track(
                sliderState = it,
                modifier = Modifier.height(4.dp),
                colors = colors,
                drawStopIndicator = null,
                thumbTrackGapSize = 0.dp
            )
        },
        colors =colors,
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp),
    )
}

/**
 * Draws nothing in landscape, when podcastStateHolder.current reports enabled, or for media whose
 * type extra is 3 outside an ad playback state event.
 */
@Composable
fun PlayerProgressBar(
    mediaMetadata: MediaMetadataCompat?,
    seekTo: (Long) -> Unit,
    items: ImaAdItems? = null
) {
    if (!isLandscape()) {
        if (podcastStateHolder.current.isEnabled()) return

        // Null ad items count as no playback state event.
        val isPlayBackEvent = items?.isPlaybackStateEvent() ?: false

        // Media of type 3 shows no progress bar, except during a playback state event of the ad items.
        if (mediaMetadata?.let {
                // A missing bundle or key reads as 0, so only an explicit type of 3 can hide the
                // bar.
                it.bundle?.getLong(
                    "extra.media.type"
                )?.toInt() ?: 0
            } == 3
            && !isPlayBackEvent) {
            return
        }
        // Times are held as milliseconds in floats. Both start at 0, so before the first update
        // the slider range is 0..0 and both labels read 00:00.
        var duration by remember { mutableFloatStateOf(0f) }
        var position by remember { mutableFloatStateOf(0f) }
        var tracking by remember { mutableStateOf(false) }
        // Seeking is enabled only when there is no metadata, or its shuffle-type extra (0 when
        // absent) fails shouldForceShuffle, and no ad playback state event is active.
        val isEnabled =
            (mediaMetadata == null || !(mediaMetadata.bundle.getLong("extra_media_is_shuffleType", 0).toInt()).shouldForceShuffle()) && !isPlayBackEvent

        // Keyed on Unit, so the collector starts once when the bar enters composition and is
        // cancelled when it leaves. It reads tracking through state, so it sees the current drag
        // status.
        LaunchedEffect(Unit) {
            launch {
                PlayerStateFlows.progress.collectLatest { playerState ->
                    playerState?.let { state ->
                        duration = if (state.totalDuration >= 0) state.totalDuration.toFloat() else 0f
                        if (!tracking) {
                            // It should ONLY update position if there is no user interaction with it.
                            position = if (state.progress >= 0) state.progress.toFloat() else 0f
                        }
                    }
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .padding(16.dp, 10.dp, 16.dp, 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // On release, position is truncated to whole milliseconds, so 12345.9f seeks to 12345.
            FizySlider(
                value = position,
                maxValue = duration,
                isEnabled = isEnabled,
                onTracking = { tracking = it},
                onValueChange = {position = it},
                onValueChangeFinished = {
                    seekTo(position.toLong())
                })
            // Integer division drops the sub-second part: 125999 ms becomes 125 s, shown as 02:05.
            val formattedDuration = remember(duration) {
                DateUtils.formatElapsedTime(duration.toLong() / 1000).toString()
            }

            // Keyed on position, so this label is recomputed on every progress update and every
            // drag step.
            val formattedPosition = remember(position) {
                DateUtils.formatElapsedTime(position.toLong() / 1000).toString()
            }

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                PlayerSeekbarText(formattedPosition)
                PlayerSeekbarText(formattedDuration)
            }
        }
    } else {
        return
    }
}

/**
 * Gives both time labels a shared 12sp style using the theme's seekbar text color and font family.
 */
@Composable
fun PlayerSeekbarText(text: String) {
    Text(
        modifier = Modifier.wrapContentWidth(),
        text = text,
        color = AppColors.seekbarTextColor(),
        fontSize = 12.sp,
        fontFamily = AppTypography.fontFamily(),
        textAlign = TextAlign.Center,
    )
}
