/*
 * Builds the yearly music timeline summary screens: a playlist row that slides in on a staggered
 * delay, a gradient-styled text label, a top-song block that grows from nothing, and a screen
 * listing up to five top albums. In TopAlbumsScreen the outer box and the album column are
 * measured first. Those sizes feed the stretched background drawing and the height of each album
 * row. Each album row gets a callback that moves selectedIndex forward only when its own turn
 * comes, so rows finish strictly in order. The share button appears only when that counter reaches
 * the number of rows, and it sits outside the captured area.
 */
package app.timeline2

import app.timeline.fixedBottomBarsPadding
import app.timeline.fixedStatusBarsPadding
import app.timeline.getStatusBarHeight
import app.timeline.hasCarouselTimeline
import discovery.compose.NetworkImage
import discovery.compose.FizyImage
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.LegacyUtils
import com.sysabex.gncplay.R
import com.sysabex.model.TimeLinePlayList
import kotlinx.coroutines.delay
import app.theme.AppColors
import app.theme.AppTypography
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.sysabex.model.TimeLineSong
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.IntSize
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController

/**
 * Shows one ranked playlist row that starts shifted left by initialOffset pixels and slides back
 * to its place. It waits index × 1500 ms, then the tween adds 200 ms of delay and runs for 1000
 * ms. When the motion settles, finishedListener receives the final value, 0f.
 */
@Composable
fun TopPlayListIndexedItem(index: Int, item: TimeLinePlayList, height: Dp, initialOffset: Int, finishedListener: ((Float) -> Unit)? = null) {
    // The state is keyed on initialOffset, so a new offset restarts from the displaced position.
    // animateFloatAsState starts at its first target without animating, so the first frame already
    // shows the row displaced, for example 1080 px to the left.
    var initialOffsetState by remember(initialOffset) { mutableStateOf(initialOffset.toFloat()) }
    val floatValueAnimator by animateFloatAsState(
        targetValue = initialOffsetState,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = EaseInOut),
        label = "artist animation",
        finishedListener = finishedListener
    )

    // Keyed on item and initialOffset, so either change restarts the stagger. Row 2 waits 2 × 1500 = 3000 ms, and the
    // tween's own 200 ms delay means it starts moving at 3200 ms.
    LaunchedEffect(item, initialOffset) {
        // delay for in order animation
        delay(index * 1500L)
        // Changing the target to 0 starts the slide, and finishedListener fires only once the
        // animation reaches 0.
        initialOffsetState = 0f
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // The value is negated, so a positive offset moves the row left, and the row
                // glides right as the value falls toward 0.
                translationX = -floatValueAnimator
            }
            .height(height)
            .padding(bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ){
        Spacer(modifier = Modifier.width(15.dp))
        // The rank is shown 1-based, so index 0 shows "1". The fixed 18 dp width keeps the images
        // lined up whatever the digit.
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.width(18.dp),
            color = AppColors.textColor(),
            fontSize = 30.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(10.dp))
        FizyImage(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            imagePath = LegacyUtils.truncateText(text = item.playlistImageUrl, length = 640),
            placeholderResId = R.drawable.placeholder_artist_large,
            errorResId = R.drawable.placeholder_artist_large,

            )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = item.playlistName,
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.textColor(),
            fontSize = 16.sp,
            fontFamily = AppTypography.fontFamily(),
            textAlign = TextAlign.Start,
            maxLines = 2
        )


    }
}

/**
 * Draws a rounded, tinted text label with timelineYear formatted into the string resource; nothing
 * here attaches a click handler.
 */
