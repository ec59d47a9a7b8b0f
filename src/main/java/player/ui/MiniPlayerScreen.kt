/*
 * Builds the collapsed mini player: an 80dp bar holding a swipeable pager over the playing queue,
 * a devices button and a play/pause button, with a thin progress bar along its bottom edge and a
 * tooltip placed after the bar. MiniPlayerScreen fades the bar out as playerHeight rises and draws
 * nothing once it is exactly 1. The pager follows the playing item by matching mediaId, and a page
 * change made while scrolling is sent back through CombinedPlayerClicks so playback follows the
 * page. While an IMA ad event is active, ad text replaces the titles and swiping is turned off.
 * Progress is read from the shared PlayerStateFlows.progress flow rather than passed in.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import app.audiobook2.PlayerStateFlows
import discovery.compose.ExplicitContentRow
import discovery.compose.RemoteImage
import app.compose.toolbar.MediaMetadataWrapper
import app.extensions.isExplicitRadio
import app.player.PlayableMediaContent
import app.theme.AppColors
import app.theme.AppShapes
import app.theme.AppTypography
import com.github.skgmn.composetooltip.AnchorEdge
import com.github.skgmn.composetooltip.EdgePosition
import com.github.skgmn.composetooltip.Tooltip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun coverImage(
    modifier: Modifier,
    mediaMetadataWrapper: MediaMetadataWrapper,
    isRadio: Boolean,
) {
    // Keyed on the item type, so the placeholder resource is looked up again only when the type
    // changes, not on every recomposition.
    val placeholder =
        remember(mediaMetadataWrapper.mediaItemType) { mediaPlaceholderRes(mediaMetadataWrapper.mediaItemType) }
    Box(
        modifier = modifier.clip(AppShapes.miniPlayerCoverShape()),
    ) {
        RemoteImage(
            Modifier.fillMaxSize(),
            mediaMetadataWrapper.imagePath,
            null,
            placeholder,
        )
        // The overlay is drawn after RemoteImage in the same clipped Box, so when isRadio is true
        // it covers the whole cover image.
        if (isRadio) {
            Image(
                painter = painterResource(R.drawable.placeholder_prejingle),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun horizontalPager(
    modifier: Modifier,
    mediaMetadataCompat: MediaMetadataCompat?,
    playingMediaList: List<MediaMetadataWrapper>,
    combinedPlayerClicks: CombinedPlayerClicks,
    imaAdItems: ImaAdItems?,
    isAdPageLocked: Boolean,
) {
    // With an empty queue no pager is shown, and this guard also keeps the page lookups below from
    // indexing into an empty list.
    if (playingMediaList.isEmpty()) return

    val pagerState = rememberPagerState { playingMediaList.size }
    val currentMediaId = mediaMetadataCompat?.description?.mediaId ?: ""
    // When no queue item matches, indexOfFirst returns -1, which takeIf turns into page 0; for a
    // queue [a, b, c], playing b gives 1 and playing x gives 0.
    val initialIndex = playingMediaList.indexOfFirst { it.mediaId == currentMediaId }.takeIf { it >= 0 } ?: 0

    // Keep the pager on the item that is currently playing.
    LaunchedEffect(initialIndex) {
        // Skipping the scroll when the pager is already on the target page avoids a needless
        // scroll each time the effect restarts.
        if (pagerState.currentPage != initialIndex) {
            pagerState.scrollToPage(initialIndex)
        }
    }

    // Page changes made by the user select the media of the new page.
    val currentPlayingMediaList by rememberUpdatedState(playingMediaList)
    // Keyed on pagerState, so one collector lives as long as the pager, while rememberUpdatedState
    // lets it read the newest queue without restarting.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            if (pagerState.isScrollInProgress) {
                combinedPlayerClicks.onQueueMediaItemClick.invoke(currentPlayingMediaList[page].mediaId)
            }
        }
    }

    // An active ad playback event turns off swiping, as does isAdPageLocked.
    val isPagerScrollDisabled = imaAdItems?.isPlaybackStateEvent() == true
    val userScrollEnabled =
        remember(isAdPageLocked, isPagerScrollDisabled) { !isAdPageLocked && !isPagerScrollDisabled }

    // Keys join the mediaId with the page index, so a media item queued twice still gets distinct
    // keys, for example "a" at pages 0 and 2 gives "a0" and "a2".
    HorizontalPager(
        modifier = modifier,
        state = pagerState,
        key = { index -> playingMediaList[index].mediaId + index },
        userScrollEnabled = userScrollEnabled,
    ) { page ->
        val isVideo = mediaMetadataCompat?.bundle?.getLong("extra.media.type")?.toInt() == 3
        // Only the page showing the current media gets the metadata title, and only when isVideo
        // holds; every other page gets an empty string, so MiniPlayerMediaItem falls back to the
        // wrapper title.
        val titleToShow =
            if (isVideo && playingMediaList[page].mediaId == currentMediaId) {
                mediaMetadataCompat?.description?.title?.toString() ?: ""
            } else {
                ""
            }
        val isNotCurrentMedia = playingMediaList[page].mediaId != currentMediaId
        val pageItem = remember(page, mediaMetadataCompat, isNotCurrentMedia) { playingMediaList[page] }
        MiniPlayerMediaItem(
            mediaMetadataWrapper = pageItem,
            imaAdItems = imaAdItems,
            radioTitle = titleToShow,
            isRadio = isExplicitRadio(mediaMetadataCompat),
        )
    }
}

@Composable
fun MiniPlayerMediaItem(
    mediaMetadataWrapper: MediaMetadataWrapper,
    imaAdItems: ImaAdItems?,
    radioTitle: String,
    isRadio: Boolean,
) {
    // An empty radioTitle means the title from the queue item is used.
    val mediaTitle = if (radioTitle.isNotEmpty()) radioTitle else mediaMetadataWrapper.title
    val mediaSubTitle = mediaMetadataWrapper.subTitle
    val isEventAd = imaAdItems?.isPlaybackStateEvent() == true
    // During an ad event the title and subtitle come from the ad, and a null ad value becomes an
    // empty string.
    val miniplayerTitle = if (isEventAd) imaAdItems?.getAdTitle() ?: "" else mediaTitle
    val miniplayerAuthor = if (isEventAd) imaAdItems?.getAdDesc() ?: "" else mediaSubTitle
    // Type 1 gets a 60dp height at aspect 1.7, about 102dp wide; any other type gets a 60dp
    // square.
    val itemSize = if (mediaMetadataWrapper.mediaItemType == 1) Modifier.height(60.dp).aspectRatio(1.7f) else Modifier.size(60.dp)
    // Explicit markers are suppressed during an ad event so they never sit beside ad text.
    val isSubTitleExplicit = mediaMetadataWrapper.isExplicit && !isEventAd
    val isTitleExplicit = isRadio && !isEventAd
    Row(
        modifier = Modifier.fillMaxWidth().padding(end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // isEventAd is passed as the isRadio flag, so the cover overlay appears exactly while an
        // ad event is active.
        coverImage(
            modifier = itemSize,
            mediaMetadataWrapper = mediaMetadataWrapper,
            isRadio = isEventAd,
        )
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp),
        ) {
            ExplicitContentRow(Modifier, isTitleExplicit, Alignment.CenterVertically) {
                MiniPlayerMediaTitleText(
                    text = miniplayerTitle,
                )
            }

            ExplicitContentRow(Modifier, isSubTitleExplicit, Alignment.CenterVertically) {
                MiniPlayerMediaSubTitleText(
                    text = miniplayerAuthor,
                )
            }
        }
    }
}

@Composable
fun MiniPlayerMediaSubTitleText(text: String) {
    Text(
        modifier =
            Modifier.testTag("mini.player.subtitle"),
        text = text,
        color = AppColors.miniPlayerText().copy(alpha = 0.5f),
        fontSize = 12.sp,
        fontFamily = AppTypography.miniPlayerSubtitle(),
        maxLines = 1,
        style = AppTypography.miniPlayerTextStyle(),
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MiniPlayerMediaTitleText(text: String) {
    Text(
        modifier =
            Modifier
                .testTag("mini.player.title")
                .basicMarquee(iterations = Int.MAX_VALUE),
        text = text,
        color = AppColors.miniPlayerText(),
        fontSize = 14.sp,
        fontFamily = AppTypography.miniPlayerTitle(),
        maxLines = 1,
        style = AppTypography.miniPlayerTextStyle(),
    )
}

@Composable
fun MiniPlayerPlayPauseButton(
    mediaMetadataCompat: MediaMetadataCompat?,
    playPauseClick: (PlayerAnalyticsDirection) -> Unit,
    playPauseIcon: Int,
) {
    IconButton(
        modifier = Modifier.testTag("mini.player.play.pause.button").size(40.dp),
        onClick = { playPauseClick(PlayerAnalyticsDirection.MINI_PLAYER) },
    ) {
        Icon(
            modifier = Modifier.size(36.dp),
            painter = painterResource(miniPlayPauseIcon(playPauseIcon, mediaMetadataCompat)),
            contentDescription = "",
            tint = AppColors.miniPlayerIcon(),
        )
    }
}

@Composable
fun MiniPlayerProgressBar(modifier: Modifier) {
    // The bar shows 0 until the flow delivers its first non-null value.
    var progress by remember { mutableFloatStateOf(0f) }

    // Keyed on Unit, so collection starts once when the bar enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        launch {
            PlayerStateFlows.progress.collectLatest {
                // Null emissions are skipped, so the bar keeps its last value.
                it?.let { progressState ->
                    progress =
                        if (progressState.totalDuration > 0L) {
                            // Multiplying by 1.0f turns the ratio into Float math, for example
                            // 30000 of 120000 gives 0.25; a total of 0 or less shows 0 instead of
                            // dividing by zero.
                            progressState.progress * 1.0f / progressState.totalDuration
                        } else {
                            0f
                        }
                }
            }
        }
    }
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier.fillMaxWidth().height(1.dp),
        color = AppColors.miniPlayerIcon(),
        backgroundColor = AppColors.miniPlayerTrack(),
    )
}

@Composable
fun MiniPlayerScreen(
    playerHeight: Float,
    mediaMetadataCompat: MediaMetadataCompat?,
    playingMediaList: List<MediaMetadataWrapper>,
    playPauseIcon: Int,
    combinedPlayerClicks: CombinedPlayerClicks,
    imaAdItems: ImaAdItems?,
    isAdPageLocked: Boolean,
    currentPlayableMediaContent: PlayableMediaContent,
    isPlaying: Boolean,
) {
    // The early return also skips the tooltip below, so at full height nothing from this screen is
    // composed.
    if (playerHeight == 1f) return

    // Read once, with no key, so this bar keeps the first background color even if
    // AppColors.contentBackground later changes.
    val miniPlayerBackground = remember { AppColors.contentBackground }

    Box(
        modifier =
            Modifier
                .testTag("mini.player")
                .fillMaxWidth()
                .height(80.dp)
                .alpha(1 - playerHeight)
                .background(miniPlayerBackground)
                .clickable { combinedPlayerClicks.openMaxiPlayer.invoke() },
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(start = 14.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            horizontalPager(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .weight(1f),
                mediaMetadataCompat = mediaMetadataCompat,
                playingMediaList = playingMediaList,
                combinedPlayerClicks = combinedPlayerClicks,
                imaAdItems = imaAdItems,
                isAdPageLocked = isAdPageLocked,
            )

            PlayerDevices(
                combinedPlayerClicks.onDevicesClick,
                false,
                28.dp,
                PlayerAnalyticsDirection.MINI_PLAYER,
            )
            Spacer(modifier = Modifier.width(10.dp))
            MiniPlayerPlayPauseButton(
                mediaMetadataCompat = mediaMetadataCompat,
                playPauseClick = combinedPlayerClicks.playPauseClick,
                playPauseIcon = playPauseIcon,
            )
        }

        val isVideo = mediaMetadataCompat?.bundle?.getLong("extra.media.type")?.toInt() == 3
        // The progress bar uses the same type-3 check as the pager and is left out when it holds.
        if (!isVideo) {
            MiniPlayerProgressBar(Modifier.align(Alignment.BottomStart))
        }
    }

    // The tooltip sits outside the faded Box, and isPlaying is passed in as its isVisible flag.
    videocastTooltip(isVisible = isPlaying, combinedPlayerClicks, currentPlayableMediaContent)
}

@Composable
fun videocastTooltip(
    isVisible: Boolean,
    combinedPlayerClicks: CombinedPlayerClicks,
    currentPlayableMediaContent: PlayableMediaContent,
) {
    // Keyed on the content type, so the flag is worked out again only when that type changes: it
    // starts true when not playing and the content is VIDEO, and a later isVisible change alone
    // does not reset it.
    var showTooltip by remember(currentPlayableMediaContent) {
        mutableStateOf(
            !isVisible && currentPlayableMediaContent == PlayableMediaContent.VIDEO,
        )
    }
    if (showTooltip) {
        // The show callback fires once each time the tooltip enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            combinedPlayerClicks.videocastMiniplayerTooltipShow.invoke()
        }
        val tooltipStyle = rememberPlayerTooltipStyle()
        // The tip size is set on the remembered style object on each recomposition, before Tooltip
        // reads it.
        tooltipStyle.tipHeight = 5.dp
        tooltipStyle.tipWidth = 13.5.dp
        Tooltip(
            anchorEdge = AnchorEdge.Top,
            modifier = Modifier.padding(horizontal = 14.dp),
            tooltipStyle = tooltipStyle,
            tipPosition = remember { EdgePosition(0.03f) },
            onDismissRequest = { showTooltip = false },
        ) {
            PlayerTooltipContent(
                {
                    // The tooltip is hidden before the settings callback runs, so tapping its
                    // content both closes it and opens the warning.
                    showTooltip = false
                    combinedPlayerClicks.onSettingsWarningClicked.invoke()
                },
                stringResource(id = R.string.videocast_datasaver_toast),
            )
        }
    }
}
