/*
 * Builds the player's central content area in Compose. PlayerMediaContent shows the play queue as
 * a horizontal pager of cover art that stays in step with playback both ways: the pager follows
 * the media id in the current metadata, and a swipe reports the new page's id through
 * combinedPlayerClicks. PlayerVideoContent renders the video container under the opposite gate, so
 * for the same metadata and playable content at most one of the two draws anything.
 * AudioBookCompleted lays an overlay over each page, and mediaPlaceholderRes picks the image shown
 * before or instead of the remote art.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SleepModeState
import discovery.compose.RemoteImage
import app.compose.toolbar.MediaMetadataWrapper
import app.player.PlayableMediaContent
import player.model.SurfaceListenerHolder
import app.ui.explicit.LocalUserSettingsFlow
import theme.accentColor
import app.theme.appFontFamily
import theme.appTextStyle
import theme.primaryTextColor
import kotlinx.coroutines.flow.collectLatest

/**
 * Emits nothing unless visible, so callers can place it unconditionally; inside a Box it draws
 * after the cover and therefore on top of it.
 */
@Composable
fun AudioBookCompleted(visible: Boolean, onDiscoverAudioBookClick: () -> Unit) {
    if (visible) {
        // Uses the same side padding, 1:1 aspect ratio and 10dp clip as the cover in
        // PlayerMediaPagerContent so the dark translucent layer lines up exactly with the artwork
        // beneath it.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .aspectRatio(1f)
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xCC000000)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_green_checked_circle),
                contentDescription = "",
                modifier = Modifier.size(52.dp),
                tint = Color.Unspecified,
            )

            Spacer(modifier = Modifier.height(18.dp))

            Text(
                text = stringResource(id = R.string.audiobook_current_completed),
                color = primaryTextColor(),
                fontSize = 18.sp,
                fontFamily = appFontFamily,
                style = appTextStyle,
            )

            Spacer(modifier = Modifier.height(28.dp))

            // The click is passed straight through; this composable keeps no state of its own.
            Button(
                onClick = onDiscoverAudioBookClick,
                modifier = Modifier.clip(RoundedCornerShape(10.dp)),
                colors = ButtonDefaults.buttonColors(backgroundColor = accentColor),
                contentPadding = PaddingValues(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 12.dp),
            ) {
                Text(text = stringResource(id = R.string.discover_audiobooks))
            }
        }
    }
}

/**
 * Draws nothing while loading, for an empty queue, for audiobook metadata, or for a video podcast
 * while video is the selected content; PlayerVideoContent handles those last two cases.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ColumnScope.PlayerMediaContent(
    mediaMetadata: MediaMetadataCompat?,
    playingMediaList: List<MediaMetadataWrapper>,
    combinedPlayerClicks: CombinedPlayerClicks,
    isLoading: Boolean,
    isRestricted: Boolean,
    currentPlayableMediaContent: PlayableMediaContent,
    isAudioBookCompleted: Boolean,
) {
    if (isLoading) return
    if (playingMediaList.isEmpty()) return

    // A null metadata or bundle gives the fallback 0, and Bundle.getLong returns 0 for an absent
    // key, so only an explicit stored 1 counts as an audiobook.
    val isAudioBook = (mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0) == 1
    if (isAudioBook) return

    // With null metadata the chain yields null, and null == 1 is false, so the item is treated as
    // not being a podcast.
    val isPodcast = mediaMetadata?.bundle?.getLong("extra_media_is_video_podcast_available")
        ?.toInt() == 1
    val showPodcastVideo = currentPlayableMediaContent == PlayableMediaContent.VIDEO
    if (isPodcast && showPodcastVideo) return

    // The collected settings are used only as a remember key further down, so a settings change
    // makes each page re-read its item.
    val userSettings = LocalUserSettingsFlow.current.collectAsState()

    val currentMediaId = mediaMetadata?.description?.mediaId ?: ""
    // A media id missing from the queue gives -1, which is raised to 0; an empty id from null
    // metadata therefore lands on the first page.
    val index = playingMediaList
        .indexOfFirst { it.mediaId == currentMediaId }
        .coerceAtLeast(0)

    // initialPage applies only when the state is first created; after that, the effect below moves
    // the pager when the playing index changes.
    val pagerState = rememberPagerState(initialPage = index, pageCount = { playingMediaList.size })

    // Keep the pager on the playing item unless the user is swiping
    LaunchedEffect(index, pagerState.currentPage) {
        // Runs again whenever the playing index or the visible page changes; skipping during a
        // scroll avoids yanking the page back mid-swipe, and scrollToPage jumps without animating.
        if (pagerState.currentPage != index && !pagerState.isScrollInProgress) {
            pagerState.scrollToPage(index)
        }
    }

    // A page reached by swiping selects that queue item
    val latestMediaList = rememberUpdatedState(playingMediaList)
    LaunchedEffect(pagerState) {
        // collectLatest drops work for a page that is already superseded; page changes seen while
        // no scroll is in progress are ignored.
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            if (pagerState.isScrollInProgress) {
                // getOrNull sends nothing if the page lies beyond a queue that has since shrunk.
                latestMediaList.value.getOrNull(page)?.let {
                    combinedPlayerClicks.onQueueMediaItemClick.invoke(it.mediaId)
                }
            }
        }
    }

    val isLandscape = isLandscape()
    // Swiping is allowed only in portrait, when not restricted and while no completed audiobook
    // overlay is showing.
    val userScrollEnabled = remember(isRestricted, isLandscape, isAudioBookCompleted) {
        !isRestricted && !isLandscape && !isAudioBookCompleted
    }

    val density = LocalDensity.current
    val sizeState = adStateLocal.current

    // Each layout pass converts the pager's pixel width to dp and hands over the Float value; for
    // example, 1080 px at density 3 gives 360f.
    HorizontalPager(
        modifier = Modifier
            .testTag("player.media.viewpager")
            .fillMaxSize()
            .weight(1f)
            .onGloballyPositioned { coordinates ->
                sizeState.setSize(with(density) { coordinates.size.width.toDp() }.value)
            },
        state = pagerState,
        userScrollEnabled = userScrollEnabled,
    ) {
        // Guards against a page index that is past the end of a list that shrank between
        // composition passes.
        if (playingMediaList.isEmpty() || it >= playingMediaList.size) return@HorizontalPager

        val key = playingMediaList[it].mediaId
        val mediaMetadataMediaId = mediaMetadata?.description?.mediaId ?: ""
        val isKeyChanged = key != mediaMetadataMediaId

        // The item is looked up again only when the key-change flag, the page index, the metadata
        // or the settings change.
        val item = remember(isKeyChanged, it, mediaMetadata, userSettings) {
            playingMediaList[it]
        }

        // Items with media type 1 get an empty page here.
        if (item.mediaItemType != 1) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                PlayerMediaPagerContent(
                    imagePath = item.imagePath,
                    mediaItemType = item.mediaItemType,
                )

                AudioBookCompleted(
                    visible = isAudioBookCompleted,
                    onDiscoverAudioBookClick = combinedPlayerClicks.onDiscoverAudioBookClick,
                )
            }
        }
    }
}

/**
 * Shows the remote cover inside a square with rounded corners, using a background color taken from
 * the lyricsColorStateLocal value.
 */
