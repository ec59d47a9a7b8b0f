/*
 * Builds the Compose UI for a timeline summary. SummaryMessageScreen slides two message texts in
 * over a playing video. TimeLineSummaryScreen lays out a stretched background image, the top genre
 * and total listening time, a row of cover images, and ranked lists of top artists, songs and
 * podcasts. Most text sizes and some spacings are multiplied by a size factor taken from the
 * screen height. Data comes from TimelineUiState.item, with empty lists or empty text when it is
 * null, and hasCarouselTimeline chooses between personal and general string resources throughout.
 */
package app.timeline2

import app.timeline.fixedBottomBarsPadding
import app.timeline.fixedStatusBarsPadding
import discovery.compose.FizyImage
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024.TimelineUiState
import dev.shreyaspatil.capturable.capturable
import dev.shreyaspatil.capturable.controller.CaptureController
import app.compose.extensions.glow
import app.timeline2.TimeLineVideoView
import app.theme.AppColors
import app.theme.AppTypography
import app.timeline.formatCount
import app.timeline.getStatusBarHeight
import app.timeline.hasCarouselTimeline

/**
 * Lays out every given image in one row of equal-width square tiles. The tiles share the row by
 * weight, so the count of paths sets how wide each tile is; TimeLineSummaryScreen passes at most
 * four.
 */
@Composable
fun MostListenedImageList(imagePathList: List<String>, size: Float) {
    // The gap between tiles scales with size, so with size 0.9 it is 10.8 dp.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp * size),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (index in imagePathList.indices) {
            // The two glow modifiers are applied before the clip, so the glow is not cut off by
            // the rounded corners; the clip shapes only the image inside.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .glow(Color(0x9901A4BE), 10.dp, alpha = 0.52f)
                    .glow(Color(0x4D01A4BE), 10.dp, alpha = 0.84f)
                    .clip(RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center
            ) {
                FizyImage(
                    modifier = Modifier
                        .fillMaxSize(),
                    imagePath = imagePathList[index],
                    contentDescription = "Most Listened Image $index"
                )
            }
        }
    }
}

/**
 * Shows the video and slides the title and subtitle horizontally into place once composition
 * starts.
 */
@Composable
fun SummaryMessageScreen(uiState: TimelineUiState, exoPlayer: ExoPlayer) {
    // The screen width in pixels, as converted by FizyUtils.dpToPx. graphicsLayer translation is
    // measured in pixels, so the starting offset must use the same unit.
    val screenWidth = FizyUtils.dpToPx(LocalConfiguration.current.screenWidthDp).toFloat()
    // Starts one full screen width away. It is keyed on screenWidth, so a width change resets it
    // and the slide can run again.
    var offset by remember(screenWidth) { mutableFloatStateOf(screenWidth) }

    // Animates from the current offset to the target over 1000 ms, after a 200 ms delay. Setting
    // offset to 0 therefore produces a one-second slide rather than a jump.
    val animatedOffset by animateFloatAsState(
        targetValue = offset,
        animationSpec = tween(durationMillis = 1000, delayMillis = 200, easing = EaseInOut),
        label = "artist animation"
    )

    // Setting the target to 0 here, after the first composition, is what starts the animation. A
    // new uiState sets 0 again, but the offset is already 0 then, so the slide does not replay.
    LaunchedEffect(uiState, screenWidth) {
        offset = 0f
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        contentAlignment = Alignment.Center
    ) {
        // Composed first in the Box, so the video sits behind the text column.
        TimeLineVideoView(exoPlayer)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 37.dp)
                .padding(bottom = 95.dp)
                .graphicsLayer {
                    // Negated, so the column starts a full screen width to the left (for example
                    // -1080 px) and moves right until it reaches 0.
                    translationX = -animatedOffset
                },
            verticalArrangement = Arrangement.Bottom,
        ) {
            // The weighted box takes all height left over after the subtitle, which centres the
            // title in the space above the subtitle at the bottom.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f)
            ) {
                Text(
                    text = stringResource(
                        id = if (uiState.hasCarouselTimeline()) {
                            R.string.timeline_personal_text
                        } else {
                            R.string.timeline_general_text
                        }
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = AppColors.text,
                    fontSize = 30.sp,
                    fontFamily = AppTypography.headline,
                    textAlign = TextAlign.Center,
                )
            }
            Text(
                text = stringResource(
                    id = if (uiState.hasCarouselTimeline()) {
                        R.string.timeline_personal_subtitle_text
                    } else {
                        R.string.timeline_general_subtitle_text
                    }
                ),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.text,
                fontSize = 16.sp,
                fontFamily = AppTypography.bold,
                textAlign = TextAlign.Center,
            )
        }

    }
}

