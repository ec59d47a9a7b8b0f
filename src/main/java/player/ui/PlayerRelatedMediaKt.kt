/*
 * Shows a row of related-media chips above the player, in portrait only, when the current item's
 * media type allows it. PlayerRelatedMedia reads the type from the metadata bundle and returns
 * early for landscape, placeholders and excluded types. Otherwise it fades in a row with one
 * RelatedMediaItem per list entry, each labelled through mediaTypeLabel. Clicks go to
 * CombinedPlayerClicks: the related-media handler during audio playback, otherwise an upsell
 * toast.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.util.UpsellType as PlaybackSource
import media.RelatedMedia as MediaItemHolder
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun PlayerRelatedMedia(
    mediaMetadata: MediaMetadataCompat?,
    relatedMediaList: List<MediaItemHolder>,
    combinedPlayerClicks: CombinedPlayerClicks,
    isAudio: Boolean,
    showPlaceholder: Boolean
) {
    if (isLandscape()) return
    if(showPlaceholder){
        return
    }
    // Keyed on the metadata, so the bundle is reread only when it changes. Null metadata yields
    // null, which passes the type check below, and metadata without a bundle yields 0.
    val mediaId = remember(mediaMetadata) {
        mediaMetadata?.let { it.bundle?.getLong("extra.media.type")?.toInt() ?: 0 }
    }

    // Media types 3, 5 and 6 show no related media
    if (mediaId == 3 || mediaId == 5
        || mediaId == 6
    )
        return

    // Keyed on the list, so a new list replaces the state. Going from an empty list to a non-empty
    // one flips the value from false to true, which starts the one-second fade-in below.
    val isVisible = remember(relatedMediaList) {
        mutableStateOf(relatedMediaList.isNotEmpty())
    }

    // The row is 40 dp high across the width (fillMaxSize took the column's whole height, leaving none to the video,
    // titles and controls under it).
    Box(
        modifier = Modifier
            .fillMaxWidth().height(40.dp),
        contentAlignment = Alignment.TopStart
    ) {
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn(animationSpec = tween(durationMillis = 1000, easing = LinearEasing)),
            exit = fadeOut(animationSpec = tween(durationMillis = 1000, easing = LinearEasing)),
        ) {
            // The translucent black pill is 32 dp high inside the 40 dp box, and items are laid
            // out left to right in list order.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top, modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .height(32.dp)
                    .background(Color(0x50000000))
            ) {
                relatedMediaList.forEach {
                    // Only audio playback opens the related item; during video playback every chip
                    // shows the video upsell toast instead.
                    RelatedMediaItem(relatedMedia = it, onClick = {
                        if (isAudio) {
                            combinedPlayerClicks.onRelatedMediaClick(it)
                        } else {
                            combinedPlayerClicks.showUpsellToast(PlaybackSource.VIDEO)
                        }
                    }
                    )
                }
            }
        }
    }
}


@Composable
fun RelatedMediaItem(relatedMedia: MediaItemHolder, onClick: () -> Unit) {
    // The selected item gets a lime-green pill, and the others stay transparent over the row's
    // dark background.
    val backgroundColor =
        if (relatedMedia.isSelected) AppColors.limegreen else Color.Transparent
    // clickable comes before clip, so the touch area is the unclipped box. background follows
    // clip, so the fill has rounded corners, and padding comes last, so the fill also covers the
    // 19 dp side insets.
    Box(
        modifier = Modifier
            .testTag("player.related.media")
            .clickable { onClick() }
            .clip(RoundedCornerShape(16.dp))
            .height(32.dp)
            .background(backgroundColor)
            .padding(start = 19.dp, end = 19.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = stringResource(id = mediaTypeLabel(relatedMedia)),
            color = AppColors.WHITE,
            fontSize = 14.sp,
            fontFamily = AppTypography.secondaryRegular(),
        )
    }
}

// Media type 1 is a video, 2 a song
@StringRes
fun mediaTypeLabel(relatedMedia: MediaItemHolder) = when (relatedMedia.media.mediaType.toInt()) {
    // The type is read from the held media object and converted to Int before matching.
    1 -> R.string.video
    2 -> R.string.SONG
    else -> 0
}