@Composable
fun discoverPlaylistButton(timelineYear: String) {
    Box(modifier = Modifier.padding(horizontal = 70.dp)) {
        // Clip comes first so both backgrounds and the border follow the 10 dp corners. The accent
        // fill goes from transparent to 20% alpha, while the border fades the other way, from 50%
        // to transparent. Padding comes last so the text keeps its 10 dp inset inside the border.
        Text(
            text = stringResource(id = R.string.timeline_mymusic_playlist_screen_general_text2, timelineYear),
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.buttonContainer.copy(alpha = 0.1f))
                .background(
                    Brush.linearGradient(
                        listOf(AppColors.accent.copy(alpha = 0f), AppColors.accent.copy(alpha = 0.2f))
                    )
                )
                .border(
                    1.dp,
                    Brush.linearGradient(
                        listOf(AppColors.accent.copy(alpha = 0.5f), AppColors.accent.copy(alpha = 0f))
                    ),
                    RoundedCornerShape(10.dp)
                )
                .padding(10.dp),
            color = AppColors.text,
            fontSize = 16.sp,
            fontFamily = AppTypography.titleFont,
            textAlign = TextAlign.Center,
            style = AppTypography.defaultTextStyle
        )
    }
}

/**
 * Shows the top song framed between two side images, with the cover, title and artist growing from
 * scale 0 to 1. When that animation ends, indexPositionChange receives 1f.
 */
