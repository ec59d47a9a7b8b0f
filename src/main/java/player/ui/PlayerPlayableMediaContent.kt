/*
 * Draws an audio/video switcher row for the player in portrait mode, once loading has finished,
 * and only for media whose metadata marks the required type. The row fades in or out depending on
 * a metadata flag and isPodcastAvailable. One pill is drawn per entry in playableMediaContents,
 * and each pill gets a remembered ContentSelectionAction that chooses between switching content
 * and showing an upsell toast.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import app.theme.AppColors
import app.theme.AppTypography
import app.player.PlayableMediaContent

@Composable
fun showPlayerPlayableMediaContent(
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    currentPlayableMediaContent: PlayableMediaContent,
    isCurrentVideo: Boolean,
    isLoading: Boolean,
    isPodcastAvailable: Boolean
) {
    // These early returns emit nothing at all, so the 40dp slot below is not reserved in
    // landscape, while loading, or for other media types.
    if (isLandscape()) return
    if (isLoading) return
    // A null metadata or bundle falls back to 0 through the elvis operator, and a missing key also
    // reads as 0 from Bundle.getLong, so either case hides the switcher.
    if ((mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt()
            ?: 0) != 5
    ) {
        return
    }

    // This is recomputed only when mediaMetadata or isPodcastAvailable changes. The flag must read
    // exactly 1 and the podcast must be available, so for example a flag of 1 with
    // isPodcastAvailable false stays hidden.
    val isVisible: Boolean =
        remember(mediaMetadata, isPodcastAvailable) {
            (mediaMetadata?.bundle?.getLong(
                "extra_media_is_video_podcast_available"
            )?.toInt() == 1
                    )
                    && isPodcastAvailable
        }

    // The fixed 40dp height keeps the space occupied while the row fades, so surrounding layout
    // does not jump.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp),
        contentAlignment = Alignment.Center
    ) {
        // Fade-in and fade-out both run for 1000ms at linear speed.
        AnimatedVisibility(
            visible = isVisible,
            enter = fadeIn(animationSpec = tween(durationMillis = 1000, easing = LinearEasing)),
            exit = fadeOut(animationSpec = tween(durationMillis = 1000, easing = LinearEasing))
        ) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .height(32.dp)
                    .background(Color(0x50000000)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Pills appear in list order, AUDIO then VIDEO.
                val content = playableMediaContents

                content.forEach {
                    val isSelected = currentPlayableMediaContent == it
                    // The action is rebuilt whenever any key changes. isCurrentVideo acts as
                    // availability, so when it is false, tapping either pill shows the upsell
                    // toast.
                    val action = remember(isCurrentVideo, isSelected, combinedPlayerClicks, it) {
                        ContentSelectionAction(
                            isAvailable = isCurrentVideo,
                            isCurrent = isSelected,
                            clicks = combinedPlayerClicks,
                            content = it
                        )
                    }
                    showPlayableMediaContent(
                        content = it,
                        isSelected = isSelected,
                        onClick = action
                    )
                }
            }
        }
    }
}

@Composable
private fun showPlayableMediaContent(
    content: PlayableMediaContent,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // Both pills share one test tag, so tests must tell them apart by their text.
    Box(
        modifier = Modifier
            .testTag("player.related.media")
            .clickable { onClick() }
            .clip(RoundedCornerShape(16.dp))
            .height(32.dp)
            .background(color = if (isSelected) AppColors.selectedBackground() else Color.Transparent)
            .padding(start = 19.dp, end = 19.dp),
        contentAlignment = Alignment.Center,
        content = {
            Text(
                text = stringResource(id = getPlayableMediaContentLabel(content)),
                color = AppColors.textColor(),
                fontSize = 14.sp,
                fontFamily = AppTypography.defaultFontFamily()
            )
        }
    )
}

/**
 * The order of this list sets the left-to-right order of the pills.
 */
val playableMediaContents = listOf(
    PlayableMediaContent.AUDIO,
    PlayableMediaContent.VIDEO
)

/**
 * Maps each content kind to the string resource used as its pill label.
 */
fun getPlayableMediaContentLabel(playableMediaContent: PlayableMediaContent): Int {
    return when (playableMediaContent) {
        PlayableMediaContent.AUDIO -> R.string.video_podcast_player_section_voice
        PlayableMediaContent.VIDEO -> R.string.video
        else -> 0
    }
}
