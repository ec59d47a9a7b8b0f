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
import androidx.compose.material.Text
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
import app.timeline.isPersonalSummary
import app.timeline.statusBarHeight
import app.timeline.timelineContent
import app.timeline.timelineScreen
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController

@Composable
fun TopAlbumsScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit
) {
    // Counts the album rows revealed so far, and only ever grows by one. It starts at zero, so
    // tapping the first row reveals it.
    var selectedIndex by remember { mutableStateOf(0) }
    val allItemShown by remember {
        derivedStateOf {
            // This is true once every listed row has been tapped. The list is capped at five, and
            // an empty or null list makes this true at once, so the share button shows
            // immediately.
            selectedIndex == (uiState.item?.topAlbumList?.take(5) ?: listOf()).size
        }
    }

    // These hold the outer box size in pixels from layout. The background image is stretched to
    // this size, which is zero on the first frame.
    var boxHeight by remember { mutableIntStateOf(0) }
    var boxWidth by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .timelineScreen()
            .background(AppColors.backgroundColor())
            .onGloballyPositioned { coordinates ->
                boxHeight = coordinates.size.height
                boxWidth = coordinates.size.width
            }
    ) {
        // Only this box is captured. The share button is drawn in the outer box, so it never
        // appears in the captured image, and the bottom padding sits outside the capture.
        Box(
            modifier = Modifier
                .timelineContent()
                .padding(bottom = 70.dp)
                .capturable(captureController)
                .background(AppColors.backgroundColor())
                .fillMaxSize()
        ) {
            val backgroundImage = ImageBitmap.imageResource(R.drawable.tl_bg_albums)
            val statusBarOffset = statusBarHeight()
            // The background image is shifted up by the status bar height and stretched over the whole screen
            Canvas(modifier = Modifier.fillMaxSize()) {
                translate(top = -statusBarOffset.toFloat()) {
                    drawImage(backgroundImage, dstSize = IntSize(boxWidth, boxHeight))
                }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.contentBackground)
                ) {
                    Spacer(modifier = Modifier.height(85.dp))
                    Text(
                        text = stringResource(
                            if (isPersonalSummary(uiState)) R.string.timeline_album_screen_personal_text
                            else R.string.timeline_album_screen_general_text
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.textColor(),
                        fontSize = 20.sp,
                        fontFamily = AppFonts.timelineFont,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    var columnHeight by remember { mutableIntStateOf(0) }
                    var columnWidth by remember { mutableIntStateOf(0) }
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .onGloballyPositioned { layoutCoordinates ->
                                columnHeight = layoutCoordinates.size.height
                                columnWidth = layoutCoordinates.size.width
                            }
                    ) {
                        val density = LocalDensity.current
                        // Each of the five album rows takes a fifth of the column height
                        val itemHeight by remember {
                            // Integer division drops the remainder, so a 1003 px column gives 200
                            // px rows.
                            derivedStateOf { with(density) { (columnHeight / 5).toDp() } }
                        }
                        // Both sizes stay zero until the first layout pass reports them, so no
                        // rows are composed before then.
                        if (itemHeight > 0.dp && columnWidth > 0) {
                            (uiState.item?.topAlbumList?.take(5) ?: listOf()).forEachIndexed { index, album ->
                                TopAlbumItem(index, album, itemHeight, columnWidth) {
                                    // Only a tap on the next unrevealed row advances the count, so
                                    // rows reveal strictly in order. Taps on other rows are
                                    // ignored.
                                    if (index == selectedIndex) {
                                        selectedIndex = index + 1
                                    }
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        }
        // The share button appears only after all rows have been revealed.
        if (allItemShown) {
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
