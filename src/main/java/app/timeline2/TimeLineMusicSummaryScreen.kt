/*
 * Compose UI for a yearly music summary: ranked top artist, playlist and song screens, ranked song
 * and album rows, a share button, a playlist add button and an added-playlist screen. Each ranked
 * screen wraps its content in a capturable box tied to the caller's CaptureController. It draws a
 * background sized to the outer container, measures the list area with onGloballyPositioned, and
 * sizes and offsets its rows from that measurement. Rows slide in horizontally through
 * animateFloatAsState, staggered by index through LaunchedEffect delays, and report the end of the
 * slide through a finished listener. The parent counts those reports in index order in shared
 * mutable state and shows TimeLineShareButton once the count equals the number of rows; the button
 * then runs the caller's capture callback.
 */
package app.timeline2

import app.timeline.fixedBottomBarsPadding
import app.timeline.fixedStatusBarsPadding
import discovery.compose.FizyImage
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
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import dev.shreyaspatil.capturable.capturable
import app.theme.backgroundColor
import theme.overlayColor
import app.theme.textColor
import theme.timelineFontFamily
import app.timeline.getStatusBarHeight
import app.timeline.hasCarouselTimeline
import dev.shreyaspatil.capturable.controller.CaptureController
import app.theme.AppColors
import app.theme.AppTypography
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.core.LegacyUtils
import app.timeline.fixedWindowPadding
import com.sysabex.model.TimeLineArtist
import discovery.compose.NetworkImage
import kotlinx.coroutines.delay
import com.sysabex.model.TimeLineSong
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.sysabex.model.TimeLineAlbum
import app.theme.bodyFontFamily
import theme.primaryTextColor
import app.theme.titleFontFamily

/**
 * Top Artists screen content.
 */