/**
 * One ranked line: the rank number, then a title cut to a single line with an ellipsis. Both font
 * sizes scale with size.
 */
@Composable
fun TimeLineComponentItem(index: Int, title: String, size: Float) {
    Row(
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = index.toString(),
            modifier = Modifier,
            color = AppColors.text,
            fontSize = (14 * size).sp,
            fontFamily = AppTypography.regular,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = title,
            modifier = Modifier,
            color = AppColors.text,
            fontSize = (16 * size).sp,
            fontFamily = AppTypography.regular,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
fun RowScope.TimeLineSummaryArtistGroup(
    uiState: TimelineUiState,
    size: Float
) {
    // Keeps the names of the first three artists and recomputes them only when uiState changes. A
    // null item or list gives an empty group.
    val artistNames = remember(uiState) {
        uiState.item?.topArtistList?.take(3)?.map { it.artistName } ?: emptyList()
    }
    TimeLineSummaryGroupItem(
        groupTitle = stringResource(id = if (uiState.hasCarouselTimeline()) R.string.timeline_summary_screen_artist_personal_text else R.string.timeline_artist_screen_general_text),
        artistNames,
        size = size
    )
}


/**
 * A bordered card that takes an equal weighted share of its parent row, with a title above a list
 * numbered from 1.
 */
@Composable
fun RowScope.TimeLineSummaryGroupItem(
    groupTitle: String,
    itemTitleList: List<String>,
    size: Float
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .background(Color(0x3301A4BE), RoundedCornerShape(10.dp))
            .border(1.dp, Color(0x6601A4BE), RoundedCornerShape(10.dp))
            .padding(10.dp)
    ) {
        TimeLineSummaryTitleText(title = groupTitle, size = size)
        Spacer(modifier = Modifier.height(4.dp))
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // itemsIndexed counts from 0, so adding 1 shows ranks 1, 2 and 3.
            itemsIndexed(itemTitleList) { index, title ->
                TimeLineComponentItem(index = index + 1, title = title, size = size)
            }
        }

    }
}

@Composable
fun RowScope.TimeLineSummaryPodcastGroup(
    uiState: TimelineUiState,
    size: Float
) {
    // Same as the artist group: the first three podcast names, or an empty list when data is
    // missing.
    val podcastNames = remember(uiState) {
        uiState.item?.topPodcasts?.take(3)?.map { it.podcastName } ?: emptyList()
    }
    TimeLineSummaryGroupItem(
        groupTitle = stringResource(id = if (uiState.hasCarouselTimeline()) R.string.timeline_summary_screen_podcast_personal_text else R.string.timeline_podcast_screen_podcast_general_text),
        podcastNames,
        size = size
    )
}