@Composable
fun topSongFirstItem(
    item: TimeLineSong,
    indexPositionChange: ((Float) -> Unit)? = null
) {
    // Starting at 0 keeps the cover and texts at zero scale, which makes them invisible until the
    // effect sets the target.
    var scrollOffset by remember { mutableFloatStateOf(0f) }
    val animation by animateFloatAsState(
        targetValue = scrollOffset,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = FastOutSlowInEasing),
        label = "artist animation",
        finishedListener = indexPositionChange
    )

    // Setting the target to 1 starts the 1000 ms grow after a 200 ms delay.
    LaunchedEffect(item) {
        scrollOffset = 1f
    }

    // The height is 0 dp during the first layout pass, so the row is first laid out 0 dp wide.
    // After the height is measured, the next recomposition sets the width to three times the
    // height. For example, 300 px at density 2 gives 150 dp of height and 450 dp of width.
    var height by remember {
        mutableStateOf(0.dp)
    }

    // Density converts the measured pixel height into dp for the width calculation.
    val density = LocalDensity.current

    Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {

        // Three square images side by side, so the row is three times as wide as it is high
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .onGloballyPositioned { layoutCoordinates ->
                    height = with(density) { (layoutCoordinates.size.height).toDp() }
                }
                .width(height * 3)
                .weight(1f),
            horizontalArrangement = Arrangement.Center
        ) {
            // The same side image is placed on both sides of the central frame.
            Image(
                painter = painterResource(id = R.drawable.tl_heart_songs_side),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
            )

            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
                Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.tl_heart_songs_main),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                )

                // The cover is inset 20 dp inside the main frame and scales around its centre, the
                // default origin for graphicsLayer.
                NetworkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(20.dp)
                        .graphicsLayer {
                            scaleX = animation // Scale factor on the x-axis
                            scaleY = animation // Scale factor on the y-axis
                        },
                    url = LegacyUtils.truncateText(item.albumImageUrl, 640),
                    placeholder = R.drawable.placeholder_artist_large,
                    error = R.drawable.placeholder_artist_large
                )
            }

            Image(
                painter = painterResource(id = R.drawable.tl_heart_songs_side),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f)
            )
        }
        Spacer(modifier = Modifier.height(5.dp))
        // The title and artist share the cover's animation value, so all three reach full size
        // together.
        Text(
            text = item.songName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .graphicsLayer {
                    scaleX = animation
                    scaleY = animation
                },
            color = AppColors.text,
            fontSize = 16.sp,
            fontFamily = AppTypography.titleFont,
            textAlign = TextAlign.Center
        )
        Text(
            text = item.artistName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .graphicsLayer {
                    scaleX = animation
                    scaleY = animation
                },
            color = AppColors.text,
            fontSize = 12.sp,
            fontFamily = AppTypography.subtitleFontFamily,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows up to five top albums whose rows animate in turn, and reveals the share button once every
 * row has finished. The captured region excludes the button.
 */
@Composable
fun TopAlbumsScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit
) {
    // Counts how many rows, in order, have reported that they finished.
    var selectedIndex by remember { mutableStateOf(0) }
    // Recomputed whenever uiState changes. With three albums it turns true after the third
    // callback sets the counter to 3. With no albums the size is 0, which equals the starting
    // counter, so the button shows at once.
    val allItemShown by remember(uiState) {
        derivedStateOf {
            selectedIndex == (uiState.item?.topAlbumList?.take(5) ?: listOf()).size
        }
    }

    // The outer box's size in pixels is used as the drawn size of the background image.
    var boxHeight by remember { mutableIntStateOf(0) }
    var boxWidth by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .fixedBottomBarsPadding()
            .background(AppColors.backgroundColor())
            .onGloballyPositioned { coordinates ->
                boxHeight = coordinates.size.height
                boxWidth = coordinates.size.width
            }
    ) {
        // Only this inner box is registered with captureController, so the share button drawn
        // later in the outer box stays out of the captured image. The 70 dp bottom padding leaves
        // room for that button.
        Box(
            modifier = Modifier
                .fixedStatusBarsPadding()
                .padding(bottom = 70.dp)
                .capturable(captureController)
                .background(AppColors.backgroundColor())
                .fillMaxSize()
        ) {
            val backgroundImage = ImageBitmap.imageResource(R.drawable.tl_bg_albums)
            // The status bar height is applied as a pixel offset in translate below.
            val statusBarOffset = getStatusBarHeight()
            // The background image is shifted up by the status bar height and stretched over the whole screen
            Canvas(modifier = Modifier.fillMaxSize()) {
                translate(top = -statusBarOffset.toFloat()) {
                    // dstSize stretches the bitmap to the full outer box, ignoring its own aspect
                    // ratio, and it is 0×0 until the first measurement.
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
                    // The headline switches between a personal and a general string depending on
                    // hasCarouselTimeline for this state.
                    Text(
                        text = stringResource(
                            if (uiState.hasCarouselTimeline()) R.string.timeline_album_screen_personal_text
                            else R.string.timeline_album_screen_general_text
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.textColor(),
                        fontSize = 20.sp,
                        fontFamily = AppTypography.titleFont,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    // Both values stay 0 until the column is first positioned, which keeps the
                    // rows hidden for that first pass.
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
                            // Integer division drops the remainder. For example, 1003 px gives 200
                            // px per row, which is 80 dp at density 2.5, and the leftover 3 px
                            // stay empty. The remembered block captures density from the first
                            // composition.
                            derivedStateOf { with(density) { (columnHeight / 5).toDp() } }
                        }
                        // Rows are composed only after a real height and width exist, so no row is
                        // laid out with a zero size.
                        if (itemHeight > 0.dp && columnWidth > 0) {
                            (uiState.item?.topAlbumList?.take(5) ?: listOf()).forEachIndexed { index, album ->
                                TopAlbumIndexedItem(index, album, itemHeight, columnWidth) {
                                    // Only the row whose turn it is can advance the counter. For
                                    // example, row 0 moves it from 0 to 1, while a repeat call
                                    // from row 0 or an early call from row 2 changes nothing.
                                    if (index == selectedIndex) {
                                        selectedIndex = index + 1
                                    }
                                }
                            }
                        }
                    }
                    // This keeps the album list clear of the bottom 60 dp inside the captured box.
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        }
        // The share button is anchored at the bottom centre of the outer box, 35 dp above its
        // bottom edge, inside the 70 dp the captured box leaves free.
        if (allItemShown) {
            TimeLineShareButton(
                Modifier
                    .padding(bottom = 35.dp)
                    .align(Alignment.BottomCenter),
                true,
                onCaptureClick
            )
        }
    }
}
