package app.timeline2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import capture.ScreenCaptureController
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import dev.shreyaspatil.capturable.capturable
import summary.backgroundTopOffset
import summary.isPersonal
import summary.timelineContent
import summary.timelineScreen
import theme.backgroundColor
import theme.overlayColor
import theme.textColor
import theme.timelineFontFamily

/**
 * Top Artists screen content.
 */
@Composable
fun TopArtistScreen(
    uiState: TimelineUiState,
    captureController: ScreenCaptureController,
    onCaptureClick: () -> Unit
) {
    // Number of artist items whose animation has already finished, in order
    val shownArtistCount = remember { mutableStateOf(0) }
    val allArtistsShown by remember {
        derivedStateOf {
            // Only the first five artists count. With a null summary or no artists this is 0 == 0,
            // so the share button appears at once.
            shownArtistCount.value == (uiState.summary?.artists?.take(5) ?: emptyList()).size
        }
    }
    var containerWidth by remember { mutableIntStateOf(0) }
    var containerHeight by remember { mutableIntStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .timelineScreen()
            .background(backgroundColor())
            .onGloballyPositioned {
                // The container size feeds the background draw size. Until the first layout pass
                // both values are 0.
                containerWidth = it.size.width
                containerHeight = it.size.height
            }
    ) {
        // Only this box is captured. The share button sits in the outer box, so it never appears
        // in the captured image.
        Box(
            modifier = Modifier
                .timelineContent()
                .padding(bottom = 70.dp)
                .capturable(captureController)
                .background(backgroundColor())
                .fillMaxSize()
        ) {
            val backgroundImage = ImageBitmap.imageResource(R.drawable.tl_bg_artists)
            val topOffset = backgroundTopOffset()
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Shift the background up so it lines up with the outer container
                translate(top = -topOffset.toFloat()) {
                    drawImage(backgroundImage, dstSize = IntSize(containerHeight, containerWidth))
                }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(overlayColor)
                ) {
                    Spacer(modifier = Modifier.height(85.dp))
                    Text(
                        text = stringResource(
                            if (isPersonal(uiState)) R.string.timeline_artist_screen_personal_text
                            else R.string.timeline_artist_screen_general_text
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = textColor(),
                        fontSize = 20.sp,
                        fontFamily = timelineFontFamily,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    var listWidth by remember { mutableIntStateOf(0) }
                    var listHeight by remember { mutableIntStateOf(0) }
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .onGloballyPositioned { layoutCoordinates ->
                                listWidth = layoutCoordinates.size.width
                                // This height is passed to every item. It stays 0 until the
                                // weighted column is measured, which keeps the items hidden.
                                listHeight = layoutCoordinates.size.height
                            }
                    ) {
                        val density = LocalDensity.current
                        val itemSize by remember {
                            // Each item is one fifth of the measured list width. For example, 1080
                            // px / 5 = 216 px, converted to dp with the density read at the first
                            // composition. Integer division drops any remainder.
                            derivedStateOf { with(density) { (listWidth / 5).toDp() } }
                        }
                        // Items are laid out only once the list area has been measured
                        if (itemSize > 0.dp && listHeight > 0) {
                            (uiState.summary?.artists?.take(5) ?: emptyList()).forEachIndexed { index, artist ->
                                val onAnimationEnd: (Float) -> Unit = remember(index) {
                                    { _: Float ->
                                        if (index == shownArtistCount.value) {
                                            shownArtistCount.value = index + 1
                                        }
                                    }
                                }
                                TimeLineArtistItem(index, itemSize, listHeight, artist, onAnimationEnd)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        }
        // The share button appears after every artist item has been shown
        if (allArtistsShown) {
            // The share button is aligned to the bottom of the outer box, below the capturable
            // area's 70 dp bottom padding.
            timelineShareButton(
                Modifier
                    .padding(bottom = 35.dp)
                    .align(Alignment.BottomCenter),
                true,
                onCaptureClick
            )
        }
    }
}
