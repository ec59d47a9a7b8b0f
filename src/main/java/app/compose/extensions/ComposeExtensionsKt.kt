/*
 * Composable helpers that turn app-wide state into UI. The three playing-state helpers collect the
 * shared PlayerStateFlows.playerState inside a LaunchedEffect keyed on the receiver item and the
 * callback, so a new item or callback restarts collection; they report through the callback
 * instead of returning state. OfflineIcon draws download progress from a per-title flow,
 * rememberLifecycleEvent exposes the latest lifecycle event as state, and AutoResizedText shrinks
 * its font over repeated layout passes and stays hidden until it fits.
 */
package app.compose.extensions

import app.theme.AppColors
import app.theme.AppTypography
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.audiobook2.PlayerStateFlows
import app.audiobook2.isPlayingOrBuffering
import app.compose.toolbar.ContentItem
import app.compose.toolbar.TimedContentItem
import app.download3.DownloadStateRepositoryImpl
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ContentItem<*>.isPlaying(playingStateChange: (isPlaying: Boolean) -> Unit) {
    LaunchedEffect(key1 = this, key2 = playingStateChange) {
        // collectLatest cancels the callback for an older state when a newer one arrives; a null
        // state never matches, so it reports false.
        PlayerStateFlows.playerState.collectLatest { state ->
            playingStateChange(state?.mediaId == title)
        }
    }
}

@Composable
fun TimedContentItem<*>.isPlaying(playingStateChange: (isPlaying: Boolean) -> Unit) {
    // Unlike the ContentItem version, a matching but paused item reports false here.
    LaunchedEffect(key1 = this, key2 = playingStateChange) {
        PlayerStateFlows.playerState.collectLatest { state ->
            playingStateChange(state?.mediaId == title && state?.isPlayingOrBuffering() == true)
        }
    }
}

@Composable
fun ContentItem<*>.isPlayingNow(playingStateChange: (isPlaying: Boolean) -> Unit) {
    // Same check as the TimedContentItem version, applied to any ContentItem.
    LaunchedEffect(key1 = this, key2 = playingStateChange) {
        PlayerStateFlows.playerState.collectLatest { state ->
            playingStateChange(state?.mediaId == title && state?.isPlayingOrBuffering() == true)
        }
    }
}

@Composable
fun OfflineIcon(item: ContentItem<*>) {
    // Keyed on the title, so the repository is asked for a flow again only when the title changes.
    val state =
        remember(item.title) {
            DownloadStateRepositoryImpl.getRepository().getFlow(item.title)
        }.collectAsState()

    // A progress of -1 or lower draws nothing at all.
    if (state.value.progress > -1) {

        val offlineIconColor = AppColors.offlineIconColor()
        val modifier = Modifier
            .padding(start = 8.dp, end = 8.dp)
            .size(14.dp)

        Canvas(modifier = modifier) {
            // filled sector shows the download progress, the ring marks the icon bounds
            drawArc(color = offlineIconColor, startAngle = 0f,
                sweepAngle = state.value.sweepAngle, useCenter = true)
            // Half the smaller side keeps the ring inside the 14dp square.
            drawCircle(color = offlineIconColor, radius = size.minDimension / 2,
                style = Stroke(width = 1f)
            )
        }
    }
}

@Composable
fun rememberLifecycleEvent(lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current): Event {
    // Holds ON_ANY only until the observer is added, since the lifecycle then delivers events up
    // to its current state.
    var state by remember { mutableStateOf(Event.ON_ANY) }

    // If `lifecycleOwner` changes, dispose and reset the effect
    DisposableEffect(lifecycleOwner) {
        // Create an observer that records the latest lifecycle event
        val observer = LifecycleEventObserver { _, event ->
            state = event
        }

        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Reading the state here makes callers recompose on each new event.
    return state
}

@Composable
fun AutoResizedText(
    text: String,
    modifier: Modifier = Modifier,
    maxFontSize: TextUnit = 24.sp,
    minFontSize: TextUnit = 12.sp,
    maxLines: Int = 1,
    color: Color = AppColors.textColor,
    textAlign: TextAlign = TextAlign.Start,
    fontFamily: FontFamily = AppTypography.fontFamily
) {
    // Starts at the largest size and only shrinks while this composable stays in the composition.
    var textSize by remember { mutableStateOf(maxFontSize) }
    var shouldDraw by remember { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (shouldDraw) drawContent() },
        // Do not draw the content if not needed otherwise we see the initial larger font copied stacked up
        color = color,
        fontSize = textSize,
        fontFamily = fontFamily,
        textAlign = textAlign,
        softWrap = false,
        maxLines = maxLines,
        onTextLayout = {
            if (it.hasVisualOverflow && (minFontSize < textSize)) {
                // Each overflowing layout multiplies the size by 0.9 and triggers another layout,
                // e.g. 24sp, 21.6sp, 19.44sp. The check runs before the multiply, so the final
                // size can fall just under the minimum (13sp becomes 11.7sp). Once that size is
                // reached, the next layout sets shouldDraw even if the text still overflows.
                textSize *= 0.9
            } else {
                // we are good, allow drawing now
                shouldDraw = true
            }
        },
        style = AppTypography.textStyle
    )
}
