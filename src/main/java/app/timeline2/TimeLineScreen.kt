/*
 * Shows one page of the timeline full screen, with a progress indicator drawn over it.
 * TimeLineBody collects currentItem, visibility and playing from the view model and picks one
 * composable for each state type. Every screen that can be shared gets the same capture controller
 * and the same onLoadBitmap callback. A share tap captures that screen's composable, turns it into
 * an Android bitmap and passes it to combinedClicks.onClickShare with the current item's
 * screenName.
 */
package app.timeline2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidBitmap
import app.timeline.fixedInsetsState
import dev.shreyaspatil.capturable.controller.rememberCaptureController
import app.theme.screenBackgroundColor
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimeLineViewModel
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant01
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant02
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant03
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant04
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant05
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant06
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant07
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant08
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant09
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant10
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant11
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant12
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiStateVariant13
import kotlinx.coroutines.launch

@Composable
fun TimeLineScreen(viewModel: TimeLineViewModel, combinedClicks: CombinedTimeLineClicks) {
    // Publish the system bar paddings to the rest of the screen
    fixedInsetsState.current.setY(
        WindowInsets.statusBars.asPaddingValues().calculateTopPadding().value
    )
    // setX receives the bottom padding of the navigation bar, not a horizontal inset. Both values
    // are passed as the raw float of a Dp and are written again on every recomposition.
    fixedInsetsState.current.setX(
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding().value
    )

    // Children are drawn in order, so the progress indicator sits on top of the body.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor())
    ) {
        TimeLineBody(
            viewModel = viewModel,
            combinedClicks = combinedClicks,
        )

        TimeLineProgressIndicator(
            viewModel = viewModel,
            combinedClicks = combinedClicks,
        )
    }
}

@Composable
fun TimeLineBody(
    viewModel: TimeLineViewModel,
    combinedClicks: CombinedTimeLineClicks,
) {
    // One controller is remembered for the whole body and handed to each screen that can be
    // shared, so captureAsync captures whichever of those screens is showing.
    val imageLoader = rememberCaptureController()
    val scope = rememberCoroutineScope()
    val currentItem by viewModel.currentItem.collectAsState()
    // The coroutine runs in the composition's scope, so a capture still in progress is cancelled
    // when TimeLineBody leaves the composition.
    val onLoadBitmap: () -> Unit = {
        scope.launch {
            val deferred = imageLoader.captureAsync()
            try {
                val imageResult = deferred.await()
                val bitmap = imageResult.asAndroidBitmap()
                // currentItem is read when this line runs, after the capture, not when the tap
                // happened. A null item passes a null screenName.
                combinedClicks.onClickShare(bitmap, currentItem.item?.screenName)
            } catch (e: Exception) {
                // Sharing is skipped when the capture fails
            }
        }
    }

    val visibility by viewModel.visibility.collectAsState()
    val visibilitybuttonState by viewModel.playing.collectAsState()
    val exoPlayer = viewModel.exoPlayer

    // A state type not listed here falls to the empty else branch and shows nothing. Variants 10
    // and 12 share SummaryMessageScreen, and 11 and 13 share TimeLineSummaryScreen. The intro and
    // summary-message screens get the player instead of the capture controller, and Variant04 gets
    // the playing state and the add-playlist click.
    when (val value = currentItem) {
        is TimelineUiStateVariant01 -> showIntroFirstScreen(exoPlayer, visibility)
        is TimelineUiStateVariant02 -> showIntroThirdScreen(exoPlayer, visibility)
        is TimelineUiStateVariant06 -> TopArtistScreen(value, imageLoader, onLoadBitmap)
        is TimelineUiStateVariant09 -> TopPodcastScreen(value, imageLoader, onLoadBitmap)
        is TimelineUiStateVariant05 -> TopAlbumsScreen(value, imageLoader, onLoadBitmap)
        is TimelineUiStateVariant04 -> TimeLinePlayListAddedScreen(
            value,
            visibilitybuttonState,
            combinedClicks.onAddPlaylistClick
        )

        is TimelineUiStateVariant07 -> TopPlayListScreen(value, imageLoader, onLoadBitmap)
        is TimelineUiStateVariant08 -> TopSongsScreen(value, imageLoader, onLoadBitmap)
        is TimelineUiStateVariant03 -> MoodTopGenresScreen(value, imageLoader, onLoadBitmap)
        is TimelineUiStateVariant10 -> SummaryMessageScreen(value, exoPlayer)
        is TimelineUiStateVariant11 -> TimeLineSummaryScreen(value, imageLoader, onLoadBitmap)
        is TimelineUiStateVariant12 -> SummaryMessageScreen(value, exoPlayer)
        is TimelineUiStateVariant13 -> TimeLineSummaryScreen(value, imageLoader, onLoadBitmap)
        else -> {}
    }
}
