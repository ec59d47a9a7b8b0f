/*
 * Lyrics panel of the player, built from Compose functions that read a PlayerState and send every
 * user action through CombinedPlayerClicks. PlayerLyrics is the entry point: it hides the panel
 * when the media id changes and reports the screen to analytics. It also places either a spinner
 * or the result list under the toggle button. PlayerLyricsResult lays out one LyricsItem per timed
 * line, plus a premium footer for snippets. It keeps the highlighted line near the middle of the
 * list and locks the bottom sheet while the list is scrolled. Each LyricsItem measures its own
 * wrapped text to size the highlight rows and the share button drawn behind it.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.gncplay.view.fragment.player2.PlayerState
import com.sysabex.model.lyrics.Lrc
import com.sysabex.model.lyrics.Lyrics
import discovery.compose.NetworkImage
import theme.accentColor
import theme.defaultBackgroundColor
import theme.defaultTextStyle
import theme.indicatorColor
import theme.onAccentColor
import theme.primaryFontFamily
import theme.secondaryFontFamily
import app.theme.textColor

/**
 * Lyrics panel of the player. Shows a spinner while the lyrics load, the synced
 * lines once they are loaded, and the show/hide button at the bottom start.
 */
@Composable
fun ColumnScope.PlayerLyrics(
    media: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    isVisible: Boolean,
    playerLyricsUIState: PlayerState,
) {
    // Returning early drops the whole panel from composition, so both effects below are cancelled
    // and lastMedia starts fresh on the next showing; the analytics effect therefore fires once
    // each time the panel becomes visible.
    if (!isVisible) return

    // Hide the panel once the playing media changes.
    var lastMedia by remember { mutableStateOf(media) }
    // On the first run lastMedia equals media, so nothing is hidden; only a later change of media
    // id hides the panel.
    LaunchedEffect(media) {
        // Ids are compared as strings with null read as empty, so two metadata objects with the
        // same id never hide the panel, and neither does a null to null change.
        val last = lastMedia?.description?.mediaId.orEmpty()
        val now = media?.description?.mediaId.orEmpty()
        if (last != now) {
            combinedPlayerClicks.setPlayerLyricsVisibility(false)
            lastMedia = media
        }
    }

    // weight(1f) makes the panel take the height left over in the parent Column, which is why this
    // is a ColumnScope extension.
    Box(modifier = Modifier.weight(1f).fillMaxSize()) {
        // For any state other than Loading or Result no content is drawn, and only the button
        // remains.
        when (playerLyricsUIState) {
            is PlayerState.Loading -> PlayerLyricsLoading()
            is PlayerState.Result -> PlayerLyricsResult(
                playerLyricsUIState = playerLyricsUIState,
                combinedPlayerClicks = combinedPlayerClicks,
            )
            else -> Unit
        }
        // Declared after the content so it is drawn on top of the list; the list's 48dp bottom
        // padding equals the button's 32dp height plus its 8dp top and bottom padding.
        PlayerLyricsButton(
            modifier = Modifier.align(Alignment.BottomStart),
            media = media,
            combinedPlayerClicks = combinedPlayerClicks,
            isVisible = isVisible,
            playerLyricsUIState = playerLyricsUIState,
        )
    }

    // Reports that the lyrics were shown in the maxi player.
    LaunchedEffect(Unit) {
        // The resource text is sent as the screen name.
        val warningText = FizyUtils.getTurkishString(R.string.firebase_lyrics_maxi_player)
        combinedPlayerClicks.sendScreenAnalytics(warningText)
    }
}

/**
 * Lyrics show/hide button. Skipped in landscape, while the lyrics are visible, and for
 * media types 3 and 5 or media with a video podcast.
 */
@Composable
fun PlayerLyricsShowButton(
    media: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    isVisible: Boolean,
    playerLyricsUIState: PlayerState,
) {
    if (isLandscape()) return
    if (isVisible) return
    // A null media or bundle gives 0, and Bundle.getLong also returns 0 when the key is absent, so
    // such media pass both type checks.
    val mediaType = media?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
    if (mediaType == 3) return
    if (mediaType == 5) return
    val isVideoPodcastAvailable =
        media?.bundle?.getLong("extra_media_is_video_podcast_available")?.toInt() == 1
    if (isVideoPodcastAvailable) return

    PlayerLyricsButton(
        media = media,
        combinedPlayerClicks = combinedPlayerClicks,
        isVisible = isVisible,
        playerLyricsUIState = playerLyricsUIState,
    )
}

/**
 * Rounded button that toggles the lyrics. Shows the album art while the lyrics are
 * visible and the lyrics icon otherwise, followed by the hide/show label.
 */
