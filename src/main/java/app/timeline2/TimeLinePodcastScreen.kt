/*
 * Renders a timeline screen that lists up to five top podcasts, with the rows sliding in one after
 * another and a share button that appears once every shown row has finished its slide.
 * TopPodcastScreen measures its list area, splits the area's height into five row heights and
 * passes the area's width to each row as its starting offset. Each TopPodcastIndexedItem waits a
 * delay based on its index, then animates its horizontal shift to zero and reports back through a
 * callback. The screen counts finished rows in index order in animatedIndex, and the share button
 * shows when that count equals the number of rows shown.
 */
package app.timeline2

import app.timeline.fixedBottomBarsPadding
import app.timeline.getStatusBarHeight
import app.timeline.hasCarouselTimeline
import androidx.compose.animation.core.EaseInOut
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
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import com.sysabex.model.TimeLinePodcast
import discovery.compose.NetworkImage
import app.timeline.fixedStatusBarsPadding
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import kotlinx.coroutines.delay
import app.theme.AppColors
import app.theme.AppTypography
import app.core.LegacyUtils

/**
 * Draws one ranked row: its rank, the podcast image and its name and author. spacing is the row
 * height in dp, and height is the starting shift in pixels. onAnimationFinished runs when the
 * shift animation settles on its target.
 */
@Composable
fun TopPodcastIndexedItem(
    index: Int,
    item: TimeLinePodcast,
    spacing: Float,
    height: Int,
    onAnimationFinished: ((Float) -> Unit)? = null,
) {

    // The target starts at the full starting offset, so the first frame shows the row shifted left
    // by that amount. Because the state is keyed on height, a new height rebuilds it with the new
    // offset, and the effect below runs again.
    var podcastToWidth by remember(height) { mutableFloatStateOf(height.toFloat()) }
    // When the target drops to 0, the shift eases to 0 over 1000 ms after a further 200 ms delay.
    // It then calls the finished listener with the final value.
    val animation by
        animateFloatAsState(
            targetValue = podcastToWidth,
            animationSpec = tween(
                durationMillis = 1000,
                delayMillis = 200,
                easing = EaseInOut
            ),
            label = "podcast animation",
            finishedListener = onAnimationFinished,
        )


    // The rows are staggered by index. Row 0 starts moving at 200 ms and settles at 1200 ms. Row 2
    // waits 3000 ms, starts moving at 3200 ms and settles at 4200 ms, so no two rows move at the
    // same time.
    LaunchedEffect(item, height) {
        delay(1500L * index)
        podcastToWidth = 0f
    }

    // The row's height is spacing dp, and the 10 dp bottom padding is taken from that height.
    // Moving the row in graphicsLayer changes only where it is drawn, so the column layout stays
    // fixed during the slide.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { translationX = -animation }
            .height(spacing.dp)
            .padding(bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        //sıralama numarası
        Spacer(Modifier.width(15.dp))
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.width(18.dp),
            color = AppColors.textColor(),
            fontSize = 30.sp,
            fontFamily = AppTypography.primaryFontFamily(),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.width(10.dp))
        //Podcast image
        NetworkImage(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            url = LegacyUtils.truncateText(item.podcastImageUrl, 640),
            error = R.drawable.placeholder_artist_large,
            placeholder = R.drawable.placeholder_artist_large
        )
        Spacer(Modifier.width(10.dp))
        //podcast name
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 10.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // The name can use up to two lines and the author only one, so long titles stay within
            // the row height.
            Text(
                text = item.podcastName,
                modifier = Modifier
                    .fillMaxWidth(),
                color = AppColors.textColor(),
                fontSize = 16.sp,
                fontFamily = AppTypography.primaryFontFamily(),
                textAlign = TextAlign.Start,
                maxLines = 2
            )
            //podcast author
            Text(
                text = item.author,
                modifier = Modifier
                    .fillMaxWidth(),
                color = AppColors.textColor(),
                fontSize = 12.sp,
                fontFamily = AppTypography.secondaryFontFamily(),
                textAlign = TextAlign.Start,
                maxLines = 1
            )
        }
    }
}

/**
 * Hosts the capturable podcast list and places the share button outside the captured box, so the
 * button is never in the captured image.
 */