@Composable
fun TopArtistScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit
) {
    // Number of artist items whose animation has already finished, in order
    val shownArtistCount = remember { mutableStateOf(0) }
    // Keyed on uiState, so a new state rebuilds the derivation against its list. The row count is
    // capped at five to match the rows drawn below. With an empty or missing list the count is 0,
    // which equals the initial shownArtistCount, so the share button appears at once.
    val allArtistsShown by remember(uiState) {
        derivedStateOf {
            shownArtistCount.value == (uiState.item?.topArtistList?.take(5) ?: emptyList()).size
        }
    }
    // Pixel size of the outer box, including the status bar region that the inner box is padded
    // away from. The Canvas uses it so the background covers the whole outer area, not only the
    // padded one.
    var containerWidth by remember { mutableIntStateOf(0) }
    var containerHeight by remember { mutableIntStateOf(0) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .fixedBottomBarsPadding()
            .background(backgroundColor())
            .onGloballyPositioned {
                // Both values start at 0, so the Canvas draws the background at zero size until
                // the measured size is stored here.
                containerWidth = it.size.width
                containerHeight = it.size.height
            }
    ) {
        // The capturable modifier sits on this inner box. The image taken through
        // captureController therefore holds the background, title and rows but not the share
        // button, which is a later sibling drawn over the 70 dp bottom padding.
        Box(
            modifier = Modifier
                .fixedStatusBarsPadding()
                .padding(bottom = 70.dp)
                .capturable(captureController)
                .background(backgroundColor())
                .fillMaxSize()
        ) {
            // Loaded as an ImageBitmap because drawImage in the Canvas needs a bitmap it can
            // stretch to an explicit IntSize.
            val backgroundImage = ImageBitmap.imageResource(R.drawable.tl_bg_artists)
            val topOffset = getStatusBarHeight()
            Canvas(modifier = Modifier.fillMaxSize()) {
                // Shift the background up so it lines up with the outer container
                translate(top = -topOffset.toFloat()) {
                    // dstSize stretches the bitmap to the outer box size, and after the upward
                    // shift its top edge meets the top of the outer box. Example: with an 80 px
                    // status bar, the image is drawn from y = -80 in this box.
                    drawImage(backgroundImage, dstSize = IntSize(containerWidth, containerHeight))
                }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                // The overlay color covers the whole column on top of the drawn background,
                // tinting it behind the title and rows.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(overlayColor)
                ) {
                    Spacer(modifier = Modifier.height(85.dp))
                    Text(
                        text = stringResource(
                            if (uiState.hasCarouselTimeline()) R.string.timeline_artist_screen_personal_text
                            else R.string.timeline_artist_screen_general_text
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        color = textColor(),
                        fontSize = 20.sp,
                        fontFamily = timelineFontFamily,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(28.dp))
                    // Pixel size of the list area below the title. Both stay 0 until measured,
                    // which keeps the rows out of the composition until then.
                    var listWidth by remember { mutableIntStateOf(0) }
                    var listHeight by remember { mutableIntStateOf(0) }
                    // weight(1f) gives this list the height left after the 85 dp, 28 dp and 60 dp
                    // spacers and the title, so listHeight is that remainder.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(1f)
                            .onGloballyPositioned { layoutCoordinates ->
                                listWidth = layoutCoordinates.size.width
                                listHeight = layoutCoordinates.size.height
                            }
                    ) {
                        val density = LocalDensity.current
                        // Integer division, then a pixel-to-dp conversion. A list 1080 px wide at
                        // density 3 gives 1080 / 5 = 216 px, or 72.dp per row. derivedStateOf
                        // re-reads listWidth, so the size updates once the list is measured.
                        val itemSize by remember {
                            derivedStateOf { with(density) { (listWidth / 5).toDp() } }
                        }
                        // Items are laid out only once the list area has been measured
                        if (itemSize > 0.dp && listHeight > 0) {
                            (uiState.item?.topArtistList?.take(5) ?: emptyList()).forEachIndexed { index, artist ->
                                val onAnimationEnd: (Float) -> Unit = remember(index) {
                                    { _: Float ->
                                        if (index == shownArtistCount.value) {
                                            // Advances only when the finishing row is the next one
                                            // expected, so the count reflects rows finished in
                                            // order. Example: rows 0 and 1 finish and the count
                                            // goes 0 → 1 → 2; if row 3 finished while the count
                                            // was 2, nothing would change. The lambda is
                                            // remembered per index, so each row keeps one listener
                                            // instance across recompositions.
                                            shownArtistCount.value = index + 1
                                        }
                                    }
                                }
                                // listHeight goes in as the row's starting offset in pixels, so
                                // each row starts shifted left by the list height and slides back
                                // into place. itemSize is the row height.
                                TimeLineArtisItem(index, itemSize, listHeight, artist, onAnimationEnd)
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        }
        // The share button appears after every artist item has been shown
        if (allArtistsShown) {
            // startHidden = true makes the button scale up from 0 when it enters composition,
            // which happens only once allArtistsShown turns true.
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

// Top playlist section of the timeline music summary: a capturable area with the
// background image, the title and up to five playlist rows, plus a share button
// that appears once every row has been shown.
@Composable
fun TopPlayListScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit,
) {
    // Count of playlist rows whose slide-in finished in index order. A row's listener advances it
    // only when the row's index equals the current value, as in the artist screen.
    val selectedPlayListIndex = remember { mutableStateOf(0) }
    var containerHeight by remember { mutableIntStateOf(0) }
    var containerWidth by remember { mutableIntStateOf(0) }
    // Compares against at most five rows, the same cap used when drawing them. An empty or missing
    // list gives 0 == 0, so the share button shows right away.
    val isAllShown by remember(uiState) {
        derivedStateOf {
            val playLists = uiState.item?.topPlayLists ?: emptyList()
            val count = playLists.take(5).size
            selectedPlayListIndex.value == count
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .fixedBottomBarsPadding()
            .background(AppColors.screenBackground())
            .onGloballyPositioned { coordinates ->
                containerHeight = coordinates.size.height
                containerWidth = coordinates.size.width
            },
    ) {
        // Only this inner box is captured. The share button, drawn later over the 70 dp bottom
        // padding, stays out of the image.
        Box(
            modifier = Modifier
                .fixedStatusBarsPadding()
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
                // Draws the bitmap at the outer box size, starting one status bar height above
                // this box, so it lines up with the top of the outer, unpadded area.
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
                            id = if (uiState.hasCarouselTimeline()) {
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
                    // Holds the measured pixel height of the list column. It is 0 until the first
                    // layout, which keeps dpSize at 0.dp and the rows hidden.
                    var categoryHeightFloat by remember { mutableIntStateOf(0) }
                    var listWidthPx by remember { mutableIntStateOf(0) }
                    val density = LocalDensity.current
                    // Each of the five rows gets a fifth of the list height
                    val dpSize by remember {
                        derivedStateOf {
                            // Integer division by five comes before the conversion. A list 1000 px
                            // tall at density 2.5 gives 200 px, or 80.dp per row, so five rows
                            // fill the list height.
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
                                // Passed to each row as its initial offset.
                                listWidthPx = coordinates.size.width
                            },
                    ) {
                        // Both measurements must be positive before any row is composed, so no row
                        // starts with a zero height or zero offset.
                        if (dpSize > 0.dp && listWidthPx > 0) {
                            val playLists = uiState.item?.topPlayLists?.take(5) ?: emptyList()
                            playLists.forEachIndexed { index, item ->
                                val onItemClick = remember(index) {
                                    { _: Float ->
                                        if (index == selectedPlayListIndex.value) {
                                            // Follows the same in-order rule as the artist list: a
                                            // row that finishes out of turn leaves the count
                                            // unchanged.
                                            selectedPlayListIndex.value = index + 1
                                        }
                                    }
                                }
                                // TopPlayListIndexedItem receives the row height, the list width
                                // in pixels as its initial offset, and the listener that feeds
                                // selectedPlayListIndex.
                                TopPlayListIndexedItem(
                                    index = index,
                                    item = item,
                                    height = dpSize,
                                    initialOffset = listWidthPx,
                                    finishedListener = onItemClick,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(60.dp))
                }
            }
        }

        // Placed after the captured box inside the outer Box and aligned to its bottom center, 35
        // dp up.
        if (isAllShown) {
            TimeLineShareButton(
                modifier = Modifier
                    .padding(bottom = 35.dp)
                    .align(Alignment.BottomCenter),
                startHidden = true,
                onClick = onCaptureClick,
            )
        }
    }
}

/**
 * Renders one ranked artist row: a rank number, a square artist image and the name, sliding in
 * horizontally. position is a pixel distance; the row starts that far to the left and animates to
 * 0. onFinished goes to animateFloatAsState, which calls it with the end value when an animation
 * run completes.
 */
@Composable
fun TimeLineArtisItem(
    index: Int,
    buttonHeight: Dp,
    position: Int,
    item: TimeLineArtist,
    onFinished: ((Float) -> Unit)? = null
) {
    // Keyed on position, so a new position resets the row to that offset. Because the effect below
    // is also keyed on position, the row then slides in again.
    var startingOffset by remember(position) { mutableFloatStateOf(position.toFloat()) }

    // Each change of startingOffset runs a 1000 ms FastOutSlowInEasing tween after a 200 ms delay.
    val translationValue by animateFloatAsState(
        targetValue = startingOffset,
        animationSpec = tween(
            durationMillis = 1000,
            delayMillis = 200,
            easing = FastOutSlowInEasing
        ),
        label = "artist animation",
        finishedListener = onFinished
    )

    // Items slide in one after another, staggered by their index
    LaunchedEffect(item, position) {
        // Stagger by index: index 0 starts at once, index 1 waits 1500 ms and index 4 waits 6000
        // ms. Adding the tween's 200 ms delay and 1000 ms duration, row 4 settles at 7200 ms.
        delay(index * 1500L)
        // Setting the target to 0 starts the slide to the row's resting place.
        startingOffset = 0f
    }

    // graphicsLayer moves the drawn row without changing its layout slot, so rows keep their
    // column positions while sliding. The offset is negated, so a positive value shifts the row
    // left.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer { translationX = -translationValue }
            .height(buttonHeight)
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp)
    ) {
        Spacer(modifier = Modifier.width(15.dp))
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.width(18.dp),
            color = AppColors.profilerPrimaryTextColor,
            fontSize = 30.sp, fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(10.dp))
        // With fillMaxHeight and a 1:1 ratio, the image is a square whose side is the row height
        // minus the 10 dp bottom padding. The URL passes through LegacyUtils.truncateText with 20
        // * 32 = 640, the same length the song and album rows use. The same placeholder drawable
        // is given for both resource arguments.
        NetworkImage(
            Modifier
                .fillMaxHeight()
                .aspectRatio(1f),
            LegacyUtils.truncateText(item.artistImageUrl, 20 * 32
            ),
            R.drawable.placeholder_artist_large,
            R.drawable.placeholder_artist_large
        )
        Spacer(modifier = Modifier.width(10.dp))
        // fillMaxWidth takes the width left after the spacers, rank number and image.
        Text(
            text = item.artistName, modifier = Modifier
                .fillMaxWidth()
                .padding(end = 16.dp), color = AppColors.profilerPrimaryTextColor,
            fontSize = 16.sp, fontFamily = AppTypography.fontFamily,
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Screen for the yearly playlist: a cropped background, the playlist cover over a heart image, two
 * texts carrying the year, and an action chosen by hasCarouselTimeline. A missing cover URL or
 * year falls back to an empty string.
 */
@Composable
fun TimeLinePlayListAddedScreen(
    uiState: TimelineUiState,
    isAddEnabled: Boolean,
    onAddPlaylistClick: () -> Unit
) {
    val imageUrl = uiState.item?.timeLinePlayListInfo?.timelinePlaylistCoverImage ?: ""
    val currentYear = uiState.item?.timelineYear ?: ""

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = AppColors.primaryBackgroundColor)
    ) {
        // ContentScale.Crop fills the whole box, keeping the aspect ratio and cutting off the
        // overflow.
        Image(painter = painterResource(id = R.drawable.tl_bg_tlplaylist),
            contentDescription = "added playlist background",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // fixedWindowPadding applies only to this content column, so the background image drawn
        // before it is not padded by it.
        Column(
            modifier = Modifier.fillMaxSize().fixedWindowPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(85.dp))
            // Both images are square and centered in this box. The cover's 45 dp side padding,
            // against the heart's 30 dp, leaves a 15 dp band of the heart visible on each side of
            // the cover.
            Box(contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = R.drawable.tl_heart_tlplaylist),
                    contentDescription = "heart image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp)
                        .aspectRatio(1f),
                    contentScale = ContentScale.Crop
                )

                NetworkImage(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 45.dp)
                        .aspectRatio(1f),
                    imageUrl
                )
            }
            Spacer(modifier = Modifier.height(60.dp))
            // currentYear fills the format argument of the string resource.
            Text(
                modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 45.dp),
                text = stringResource(
                    R.string.timeline_mymusic_playlist_screen_text,
                    currentYear
                ),
                fontFamily = AppTypography.fontFamily,
                fontSize = 16.sp,
                color = AppColors.chipText,
                textAlign = TextAlign.Center
            )

            // Chooses the personal or general text through hasCarouselTimeline; both take the year
            // as their argument.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 45.dp),
                text = if (uiState.hasCarouselTimeline()) stringResource(
                    R.string.timeline_mymusic_playlist_screen_personal_text,
                    currentYear
                ) else stringResource(
                    R.string.timeline_mymusic_playlist_screen_general_text,
                    currentYear
                ),
                fontFamily = AppTypography.secondaryFontFamily,
                fontSize = 16.sp,
                color = AppColors.chipText,
                textAlign = TextAlign.Center
            )
            // weight(1f) gives this box the height left below the texts, and the action is
            // centered in it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
                    .padding(top = 30.dp),
                contentAlignment = Alignment.Center
            ) {
                // The same check as the text above picks the action: the add button receives
                // isAddEnabled and the click callback, otherwise discoverPlaylistButton receives
                // the year.
                if (uiState.hasCarouselTimeline()) {
                    TimelinePlaylistAddButton(isAddEnabled, onAddPlaylistClick)
                } else {
                    discoverPlaylistButton(currentYear)
                }
            }
    }
}

}

/**
 * When startHidden is true the button scales in from nothing; otherwise it shows at full size.
 * Either way it runs onClick when tapped. The scale is applied in graphicsLayer on top of the
 * caller's modifier, so layout space and alignment come from that modifier and only the drawing is
 * scaled.
 */
@Composable
fun TimeLineShareButton(
    modifier: Modifier,
    startHidden: Boolean = false,
    onClick: () -> Unit,
) {
    // remember has no keys, so the value lasts while the button stays in the composition. The
    // grow-in therefore runs once each time the button enters the composition, not on each
    // recomposition.
    val transitionStartValue = remember {
        mutableFloatStateOf(if (startHidden) 0f else 1f)
    }
    val animatedScale = animateFloatAsState(
        targetValue = transitionStartValue.floatValue,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = FastOutSlowInEasing),
        label = "share animation"
    )
    // Grows the button in once it enters the composition
    LaunchedEffect(key1 = Unit) {
        // With startHidden the target goes from 0 to 1, and the button grows over 1000 ms after a
        // 200 ms delay. Without it the target is already 1 and nothing animates.
        transitionStartValue.floatValue = 1f
    }
    val scale: Modifier = modifier.graphicsLayer {
        scaleX = animatedScale.value
        scaleY = animatedScale.value
    }

    Button(
        modifier = scale,
        onClick = onClick,
        colors = ButtonColors(
            containerColor = AppColors.accent,
            contentColor = AppColors.onAccent,
            disabledContentColor = AppColors.accent.copy(alpha = 0.5f),
            disabledContainerColor = AppColors.onAccent.copy(alpha = 0.5f)
        ),
        content = {
            Text(text = stringResource(id = R.string.share))
        },
    )
}