@Composable
fun PlayerLyricsButton(
    modifier: Modifier = Modifier,
    media: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    isVisible: Boolean,
    playerLyricsUIState: PlayerState,
) {
    val playerColors = lyricsColorStateLocal.current
    // Fades the button in or out as the state becomes active or inactive.
    val buttonAlpha by animateFloatAsState(
        targetValue = if (playerLyricsUIState.isActive()) 1.0f else 0.0f,
        label = "",
    )
    // clip comes before clickable and background, so the ripple and fill are rounded, while the
    // outer padding stays outside the 32dp pill for a 48dp total height.
    Row(
        modifier = modifier
            .testTag("player.lyrics.button")
            .alpha(buttonAlpha)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
            .height(32.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                // A button at alpha 0 still takes taps, so clicks are ignored unless the state is
                // active.
                if (playerLyricsUIState.isActive()) {
                    combinedPlayerClicks.setPlayerLyricsVisibility(!isVisible)
                }
            }
            .background(playerColors.getColorState())
            .padding(end = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isVisible) {
            // Without an image path an empty string is passed to getCodedValue; the same
            // placeholder drawable is given for both drawable arguments of NetworkImage.
            val imageUrl = FizyUtils.getCodedValue(media?.getString("extra.media.image.path").orEmpty(), 640)
            NetworkImage(
                Modifier.size(32.dp).clip(RoundedCornerShape(16.dp)),
                imageUrl,
                R.drawable.placeholder_list_large,
                R.drawable.placeholder_list_large,
            )
        } else {
            Spacer(Modifier.width(10.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_lyrics),
                contentDescription = "",
                modifier = Modifier.size(22.dp).padding(2.dp),
            )
        }
        Spacer(Modifier.width(5.dp))
        // The label follows isVisible; inside PlayerLyrics the panel only renders when visible, so
        // there it is always the hide label.
        val labelRes = if (isVisible) R.string.player_lyrics_hide else R.string.player_lyrics_show
        Text(
            text = stringResource(id = labelRes),
            color = textColor,
            fontSize = 14.sp,
            fontFamily = secondaryFontFamily,
            style = defaultTextStyle,
        )
    }
}

/**
 * Fills the panel and centres a spinner in the indicator colour.
 */
@Composable
fun PlayerLyricsLoading() {
    Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = indicatorColor,
        )
    }
}

/**
 * Shows the loaded lines as a scrolling list. It keeps the highlighted line near the middle and
 * appends a premium footer for snippets.
 */
@Composable
fun PlayerLyricsResult(
    playerLyricsUIState: PlayerState.Result,
    combinedPlayerClicks: CombinedPlayerClicks,
) {
    val listState = rememberLazyListState()
    // Keyed on canScrollBackward, so this re-runs only when the list leaves or returns to the top.
    // The value passed is canScrollBackward itself, so a list scrolled inside item 0 also
    // reports true. onDispose resets it to false before each re-run and when the panel leaves.
    DisposableEffect(listState.canScrollBackward) {
        combinedPlayerClicks.lockUnlockBottomSheet(listState.canScrollBackward)
        onDispose {
            combinedPlayerClicks.lockUnlockBottomSheet(false)
        }
    }
    val lyrics: Lyrics? = playerLyricsUIState.lyricsResult.lyrics
    // With no lyrics the list is empty, and only the footer, if any, is shown.
    val lrcList = lyrics?.lrc.orEmpty()
    // -1 means no line is highlighted, so no automatic scroll runs.
    val highlighted = playerLyricsUIState.highlightedLine

    // Half of the list height, remeasured on layout.
    val maxLyricsCount = remember { mutableIntStateOf(200) }

    // Scroll the active line towards the middle of the list.
    if (highlighted != -1) {
        // A new highlighted index cancels the running scroll animation and starts another.
        LaunchedEffect(highlighted) {
            // A negative offset puts the line's top that many pixels below the list top; for a
            // 1200px tall list the offset is -600, so the line starts at the middle.
            listState.animateScrollToItem(highlighted, -maxLyricsCount.intValue)
        }
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { coords ->
                maxLyricsCount.intValue = coords.size.height / 2
            },
        state = listState,
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 48.dp),
    ) {
        // With no explicit key, items are keyed by position, so index matches the highlighted
        // index from the state.
        itemsIndexed(lrcList) { index, lrc ->
            LyricsItem(
                isHighlighted = index == highlighted,
                lrc = lrc,
                combinedPlayerClicks = combinedPlayerClicks,
            )
        }
        // The footer is the last item, so it scrolls in only after every line.
        if (playerLyricsUIState.isSnippet) {
            item {
                LyricsPremiumWarning(
                    combinedPlayerClicks = combinedPlayerClicks,
                )
            }
        }
    }
}