@Composable
fun TimeLineSummaryScreen(
    uiState: TimelineUiState,
    captureController: CaptureController,
    onCaptureClick: () -> Unit
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Scale factor relative to an 844 dp tall screen. A 760 dp screen gives 760/844 ≈ 0.9, so a 14
    // sp label becomes about 12.6 sp. It is remembered without a key, so it is not recomputed
    // while this composable stays in the composition.
    val size = remember { screenHeight.toFloat() / 844.toFloat() }
    // Gathers non-empty artist, podcast and album image URLs in that order, passes each through
    // FizyUtils.getCodedValue with 640, and drops duplicates. The result is recomputed only when
    // uiState changes.
    val imageUrls = remember(uiState) {
        val artistImages = uiState.item?.topArtistList
            ?.filter { it.artistImageUrl.isNotEmpty() }
            ?.map { FizyUtils.getCodedValue(it.artistImageUrl, 640) } ?: emptyList()
        val podcastImages = uiState.item?.topPodcasts
            ?.filter { it.podcastImageUrl.isNotEmpty() }
            ?.map { FizyUtils.getCodedValue(it.podcastImageUrl, 640) } ?: emptyList()
        val songImages = uiState.item?.topSongList
            ?.filter { it.albumImageUrl.isNotEmpty() }
            ?.map { FizyUtils.getCodedValue(it.albumImageUrl, 640) } ?: emptyList()

        // Get all images
        val allImages = (artistImages + podcastImages + songImages).distinct()

        // Fills short lists up to 15 items by repeating the whole list. With 4 images there are
        // 15/4+1 = 4 copies, which makes 16 items, cut to 15. With 14 images there are 2 copies,
        // which makes 28, cut to 15. An empty list goes to the else branch and stays empty, and
        // longer lists are cut to 15.
        if (allImages.size <= 14 && allImages.isNotEmpty()) {
            // Create enough repetitions to cover 15 items
            val repetitions = (15 / allImages.size) + 1
            val repeatedList = List(repetitions) { allImages }.flatten()
            repeatedList.take(15)
        } else {
            allImages.take(15)
        }
    }

    // Pixel size of the outer box, written in onGloballyPositioned and read by the background
    // Canvas. It is 0 until the first layout, so the image has no size until then.
    var containerHeight by remember { mutableIntStateOf(0) }
    var containerWidth by remember { mutableIntStateOf(0) }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(AppColors.background)
        .fixedBottomBarsPadding()
        .onGloballyPositioned {
            containerHeight = it.size.height
            containerWidth = it.size.width
        }
    ) {
        // Only this box is tied to captureController. The bottom buttons are its sibling outside
        // it, so they are not part of what is captured.
        Box(
            modifier = Modifier
                .fixedStatusBarsPadding()
                .padding(bottom = 70.dp)
                .capturable(captureController)
                .background(AppColors.background)
                .fillMaxSize()
        ) {
            val backgroundImage = ImageBitmap.imageResource(R.drawable.tl_bg_summary)
            val statusBarHeight = getStatusBarHeight()
            // Background drawn over the full container, shifted up by the status bar height
            Canvas(modifier = Modifier.fillMaxSize()) {
                // This box starts below the status bar padding. Shifting up by the status bar
                // height lines the image up with the outer box, whose measured size it is
                // stretched to.
                translate(top = -statusBarHeight.toFloat()) {
                    drawImage(
                        image = backgroundImage,
                        dstSize = IntSize(containerWidth, containerHeight)
                    )
                }
            }
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                Spacer(modifier = Modifier.height(80.dp))
                TimelineSummaryTypeAndTotalDuration(
                    uiState,
                    size = size
                )

                // Together with the weight-50 spacer below, this splits the leftover height 35:50
                // above and below the image row.
                Spacer(modifier = Modifier.weight(35f))

                Box(modifier = Modifier.fillMaxWidth()) {
                    // First row for the first 4 images
                    val topImages = remember(uiState) { imageUrls.take(4) }
                    MostListenedImageList(
                        imagePathList = topImages,
                        size = size
                    )
                }
                Spacer(modifier = Modifier.weight(50f))

                Column(
                    modifier = Modifier.padding(horizontal = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Both groups take weight 1f in this Row, so artists and songs split the
                        // width equally.
                        TimeLineSummaryArtistGroup(uiState, size)
                        TimeLineSummarySongGroup(uiState, size)
                    }
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // A null item or summary counts as false. The spacer then reserves 80 dp
                        // where the podcast card would be.
                        if (uiState.item?.timeLineSummary?.isTimeLineSummaryPodcastShow == true) {
                            TimeLineSummaryPodcastGroup(uiState, size)
                        } else {
                            Spacer(modifier = Modifier.height(80.dp))
                        }
                    }
                }
                Spacer(modifier = Modifier.height(55.dp))
            }
        }

        // Add TimelineSummaryBottomItems at the end
        TimelineSummaryBottomItems(
            modifier = Modifier
                .padding(bottom = 30.dp)
                .align(Alignment.BottomCenter),
            onCaptureClick = onCaptureClick
        )
    }
}

