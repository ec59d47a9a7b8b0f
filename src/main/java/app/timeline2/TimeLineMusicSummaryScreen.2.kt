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
import app.timeline.applyFixedTimelineBarsPadding
import app.timeline.applyTimelineStatusBarsPadding
import app.timeline.getStatusBarHeight
import app.timeline.hasCarouselTimeline
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import premium.offer.AppColors
import premium.offer.AppTypography

// Top playlist section of the timeline music summary: a capturable area with the
// background image, the title and up to five playlist rows, plus a share button
// that appears once every row has been shown.
@Composable
fun TopPlayListScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit,
) {
    // Number of rows that have finished so far. It also decides which row may advance next.
    val selectedPlayListIndex = remember { mutableStateOf(0) }
    var containerHeight by remember { mutableIntStateOf(0) }
    var containerWidth by remember { mutableIntStateOf(0) }
    // True once every shown row has advanced the index. With no playlists the count is 0, which
    // equals the starting index, so the share button shows at once.
    val isAllShown by remember {
        derivedStateOf {
            val playLists = uiState.getItem()?.topPlayLists ?: emptyList()
            val count = playLists.take(5).size
            selectedPlayListIndex.value == count
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .applyFixedTimelineBarsPadding()
            .background(AppColors.screenBackground())
            .onGloballyPositioned { coordinates ->
                containerHeight = coordinates.size.height
                // Both stay 0 until the first layout pass, so the first frame draws the image at
                // zero size.
                containerWidth = coordinates.size.width
            },
    ) {
        Box(
            modifier = Modifier
                .applyTimelineStatusBarsPadding()
                .padding(bottom = 70.dp)
                .capturable(captureController)
                .background(AppColors.screenBackground())
                .fillMaxSize(),
        ) {
            // Background image, shifted up by the status bar height
            val bgImage = ImageBitmap.imageResource(R.drawable.tl_bg_playlist)
            val topInset = getStatusBarHeight()
            Canvas(
                modifier = Modifier.fillMaxSize(),
            ) {
                // The capturable box starts below the status bar, so the image is drawn up by the
                // inset. It is scaled to the outer container size, which keeps it lined up with
                // the full screen.
                translate(0f, -topInset.toFloat()) {
                    drawImage(
                        bgImage,
                        dstSize = IntSize(containerWidth, containerHeight),
                    )
                }
            }
            Box(
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.overlay()),
                ) {
                    // Title
                    Spacer(modifier = Modifier.height(85.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(
                            id = if (hasCarouselTimeline(uiState)) {
                                R.string.timeline_playlist_screen_playlist_personal_text
                            } else {
                                R.string.timeline_playlist_screen_playlist_general_text
                            },
                        ),
                        color = AppColors.titleText(),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = AppTypography.titleFontFamily(),
                    )
                    // Playlist rows
                    Spacer(modifier = Modifier.height(28.dp))
                    var categoryHeightFloat by remember { mutableIntStateOf(0) }
                    var codesRowHeightFloat by remember { mutableIntStateOf(0) }
                    val density = LocalDensity.current
                    // Each of the five rows gets a fifth of the list height
                    val dpSize by remember {
                        derivedStateOf {
                            // This is integer pixel division before the conversion to dp, so the
                            // remainder is dropped. For example, 1003 px gives 200 px per row.
                            density.run { categoryHeightFloat.div(
                                5
                            ).toDp() }
                        }
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .onGloballyPositioned { coordinates ->
                                categoryHeightFloat = coordinates.size.height
                                // Despite its name, this holds the list's width in pixels and is
                                // passed to each row as position.
                                codesRowHeightFloat = coordinates.size.width
                            },
                    ) {
                        // Rows are composed only after a layout pass has measured a non-zero
                        // height and width.
                        if (dpSize > 0.dp && codesRowHeightFloat > 0) {
                            val playLists = uiState.getItem()?.topPlayLists?.take(5) ?: emptyList()
                            playLists.forEachIndexed { index, item ->
                                val onItemClick = remember(index) {
                                    { _: Float ->
                                        if (index == selectedPlayListIndex.value) {
                                            // Only the row whose index matches the current count
                                            // can advance it, so rows complete strictly in order,
                                            // repeated callbacks are ignored, and the value never
                                            // goes past the row count.
                                            selectedPlayListIndex.value = index + 1
                                        }
                                    }
                                }
                                topPlayListIndexedItem(
                                    index = index,
                                    playlist = item,
                                    size = dpSize,
                                    position = codesRowHeightFloat,
                                    onSelected = onItemClick,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        }

        if (isAllShown) {
            // The button sits outside the capturable box, so it is never part of the captured
            // image.
            TimelineShareButton(
                modifier = Modifier
                    .padding(bottom = 35.dp)
                    .align(Alignment.BottomCenter),
                isOpenToShare = true,
                onClick = onCaptureClick,
            )
        }
    }
}
