/*
 * Renders a landscape playback progress bar in Compose. The top composable may return early,
 * collects elapsed and total milliseconds from PlayerStateFlows.progress into local state, and
 * passes them to FizyLandscapeSlider and an "elapsed / total" text line. The slider reports drags
 * back through onTracking and onValueChange, which set the dragging flag and the local elapsed
 * value. On release it calls seekTo with the dragged position. While the dragging flag is set, the
 * collector still updates the total but leaves the elapsed value alone, so the thumb follows the
 * finger rather than playback.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import android.text.format.DateUtils
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audiobook2.PlayerStateFlows
import app.theme.AppColors
import app.theme.AppTypography
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.model.shouldForceShuffle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@Composable
fun PlayerLandscapeProgressBar(
    mediaMetadata: MediaMetadataCompat?,
    seekTo: (Long) -> Unit,
    imaAdItems: ImaAdItems? = null
) {
    // Nothing is drawn at all when podcastStateHolder.current.isEnabled() returns true.
    if (podcastStateHolder.current.isEnabled()) return

    val isAd = imaAdItems?.isPlaybackStateEvent() == true
    // The type is read from the metadata bundle as a Long under "extra.media.type"; null metadata
    // or bundle gives 0.
    val mediaMetadataType = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
    // Type 3 hides the bar unless an ad playback event is active, in which case the bar still
    // shows but with a locked slider (see showSlider).
    if (mediaMetadataType == 3 && !isAd) return

    var totalTime by remember { mutableFloatStateOf(0f) }
    var elapsedTime by remember { mutableFloatStateOf(0f) }
    var isDragging by remember { mutableStateOf(false) }

    // The thumb doubles from 20.dp to 40.dp while dragging, and animateDpAsState animates between
    // the two sizes.
    val targetThumbSize =
        if (isDragging) 40.dp
        else 20.dp
    val animatedThumbSize by animateDpAsState(
        targetValue = targetThumbSize
    )

    // The shuffle type is read from the bundle with a default of 0 and passed to
    // shouldForceShuffle; null mediaMetadata yields null, which the == true comparison turns into
    // false.
    val hideSliderForShuffle = mediaMetadata?.let {
        (it.bundle.getLong("extra_media_is_shuffleType", 0L).toInt()).shouldForceShuffle()
    } == true
    // When false, the slider draws no thumb and ignores drags, but the track and the time text
    // still follow progress.
    val showSlider = !hideSliderForShuffle && !isAd

    // Keyed on Unit, the collector starts once when the composable enters composition and runs
    // until it leaves.
    LaunchedEffect(Unit) {
        launch {
            PlayerStateFlows.progress.collectLatest { state ->
                if (state != null) {
                    // Negative values clamp to 0, e.g. a duration of -1 gives 0f, which makes the
                    // slider range 0f..0f.
                    totalTime = if (state.totalDuration >= 0) {
                        state.totalDuration.toFloat()
                    } else {
                        0f
                    }
                    // While the user drags the thumb, incoming progress must not move it
                    if (!isDragging) {
                        elapsedTime = if (state.progress >= 0) {
                            state.progress.toFloat()
                        } else {
                            0f
                        }
                    }
                }
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Drag moves set isDragging and elapsedTime, and release seeks to the last dragged value
        // in milliseconds.
        FizyLandscapeSlider(
            value = elapsedTime,
            maxValue = totalTime,
            isTracking = showSlider,
            onTracking = { isDragging = it },
            onValueChange = { value ->
                elapsedTime = value
            },
            onValueChangeFinished = {
                seekTo(elapsedTime.toLong())
            },
            thumbSize = animatedThumbSize
        )

        // Keyed on elapsedTime, so the string is rebuilt only when the value changes; milliseconds
        // become whole seconds, e.g. 125900 ms gives 125 s and "02:05".
        val currentTimeString = remember(elapsedTime) {
            DateUtils.formatElapsedTime(elapsedTime.toLong() / 1000).toString()
        }
        val totalTimeString = remember(totalTime) {
            DateUtils.formatElapsedTime(totalTime.toLong() / 1000).toString()
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PlayerLandscapeSeekbarText(
                text1 = currentTimeString,
                text2 = totalTimeString
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FizyLandscapeSlider(
    value: Float,
    maxValue: Float,
    isTracking: Boolean,
    onTracking: (Boolean) -> Unit,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    thumbSize: Dp
) {
    val interactionSource = remember { MutableInteractionSource() }
    val colors = SliderDefaults.colors(
        thumbColor = AppColors.thumbColor(),
        activeTrackColor = AppColors.activeTrackColor(),
        inactiveTrackColor = AppColors.thumbColor().copy(alpha = 0.2f)
    )
    // valueRange ends at maxValue, so the thumb sits at value as a share of the total duration.
    Slider(value = value,
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        valueRange = 0f..maxValue,
        onValueChange = { newValue ->
            if (isTracking) {
                // Each move while tracking first flags dragging, then forwards the value; when not
                // tracking, moves are dropped and the slider keeps the caller's value.
                onTracking(true)
                onValueChange(newValue)
            }
        },
        onValueChangeFinished = {
            if (isTracking) {
                // The seek runs before tracking is cleared, so isDragging is still true while
                // seekTo is called and the collector cannot overwrite elapsedTime in between.
                onValueChangeFinished()
                onTracking(false)
            }
        },
        thumb = {
            if (isTracking) {
                // The thumb width follows thumbSize, and the 4.dp padding on every side shrinks
                // the drawn handle inside that width.
                SliderDefaults.Thumb(
                    modifier = Modifier
                        .width(thumbSize)
                        .padding(4.dp),
                    interactionSource = interactionSource,
                    colors = colors,
                    enabled = true
                )
            } else {
                // A zero-width spacer takes the thumb's place, so the track is drawn without a
                // handle.
                Spacer(modifier = Modifier.width(0.dp))
            }
        },
        track = { sliderState ->
            SliderDefaults.Track(
                sliderState = sliderState,
                modifier = Modifier.height(4.dp),
                colors = colors,
                drawStopIndicator = null,
                thumbTrackGapSize = 0.dp
            )
        },
        colors = colors)
}

@Composable
fun PlayerLandscapeSeekbarText(
    text1: String,
    text2: String
) {
    // Joins the two strings as "elapsed / total", e.g. "02:05 / 04:30".
    val streamLoadText = "%s / %s".format(text1, text2)

    Text(modifier = Modifier.wrapContentWidth(),
        text = streamLoadText,
        fontFamily = AppTypography.fontFamily(),
        textAlign = TextAlign.Center,
        style = AppTypography.textStyle(),
        color = AppColors.textColor(),
        fontSize = 12.sp)
}
