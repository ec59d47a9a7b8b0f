/*
 * Renders a shareable screen that lists up to three moods from uiState, with each row sliding in
 * from the left one after another and a share button appearing once the last row has arrived. The
 * outer Box measures its own size, and the Canvas uses that size to stretch the background bitmap.
 * The inner Box is attached to captureController, so a capture covers the background, the header
 * text and the rows, but not the share button. Each GenreMoodItem animates its own offset and
 * calls back when it finishes. MoodTopGenresScreen counts those callbacks in index order, and
 * allGenresShown turns true when the count reaches the number of rows shown.
 */
package app.timeline2

import app.timeline.fixedBottomBarsPadding
import app.timeline.fixedStatusBarsPadding
import app.timeline.getStatusBarHeight
import discovery.compose.NetworkImage
import app.core.LegacyUtils
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import com.sysabex.model.TimeLineMood
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.delay
import app.theme.AppColors
import app.theme.AppTypography
import app.timeline.hasCarouselTimeline

/**
 * Shows the top 3 genres, sliding each row in one after another.
 */
@Composable
fun MoodTopGenresScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit,
) {
    var genreCount by remember { mutableStateOf(0) }
    val allGenresShown by remember(uiState) {
        // A null item or an empty list gives 0, which equals the starting genreCount, so the share
        // button shows at once when there are no moods. The take(3) here must match the one that
        // builds the rows, or the count could never reach the size.
        derivedStateOf { genreCount == uiState.item?.timelineMoods?.take(3)?.size ?: 0 }
    }
    var bgImageHeight by remember { mutableIntStateOf(0) }
    var bgImageWidth by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier.fillMaxSize()
            .fixedBottomBarsPadding()
            .onGloballyPositioned {
                // This is the size the Canvas stretches the bitmap to. It is read during drawing,
                // so changing it redraws the Canvas.
                bgImageHeight = it.size.height
                bgImageWidth = it.size.width
            }
    ) {
        Box(
            modifier = Modifier
                .fixedStatusBarsPadding()
                .padding(bottom = 70.dp)
                .capturable(captureController)
                .fillMaxSize()
                .background(AppColors.background())
        ) {
            val bgImage = ImageBitmap.imageResource(R.drawable.tl_bg_genre)
            val statusBarHeight = getStatusBarHeight()
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Before the first layout pass these values are 0, so the first frame draws the
                // image at 0x0.
                val scaledHeight = bgImageHeight
                val scaledWidth = bgImageWidth
                // Shift the background up so it starts behind the status bar
                translate(0f, -statusBarHeight.toFloat()) {
                    drawImage(
                        image = bgImage,
                        dstSize = IntSize(scaledWidth, scaledHeight),
                    )
                }
            }

            // This background is drawn over the Canvas image, because the Column comes after the
            // Canvas in the same Box.
            Column(Modifier.fillMaxSize().background(AppColors.contentBackground())) {
                Spacer(Modifier.height(85.dp))
                Text(
                    text = if (uiState.hasCarouselTimeline()) {
                        stringResource(id = R.string.timeline_favourite_genre_personal_screen_text)
                    } else {
                        stringResource(id = R.string.timeline_favourite_genre_general_screen_text)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    color = AppColors.text(),
                    fontSize = 20.sp,
                    fontFamily = AppTypography.fontFamily(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(78.dp))
                var genresHeight by remember { mutableIntStateOf(0) }

                Column(
                    Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .onGloballyPositioned { genresHeight = it.size.width },
                    verticalArrangement = Arrangement.spacedBy(40.dp, Alignment.Top)
                ) {
                    // Rows are composed only after the Column has a nonzero measurement. Otherwise
                    // each row would start with a 0 offset and appear without sliding.
                    if (genresHeight > 0) {
                        val moods = uiState.item?.timelineMoods?.take(3) ?: emptyList()
                        moods.forEachIndexed { index, mood ->
                            GenreMoodItem(
                                index = index,
                                item = mood,
                                height = genresHeight,
                            ) {
                                // A finish only counts when it comes from the row whose index
                                // equals the current count. A repeated or out-of-turn finish
                                // therefore leaves the count unchanged. For three rows the count
                                // reaches 1, 2 and 3 at about 1200, 2700 and 4200 ms.
                                if (index == genreCount) genreCount++
                            }
                        }
                    }
                }
                Spacer(modifier = Modifier.height(60.dp))
            }
        }
        if (allGenresShown) {
            TimeLineShareButton(
                modifier = Modifier.padding(bottom = 35.dp).align(Alignment.BottomCenter),
                true,
                onClick = onCaptureClick
            )
        }
    }

}

/**
 * Shows one ranked row: the position number, the mood image and the genre name. The row starts
 * shifted left by `height` pixels and slides to its resting place after a wait that grows with
 * `index`. The optional callback receives the final offset when the slide ends.
 */
@Composable
fun GenreMoodItem(
    index: Int,
    item: TimeLineMood,
    height: Int,
    onAnimationFinished: ((Float) -> Unit)? = null
) {
    // Holds the target offset in pixels. It is keyed on height, so a new measurement resets the
    // row to the off-screen start.
    var animationStarted by remember(height) { mutableFloatStateOf(height.toFloat()) }
    // The slide is linear over 1000 ms after a 200 ms delay. For example, starting from 1080, the
    // offset is 540 halfway through, 700 ms after the target changes.
    val finalSpeed by animateFloatAsState(
        targetValue = animationStarted,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = LinearEasing),
        label = "mood animation",
        finishedListener = onAnimationFinished,
    )

    // Keyed on the item and height, so a different mood or width restarts the wait.
    LaunchedEffect(item, height) {
        // Row 0 starts at once, and row 2 waits 3000 ms before its target drops to 0. The tween's
        // own 200 ms delay is added to this wait.
        delay(index * 1500L)
        animationStarted = 0f
    }

    Row(
        modifier = Modifier.fillMaxWidth().graphicsLayer {
            // The offset is negated, so a positive value moves the row left, and 0 leaves it in
            // place.
            translationX = -finalSpeed
        }.height(51.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(15.dp))
        Text(
            (index + 1).toString(),
            modifier = Modifier.width(18.dp),
            color = AppColors.textColor(),
            fontSize = 30.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.width(10.dp))

        NetworkImage(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            url = LegacyUtils.truncateText(item.moodListImageUrl, 640),
            placeholder = R.drawable.placeholder_artist_large,
            error = R.drawable.placeholder_artist_large,
        )

        Spacer(Modifier.width(10.dp))
        // fillMaxWidth here takes whatever width is left after the number, the image and the
        // spacers.
        Text(
            text = item.genre,
            modifier = Modifier.fillMaxWidth().padding(end = 10.dp),
            color = AppColors.textColor(),
            fontSize = 20.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Start,
            maxLines = 2
        )
    }
}