@Composable
fun PlayerMediaPagerContent(
    imagePath: String,
    mediaItemType: Int,
) {
    val lyricsColorState = lyricsColorStateLocal.current

    // The placeholder resource is looked up again only when the media type changes.
    val placeholderId = remember(mediaItemType) {
        mediaPlaceholderRes(mediaItemType)
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The arguments are given by position: the image path, then null, then the placeholder
        // resource.
        RemoteImage(
            Modifier
                .padding(start = 16.dp, end = 16.dp)
                .aspectRatio(1f)
                .fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
                .background(lyricsColorState.getColorState()),
            imagePath,
            null,
            placeholderId,
        )
    }
}

/**
 * Audiobook metadata always passes the gate; any other item passes only when the video-podcast
 * flag is 1 and video is the selected playable content, which is exactly the case
 * PlayerMediaContent skips.
 */
@Composable
fun ColumnScope.PlayerVideoContent(
    mediaMetadata: MediaMetadataCompat?,
    heightDp: Float,
    surfaceListenerHolder: SurfaceListenerHolder,
    index: Int,
    combinedPlayerClicks: CombinedPlayerClicks,
    isExpanded: Boolean,
    repeatMode: Int,
    playbackSpeed: PlaybackSpeed,
    sleepModeState: SleepModeState?,
    currentPlayableMediaContent: PlayableMediaContent,
) {
    val isAudioBook = (mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0) == 1
    if (!isAudioBook) {
        val isPodcast = mediaMetadata?.bundle
            ?.getLong("extra_media_is_video_podcast_available")?.toInt() == 1
        val showPodcastVideo = currentPlayableMediaContent == PlayableMediaContent.VIDEO
        if (!isPodcast || !showPodcastVideo) {
            return
        }
    }

    // Landscape fills the height with no inset, while portrait keeps a 16dp margin; in both,
    // weight(1f) takes the space left over in the parent column.
    Box(
        modifier = run {
            val isLandscape = isLandscape()
            if (isLandscape) {
                Modifier
                    .fillMaxHeight()
                    .fillMaxSize()
                    .weight(1f)
            } else {
                Modifier
                    .padding(16.dp)
                    .fillMaxSize()
                    .fillMaxSize()
                    .weight(1f)
            }
        },
        contentAlignment = Alignment.Center,
    ) {
        // Forwards the metadata, click handlers, surface listener holder and playback state to the
        // video container.
        PlayerVideoContainer(
            metadata = mediaMetadata,
            combinedPlayerClicks = combinedPlayerClicks,
            surfaceListenerHolder = surfaceListenerHolder,
            surfaceAspectRatio = heightDp,
            progress = index,
            videoMode = isExpanded,
            currentPlayIndex = repeatMode,
            playbackSpeed = playbackSpeed,
            sleepModeState = sleepModeState,
        )
    }
}

// Maps a media type code to the player's placeholder drawable
fun mediaPlaceholderRes(mediaItemType: Int): Int = when (mediaItemType) {
    // Codes 1, 2, 3, 5 and 6 each get their own drawable; 4 and any other unlisted code fall back
    // to the song placeholder, the same one code 2 uses.
    1 -> R.drawable.ic_player_video_placeholder
    2 -> R.drawable.ic_player_song_placeholder
    3 -> R.drawable.ic_player_radio_placeholder
    5 -> R.drawable.ic_player_episode_placeholder
    6 -> R.drawable.ic_player_audiobook_placeholder
    else -> R.drawable.ic_player_song_placeholder
}