@Composable
fun TopPodcastScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit,
) {

    // Counts how many rows have finished sliding, in index order. It is not keyed on uiState, so a
    // new uiState does not reset the count.
    val animatedIndex = remember { mutableStateOf(0) }
    // With 3 podcasts the button shows once the count reaches 3. With no podcasts both values are
    // 0, so the button shows at once.
    val visible by remember(uiState) {
        derivedStateOf {
            val itemSize = (uiState.item?.topPodcasts?.take(5) ?: emptyList()).size
            animatedIndex.value == itemSize
        }
    }

    // The outer box's measured size in pixels sets the background image size. Both values are 0
    // until the first layout pass, so the image is drawn with zero size until then.
    var indicatorHeight by remember { mutableIntStateOf(0) }
    var indicatorWidth by remember { mutableIntStateOf(0) }
    Box(
        modifier = Modifier.fixedBottomBarsPadding()
            .fillMaxSize()
            .background(AppColors.backgroundColor())
            .onGloballyPositioned { coordinates ->
                indicatorHeight = coordinates.size.height
                indicatorWidth = coordinates.size.width
            }
    ) {

        // Only this box goes into the capture. The 70 dp bottom padding leaves room for the share
        // button below it.
        Box(modifier = Modifier.fixedStatusBarsPadding()
            .padding(bottom = 70.dp)
            .capturable(captureController)
            .background(AppColors.backgroundColor())
            .fillMaxSize()
        ) {
            // The image is stretched to the outer box's measured size, not to this inner box, so
            // it covers the whole screen area.
            val indicatorDrawable = ImageBitmap.imageResource(id = R.drawable.tl_bg_podcast)
            val statusBarOffset = getStatusBarHeight()
            Canvas(modifier = Modifier.fillMaxSize()) {
                // shift the background up by the status bar height
                translate(left = 0f, top = -statusBarOffset.toFloat()) {
                    drawImage(
                        image = indicatorDrawable,
                        dstSize = IntSize(indicatorWidth, indicatorHeight)
                    )
                }
            }

            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppColors.overlayColor()),
                    horizontalAlignment = Alignment.Start
                ) {


                    Spacer(Modifier.height(85.dp))

                    // A carousel timeline gets the personal heading, and any other state gets the
                    // general one.
                    Text(
                        text = stringResource(
                            id = if (uiState.hasCarouselTimeline()) {
                                R.string.timeline_podcast_screen_podcast_personal_text
                            } else {
                                R.string.timeline_podcast_screen_podcast_general_text
                            }
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.titleTextColor(),
                        fontSize = 20.sp,
                        fontFamily = AppTypography.primaryFontFamily(),
                        textAlign = TextAlign.Center,
                    )

                    Spacer(Modifier.height(28.dp))

                    // These are the measured height and width of the list area in pixels. The
                    // width is the distance each row starts shifted by.
                    var itemHeight by remember { mutableIntStateOf(0) }
                    var scrollOffset by remember { mutableIntStateOf(0) }
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .onGloballyPositioned { coordinates ->
                                itemHeight = coordinates.size.height
                                scrollOffset = coordinates.size.width
                            }
                    ) {

                        val density = LocalDensity.current
                        // The row height is one fifth of the list height, using integer division.
                        // For example, 1000 px at density 2.5 gives 200 px, which is 80 dp per
                        // row.
                        val spacingInDp by remember {
                            derivedStateOf {
                                with(density) { (itemHeight / 5).toDp() }
                            }
                        }

                        // The rows are composed only after the list area has a measured size.
                        // Without this check, they would start with a zero height and a zero
                        // offset.
                        if (spacingInDp > 0.dp && scrollOffset > 0) {
                            (uiState.item?.topPodcasts?.take(5) ?: emptyList()).forEachIndexed { index, podcast ->
                                TopPodcastIndexedItem(
                                    index = index,
                                    item = podcast,
                                    spacing = spacingInDp.value,
                                    height = scrollOffset,
                                    onAnimationFinished = { value ->
                                        if (index == animatedIndex.value) {
                                            // The count advances only when the row matching it
                                            // finishes. Row 0 finishing moves it to 1, and any row
                                            // finishing out of order is ignored.
                                            animatedIndex.value = index + 1
                                        }
                                    }
                                )

                            }
                        }
                    }

                    Spacer(Modifier.height(60.dp))
                }
            }
        }

        // The button is a child of the outer box and sits below the capturable box, so the button
        // itself is left out of the capture.
        if (visible) {
            TimeLineShareButton(
                modifier = Modifier
                    .padding(bottom = 35.dp)
                    .align(Alignment.BottomCenter),
                true,
                onClick = onCaptureClick
            )
        }
    }
}