/**
 * One lyrics line. Tapping it seeks to the line's time. The active line gets a rounded
 * highlight behind each of its text lines, with a share button at the end of the last one.
 */
@Composable
fun LyricsItem(
    isHighlighted: Boolean,
    lrc: Lrc,
    combinedPlayerClicks: CombinedPlayerClicks,
) {
    // The highlight is the accent colour at 35% opacity.
    val backgroundColor =
        if (isHighlighted) accentColor.copy(alpha = 0.35f) else defaultBackgroundColor
    // lineCount and lineHeight start at 0, so no highlight is drawn until the text has laid out
    // once and set them.
    var lineCount by remember { mutableIntStateOf(0) }
    val density = LocalDensity.current
    var lineHeight by remember { mutableFloatStateOf(0f) }
    // The share button asks this bottom-sheet state to open the lyrics menu.
    val shareHandler = localBottomSheetState.current
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Lines without a timestamp ignore taps.
                val ms = lrc.milliseconds
                if (ms != null) combinedPlayerClicks.seekTo(ms.toLong())
            },
    ) {
        if (isHighlighted) {
            // Drawn before the Row in the same Box, so the rounded rows sit behind the text.
            Column(modifier = Modifier.fillMaxWidth()) {
                // One rounded row per wrapped text line; with 2 lines at 28dp the highlight is
                // 56dp tall.
                repeat(lineCount) { index ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(lineHeight.dp)
                            .padding(top = 2.dp, bottom = 0.dp)
                            .clip(CircleShape)
                            .background(backgroundColor),
                    ) {
                        // Only the last row gets the share button, placed at its end.
                        if (index == lineCount - 1) {
                            // fillMaxHeight with aspectRatio(1f) makes the button a square of side
                            // lineHeight.
                            PlayerShare(
                                Modifier
                                    .align(Alignment.CenterEnd)
                                    .clip(CircleShape)
                                    .fillMaxHeight()
                                    .aspectRatio(1f),
                                onClick = { shareHandler.showMenu(PanelType.Lyrics) },
                            )
                        }
                    }
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 5.dp, end = 5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Lines that are not highlighted are drawn at 40% opacity.
            val lineColor = if (isHighlighted) textColor else textColor.copy(alpha = 0.4f)
            // The end padding equals lineHeight, which is the share button's width, so text never
            // runs under it.
            Text(
                text = lrc.line,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, end = lineHeight.dp),
                color = lineColor,
                fontSize = 24.sp,
                fontFamily = primaryFontFamily,
                lineHeight = 28.sp,
                onTextLayout = { textLayout ->
                    // Height of one text line in dp; sizes the highlight rows and the share button.
                    val ratio = textLayout.size.height * 1.0f / (textLayout.lineCount * density.density)
                    if (textLayout.lineCount > lineCount) {
                        // Both values only grow, so re-layouts with fewer lines or smaller heights
                        // leave them as they are.
                        lineCount = textLayout.lineCount
                    }
                    if (ratio > lineHeight) {
                        // Example: text 168px tall with 2 lines at density 3 gives 168 / (2 × 3) =
                        // 28dp per line.
                        lineHeight = ratio
                    }
                },
                style = defaultTextStyle,
            )
        }
    }
}

/**
 * Footer shown for snippet lyrics: the non-premium warning and the premium button.
 */
@Composable
fun LyricsPremiumWarning(
    combinedPlayerClicks: CombinedPlayerClicks,
) {
    // The warning text sits above a pill-shaped premium button that reports clicks to the player.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
    ) {
        Text(
            text = stringResource(id = R.string.player_lyrics_non_premium_warning),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 5.dp),
            color = textColor,
            fontSize = 24.sp,
            fontFamily = primaryFontFamily,
            lineHeight = 28.sp,
        )
        // The clip comes before clickable and background so both are circular, and the inner
        // horizontal padding widens the pill around the title.
        Text(
            text = stringResource(id = R.string.fizy_premium_title),
            modifier = Modifier
                .padding(10.dp)
                .height(35.dp)
                .clip(CircleShape)
                .clickable { combinedPlayerClicks.onPremiumWarningClicked() }
                .background(accentColor)
                .padding(start = 15.dp, end = 15.dp),
            color = onAccentColor,
            fontSize = 24.sp,
            fontFamily = primaryFontFamily,
        )
    }
}
