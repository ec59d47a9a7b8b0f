/*
 * Shows a player control that toggles a podcast episode description, and a scrollable panel that
 * renders that description. Both composables read the same toggle object from podcastStateHolder.
 * The button flips it and reports an analytics event, and the panel renders only while it is
 * enabled. The panel resets the toggle when the media id changes, and it tells the bottom sheet
 * whether to lock based on the scroll position. Both return early in landscape.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.sysabex.gncplay.R
import events.PlayerEvent
import app.theme.appFontFamily
import theme.appTextStyle
import theme.primaryTextColor

/**
 * Without a provider higher in the tree, readers get the default ToggleState instance, so the
 * button and the panel share one toggle.
 */
val podcastStateHolder = staticCompositionLocalOf { ToggleState() }

@Composable
fun PlayerPodcastButton(
    mediaItem: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks
) {
    if (isLandscape()) return
    // Shown only for podcasts or items that have a video podcast.
    if (mediaItem?.bundle?.getLong("extra.media.type")?.toInt() != 5 && mediaItem?.bundle?.getLong("extra_media_is_video_podcast_available")?.toInt() != 1) return
    val state = podcastStateHolder.current
    val lyricsColor = lyricsColorStateLocal.current
    // Keyed on mediaItem so the check reruns per item; a description of only whitespace counts as
    // absent.
    val showPodcastDescription = remember(mediaItem) {
        val descriptionString = mediaItem?.getString("extra_media_descrpiton") ?: ""
        descriptionString.trim().isNotEmpty()
    }
    val textId =
        if (state.isEnabled()) R.string.player_podcast_desc_hide else R.string.player_podcast_desc_show
    // Alpha 0 hides the button but keeps its layout space. Padding before clip acts as an outer
    // margin, and background after clip is drawn with rounded corners.
    Row(
        modifier = Modifier
            .testTag("player.podcast.desc.button")
            .alpha(if (showPodcastDescription) 1f else 0f)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(
                onClick = {
                    state.toggle()
                    combinedPlayerClicks.sendEventAnalytics(PlayerEvent.Podcast.DescriptionButton)
                }
            )
            .background(lyricsColor.getColorState())
            .padding(horizontal = 20.dp, vertical = 0.dp)
            .height(32.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = textId),
            color = primaryTextColor(),
            fontSize = 14.sp,
            fontFamily = appFontFamily(),
            style = appTextStyle(),
        )
    }
}

@Composable
fun PodcastEpisodeDescription(
    mediaItem: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
) {
    if (isLandscape()) return
    val state = podcastStateHolder.current
    if (!state.isEnabled()) return
    // Holds the last item seen, so the effect below can tell a new episode from a metadata update
    // for the same one.
    var mediaMetadata by remember { mutableStateOf(mediaItem) }
    LaunchedEffect(key1 = mediaItem) {
        val oldMediaId: String = mediaMetadata?.description?.mediaId ?: ""
        val mediaId: String = mediaItem?.description?.mediaId ?: ""
        // Null ids compare as empty strings. Moving from id "a" to "b" resets the toggle, which
        // collapses the panel if reset disables it, while "a" to "a" leaves it open.
        if (oldMediaId != mediaId) {
            state.reset()
            mediaMetadata = mediaItem
        }
    }
    val scrollState = rememberScrollState()
    // Read during composition, so the effect reruns only when this flips. The sheet is locked
    // while more text lies below and released once the end is reached.
    val scrollingEnabled = scrollState.canScrollForward
    LaunchedEffect(key1 = scrollingEnabled) {
        combinedPlayerClicks.lockUnlockBottomSheet(scrollState.canScrollForward)
    }
    // The fixed 200dp height is what lets longer descriptions scroll inside the panel.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(16.dp)
            .verticalScroll(scrollState)
            .pointerInput(Unit) {
                // Pressing the description locks the bottom sheet.
                detectTapGestures(onPress = {
                    combinedPlayerClicks.lockUnlockBottomSheet(true)
                })
            }
    ) {
        // Parses the stored HTML and keeps only its plain text.
        Text(
            text = HtmlCompat.fromHtml(
                mediaItem?.let { (it.getString("extra_media_descrpiton") ?: "").trim() }.toString(),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toString(),
            modifier = Modifier.fillMaxWidth(),
            color = primaryTextColor().copy(alpha = 0.75f),
            fontSize = 12.sp,
            fontFamily = appFontFamily(),
            lineHeight = 18.sp,
        )
    }
}
