/*
 * Builds the portrait header row of the player: a collapse arrow on the left, the title in the
 * middle and an options button on the right. PlayerHeader draws nothing in landscape and routes
 * each tap to a callback held in CombinedPlayerClicks. Whether the options button works depends on
 * the media type, the base media and the ad state.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.toolbar.MediaMetadataWrapper
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.model.base.BaseMedia
import theme.iconTint

@Composable
fun PlayerDownArrow(onClick : () -> Unit) {
    // The 50dp button matches the size of PlayerOptions, so the title sits between two equal
    // slots.
    IconButton(
        onClick = { onClick.invoke() },
        modifier = Modifier
            .size(50.dp)
            .testTag("player.down.arrow.button"),
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_down),
                contentDescription = "",
                tint = iconTint,
                modifier = Modifier.size(24.dp)
            )
        }
    )
}

@Composable
fun PlayerHeader(
    mediaMetadata: MediaMetadataCompat?,
    mediaMetadataWrapper: MediaMetadataWrapper?,
    combinedPlayerClicks: CombinedPlayerClicks,
    baseMedia: BaseMedia?,
    imaAdItems: ImaAdItems?,
    isAdPlaying: Boolean
) {
    // In landscape the composable emits nothing, so the header takes no space at all.
    if (isLandscape()) {
        return
    }

    // The elvis binds tighter than &&, so a null imaAdItems counts as true; for example, type 3
    // media with no base media makes this false whatever the ad state.
    val showOptions = requireNotNull(baseMedia, mediaMetadata) &&
            imaAdItems?.isPlaybackStateEvent()?.not() ?: true

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        PlayerDownArrow(
            onClick = {
                combinedPlayerClicks.downArrowClick.invoke(PlayerAnalyticsDirection.MAXI_PLAYER)
            }
        )
        // weight(1f) gives the title all the width left after the two fixed 50dp buttons.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            PlayerTitle(
                mediaMetadata,
                mediaMetadataWrapper,
                combinedPlayerClicks.onPlayerHeaderClick,
                imaAdItems,
                isAdPlaying
            )
        }

        PlayerOptions(
            onClick = combinedPlayerClicks.optionsClick,
            isAvailable = showOptions
        )
    }
}

@Composable
fun PlayerOptions(onClick: () -> Unit, isAvailable: Boolean) {
    IconButton(
        onClick = { if (isAvailable) onClick.invoke() else Unit },
        modifier = Modifier
            .size(50.dp)
            .testTag("player.menu.options.button")
    ) {
        // Unavailable options keep their space but are drawn fully transparent.
        Icon(
            painter = painterResource(R.drawable.ic_player_options),
            contentDescription = "",
            tint = if (isAvailable) iconTint else iconTint.copy(alpha = 0f),
            modifier = Modifier.size(18.dp)
        )
    }
}

// False only for media of type 3 that comes without a base media.
fun requireNotNull(baseMedia: BaseMedia?, mediaMetadata: MediaMetadataCompat?) : Boolean{
    // With null metadata or a missing bundle, the left side compares null with 3, which is false,
    // so the function returns true.
    return  !(mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() == 3 &&  baseMedia == null)
}