@Composable
fun RowScope.TimeLineSummarySongGroup(
    uiState: TimelineUiState,
    size: Float
) {
    val songTitles = remember(uiState) {
        uiState.item?.topSongList?.take(3)?.map { it.songName } ?: emptyList()
    }

    TimeLineSummaryGroupItem(
        groupTitle = stringResource(id = if (uiState.hasCarouselTimeline()) R.string.timeline_summary_screen_song_personal_text else R.string.timeline_song_screen_general_text),
        itemTitleList = songTitles,
        size = size
    )
}

@Composable
fun TimeLineSummarySubTitleText(title: String, size: Float, fontSize: Int) {
    Text(
        text = title,
        modifier = Modifier,
        color = AppColors.text,
        fontSize = (fontSize * size).sp,
        fontFamily = AppTypography.regular,
        textAlign = TextAlign.Start
    )
}

@Composable
fun TimeLineSummaryTitleText(title: String, size: Float) {
    Text(
        text = title,
        modifier = Modifier,
        color = AppColors.text.copy(alpha = 0.7f),
        fontSize = (12 * size).sp,
        fontFamily = AppTypography.bold,
        textAlign = TextAlign.Start
    )
}

/**
 * A row holding one button that calls onCaptureClick. The disabled colours set the look if the
 * button is ever disabled.
 */
@Composable
fun TimelineSummaryBottomItems(modifier: Modifier = Modifier, onCaptureClick: () -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        Button(
            onClick = onCaptureClick,
            modifier = Modifier,
            colors = ButtonColors(
                containerColor = AppColors.primary,
                contentColor = AppColors.onPrimary,
                disabledContentColor = AppColors.primary.copy(alpha = 0.5f),
                disabledContainerColor = AppColors.onPrimary.copy(alpha = 0.5f)
            )
        ) {
            Text("")
        }
    }
}

/**
 * The genre block is always shown. The total-duration block is shown only when the summary flag is
 * true.
 */
@Composable
fun TimelineSummaryTypeAndTotalDuration(uiState: TimelineUiState, size: Float) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
    ) {
        Column {
            val genreTextRes = if (uiState.hasCarouselTimeline()) {
                R.string.timeline_summary_genre_personal_text
            } else {
                R.string.timeline_summary_genre_general_text
            }
            TimeLineSummaryTitleText(stringResource(genreTextRes), size = size)

            Spacer(modifier = Modifier.height(4.dp))

            // Capitalised using the current locale. A missing item, summary or genre shows empty
            // text.
            val genreText =
                uiState.item?.timeLineSummary?.mostListenGenre?.capitalize(Locale.current) ?: ""
            TimeLineSummarySubTitleText(genreText, size = size, fontSize = 24)
        }

        // This check being true proves that item and timeLineSummary are not null, which is why
        // the !! inside this block cannot throw.
        if (uiState.item?.timeLineSummary?.isTimeLineSummaryShow == true) {
            Spacer(modifier = Modifier.height(10.dp))
            Column {
                val totalDurationTextRes =
                    if (uiState.hasCarouselTimeline()) R.string.timeline_summary_total_duration else R.string.timeline_summary_total_duration_general
                TimeLineSummaryTitleText(
                    stringResource(totalDurationTextRes),
                    size = size
                )
                // The formatted duration is followed by a space and the short minute string, at 48
                // × size sp (about 43 sp when size is 0.9).
                TimeLineSummarySubTitleText(
                    uiState.item?.timeLineSummary!!.totalDuration.formatCount() + " " + stringResource(
                        R.string.minute_short
                    ),
                    size = size,
                    fontSize = 48
                )
            }
        }
    }
}