/**
 * One ranked song row: rank number, square album image, song name on up to two lines and artist
 * name on one. startValue is the starting horizontal offset in pixels; the row slides from there
 * to 0 and calls finishedListener when the slide ends.
 */
@Composable
fun TopSongIndexedItem(
    index: Int,
    item: TimeLineSong,
    itemHeight: Dp,
    startValue: Int,
    finishedListener: ((Float) -> Unit)? = null
) {
    // A new startValue resets the offset to that value, and the effect below reruns to slide the
    // row back in.
    val offset = remember(startValue) {
        // Keyed on startValue, so a new value resets the offset; the effect below, keyed the same
        // way, then slides the row in again.
        mutableStateOf(startValue.toFloat())
    }
    // Unlike the artist and album rows, this tween waits 1000 ms before moving.
    val animatedOffset = animateFloatAsState(
        targetValue = offset.value,
        animationSpec = tween(durationMillis = 1000, delayMillis = 1000, easing = FastOutSlowInEasing),
        finishedListener = finishedListener,
        label = "artist animation"
    )
    // Items slide in one after another, 1.5 s apart
    LaunchedEffect(item, startValue) {
        // The wait counts from index 1, matching how TopSongsScreen uses this row. Index 1 starts
        // at once, index 2 after 1500 ms and index 3 after 3000 ms, and each then moves after the
        // 1000 ms tween delay, so row 3 settles at 5000 ms. For index 0 the value is -1500, and
        // delay returns at once for non-positive times.
        delay(1500L * (index - 1))
        offset.value = 0f
    }

    val modifier: Modifier = Modifier
        .fillMaxWidth()
        .graphicsLayer {
            // Negated, so a positive offset pushes the row to the left of its slot.
            translationX = -animatedOffset.value
        }
        .height(itemHeight)
        .padding(bottom = 5.dp)
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Spacer(
            modifier = Modifier.width(15.dp)
        )
        Text(
            modifier = Modifier
                .width(18.dp),
            text = (index + 1).toString(),
            color = AppColors.accent,
            fontSize = 30.sp,
            fontFamily = AppTypography.titleFont,
            textAlign = TextAlign.Center,
        )
        Spacer(
            modifier = Modifier.width(10.dp)
        )
        // aspectRatio(1f) keeps the image square within the row height. 640 is the truncation
        // length passed to LegacyUtils.truncateText.
        NetworkImage(
            url = LegacyUtils.truncateText(item.albumImageUrl, 640),
            placeholder = R.drawable.placeholder_artist_large,
            error = R.drawable.placeholder_artist_large,
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(1f)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(end = 10.dp)
        ) {
            Text(
                text = item.songName,
                color = AppColors.primaryText,
                fontSize = 16.sp,
                fontFamily = AppTypography.titleFont,
                textAlign = TextAlign.Start,
                maxLines = 2,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                text = item.artistName,
                color = AppColors.primaryText,
                fontSize = 12.sp,
                fontFamily = AppTypography.bodyFont,
                textAlign = TextAlign.Start,
                maxLines = 1,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Pill-shaped button built from a clipped, clickable Row. isAdded chooses the checked icon and one
 * text, or the add icon and the other. It also gates the click: onAddPlaylistClick runs only while
 * isAdded is false.
 */
@Composable
fun TimelinePlaylistAddButton(
    isAdded: Boolean,
    onAddPlaylistClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(AppColors.accent)
            .clickable {
                // While isAdded is true the click is still received but calls nothing.
                if (!isAdded) {
                    onAddPlaylistClick()
                }
            }
            .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val drawableId =
            if (isAdded) R.drawable.ic_timeline_checked else R.drawable.ic_book_add_library_disabled
        Icon(
            painter = painterResource(id = drawableId),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = AppColors.onAccent
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(
                id = if (isAdded) R.string.timeline_playlist_screen_text
                else R.string.timeline_playlist_screen_text2
            ),
            fontSize = 16.sp,
            color = AppColors.onAccent,
            fontFamily = AppTypography.titleFont,
            style = AppTypography.buttonStyle,
        )
    }
}

// Compose screen that shows the top songs of the timeline summary. It lays out the
// background images, the heading text, the song list and the share button.
@Composable
fun TopSongsScreen(uiState: TimelineUiState, captureController: CaptureController, onCaptureClick: () -> Unit){

    // Count of songs revealed in order. The first song's listener sets it to 1, and each later row
    // raises it from its own index to index + 1. It therefore reaches the list size only after
    // rows 1, 2 and so on finish in sequence.
    val selectedIndex = remember { mutableStateOf(0) }
    // True once every song of the list has been revealed
    val selectedListFull by remember(uiState) {
        // Compares against the full list size, with no cap of five. An empty or missing list gives
        // 0 == 0, so the share button shows at once.
        derivedStateOf { selectedIndex.value == uiState.item?.topSongList.orEmpty().size }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .fixedWindowPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // This box is the captured area. The share button is outside it and sits over its 40 dp
        // bottom padding.
        Box(modifier = Modifier
            .padding(bottom = 40.dp)
            .capturable(captureController)
            .background(color = Color.Black),
            contentAlignment = Alignment.TopStart){
            val statusBarHeight = getStatusBarHeight()
            // Shifted up by the status bar height through graphicsLayer, which moves the picture
            // without changing its layout slot.
            Image(
                painter = painterResource(R.drawable.tl_bg_songs_top),
                contentDescription = "Arka Plan",
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        translationY = -statusBarHeight.toFloat()
                    }
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillWidth,
            )
            val density = LocalDensity.current
            val bottomImageOffsetY = 70.dp
            // Converted to pixels once, because remember has no key; 70.dp at density 3 is 210 px.
            val offsetInPx = remember {
                with(density){ bottomImageOffsetY.toPx() }
            }
            // Aligned to the bottom, then moved 70 dp further down, so part of it extends past the
            // box's bottom edge.
            Image(
                painter = painterResource(R.drawable.tl_bg_songs_bottom),
                contentDescription = "Arka Plan",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .graphicsLayer {
                        translationY = offsetInPx
                    },
                contentScale = ContentScale.FillWidth,
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(85.dp))
                Text(
                    text = stringResource(
                        if (uiState.hasCarouselTimeline()) R.string.timeline_song_screen_personal_text
                        else R.string.timeline_song_screen_general_text
                    ),
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = AppColors.textColor(),
                    fontSize = 20.sp,
                    fontFamily = AppTypography.fontFamily(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(30.dp))
                val songList = uiState.item?.topSongList.orEmpty()
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    // Weights 3 and 4 split the height left after the heading and the 20 dp and 56
                    // dp spacers. Example: with 700 px left, the first song gets 300 px and the
                    // list below it 400 px.
                    Box(modifier = Modifier.fillMaxSize().weight(3f)) {
                        if (songList.isNotEmpty()){
                            val firstSong = songList.first()
                            // Not remembered, so a new lambda is built on each recomposition. When
                            // called, it ignores its argument and sets the count to 1, which lets
                            // row 1's completion count next.
                            val onClickSong: (Float)->Unit = { _ ->
                                selectedIndex.value = 1
                            }
                            // topSongFirstItem receives the first song and this listener.
                            topSongFirstItem(
                                item = firstSong,
                                indexPositionChange = onClickSong
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(20.dp))
                    // Pixel size of the lower list column; both are 0 until the first layout.
                    val parentWidth = remember { mutableStateOf(0) }
                    val parentHeight = remember { mutableStateOf(0) }

                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .weight(4f)
                            .onGloballyPositioned { coordinates ->
                                parentWidth.value = coordinates.size.width
                                parentHeight.value = coordinates.size.height
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // A quarter of the measured column width, used to offset the songs
                        val dpValueState: State<Dp> = remember {
                            // This is each row's height. Example: a column 1080 px wide gives 1080
                            // / 4 = 270 px, or 90.dp at density 3.
                            derivedStateOf {
                                with(density) { (parentWidth.value / 4).toDp() }
                            }
                        }

                        // Index 0 is skipped because the first song is drawn above. Rows wait for
                        // a measured width so their height is positive.
                        songList.forEachIndexed { index, song ->
                            if (index > 0 && dpValueState.value > 0.dp){
                                // startValue is the column height in pixels, so each row begins
                                // that far to the left and slides in.
                                TopSongIndexedItem(
                                    index = index,
                                    item = song,
                                    itemHeight = dpValueState.value,
                                    startValue = parentHeight.value,
                                    finishedListener = { _ ->
                                        if (index == selectedIndex.value){
                                            // Advances only for the row whose index equals the
                                            // current count; a row that finishes out of turn
                                            // leaves it unchanged.
                                            selectedIndex.value = index + 1
                                        }
                                    }
                                )

                            }

                        }
                    }
                    val spacerHeight = 56.dp
                    Spacer(modifier = Modifier.height(spacerHeight))

                }

            }
        }
        // Drawn outside the captured box, at the bottom center of the outer Box, 30 dp up.
        if (selectedListFull) {
            TimeLineShareButton(
                modifier = Modifier
                    .padding(bottom = 30.dp)
                    .align(Alignment.BottomCenter),
                startHidden = true,
                onClick = onCaptureClick
            )
        }
    }

}

/**
 * One ranked album row: rank number, album image, album name and artist name, sliding in
 * horizontally from screenOffset pixels to its place. function is passed as the animation's
 * finished listener, so a parent can count rows as they arrive.
 */
@Composable
fun TopAlbumIndexedItem(
    index: Int,
    item: TimeLineAlbum,
    itemHeight: Dp,
    screenOffset: Int,
    function: ((value: Float) -> Unit)? = null
) {

    val tag = "artist animation"
    // Keyed on screenOffset, so a new offset resets the row to that distance; the effect below,
    // keyed the same way, slides it back.
    var spacingDp by remember(screenOffset) { mutableStateOf(screenOffset.toFloat()) }

    // Slides in from screenOffset to 0, started later for each further index
    val translationX by animateFloatAsState(
        targetValue = spacingDp,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = FastOutSlowInEasing),
        label = tag,
        finishedListener = function
    )
    // Restarts when item or screenOffset changes. The wait grows with index: index 0 starts at once
    // and index 2 waits 3000 ms. With the tween's own 200 ms delay, row 2 begins moving at 3200 ms
    // and settles at 4200 ms.
    LaunchedEffect(item, screenOffset) {
        delay((index) * 1500L)
        spacingDp = 0f
    }


    // height comes before graphicsLayer and padding, so the translation moves the whole
    // fixed-height slot, bottom padding included, while the layout stays in place.
    val modifier = Modifier
        .fillMaxWidth()
        .height(itemHeight)
        .graphicsLayer {
            this.translationX = -translationX
        }
        .padding(bottom = 10.dp)

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Spacer(modifier = Modifier.width(15.dp))
        Text(
            text = (index + 1).toString(),
            modifier = Modifier.width(18.dp) , // ✅ Sabit genişlik
            color = primaryTextColor,
            fontSize = 30.sp,
            fontFamily = titleFontFamily,
            textAlign = TextAlign.Center,

        )
        Spacer(modifier = Modifier.width(10.dp))

        // The same drawable is passed as both placeholderResId and errorResId. The URL is cut with
        // LegacyUtils.truncateText at 640, as in the song row.
        FizyImage(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
            ,
            imagePath = LegacyUtils.truncateText(item.albumImageUrl, 640),
            placeholderResId = R.drawable.placeholder_artist_large,
            errorResId = R.drawable.placeholder_artist_large,
        )
        Spacer(modifier = Modifier.width(10.dp))

        // Sağda yazılar
        Column(
            modifier = Modifier.fillMaxSize().padding(end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = {

                Text(
                    text = item.albumName,
                    modifier = Modifier.fillMaxWidth(),
                    color = primaryTextColor,
                    fontSize = 16.sp,
                    fontFamily = titleFontFamily,
                    textAlign = TextAlign.Start,
                    maxLines = 2,


                    )
                Text(
                    text = item.artistName,
                    modifier = Modifier.fillMaxWidth(),
                    color = primaryTextColor,
                    fontSize = 12.sp,
                    fontFamily = bodyFontFamily,
                    textAlign = TextAlign.Start,
                    maxLines = 1,

                    )
            }
        )
    }
}
