/*
 * Compose UI for the full player's footer row. PlayerFooter reads a media type from the metadata
 * bundle, decides whether to draw anything, and lays out the devices, share, optional sleep-timer
 * and current-list controls, wiring each to a callback from CombinedPlayerClicks. The icon buttons
 * share one pattern: a rounded background from the color state in lyricsColorStateLocal when
 * active, and a transparent one otherwise. The current-list button either shows an upsell toast or
 * opens the current-list panel through the bottom sheet state.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.util.UpsellType as PlaybackSource
import app.theme.AppTypography
import app.theme.AppColors

/**
 * Icon button that passes the caller's analytics direction back through onClick, so one callback
 * can serve several player surfaces.
 */
@Composable
fun PlayerDevices(
    onClick: (analyticsDirection: PlayerAnalyticsDirection) -> Unit,
    isActive: Boolean = true,
    iconSize: Dp = 24.dp,
    analyticsDirection: PlayerAnalyticsDirection
) {
    val lyricsColorState = lyricsColorStateLocal.current
    // The modifier chain makes a 48dp touch slot, and 48 minus 8dp padding on each side leaves
    // 32dp, which the second requiredWidth pins. Background comes after clip, so the active color
    // is drawn with rounded corners.
    IconButton(
        onClick = { onClick(analyticsDirection) },
        modifier = Modifier
            .testTag("player.devices.button")
            .requiredWidth(48.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(16.dp))
            .requiredWidth(32.dp)
            .background(if (isActive) lyricsColorState.getColorState() else Color.Transparent)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_player_devices),
            contentDescription = "",
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(AppColors.iconTint)
        )
    }
}

/**
 * Convenience overload that supplies the same 48dp slot, 32dp rounded chip chain that the devices
 * and sleep buttons use, then delegates to the modifier-taking overload.
 */
@Composable
fun PlayerShare(
    onClick: () -> Unit,
    isActive: Boolean = true,
    isEnabled: Boolean = true
) {
    PlayerShare(
        modifier = Modifier
            .requiredWidth(48.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(16.dp))
            .requiredWidth(32.dp),
        onClick = onClick,
        isActive = isActive,
        isEnabled = isEnabled
    )
}

/**
 * A modifier-taking overload lets callers choose their own sizing. The tag and background are
 * appended after the caller's modifier, so a clip in it also rounds the background.
 */
@Composable
fun PlayerShare(
    modifier: Modifier,
    onClick: () -> Unit,
    isActive: Boolean = true,
    isEnabled: Boolean = true
) {
    val lyricsColorState = lyricsColorStateLocal.current
    IconButton(
        onClick = {
            if (isEnabled) {
                // When isEnabled is false, the button still receives taps but drops them here, so
                // onClick never runs.
                onClick()
            }
        },
        modifier =
            modifier
                .testTag("player.share.button")
                .background(if (isActive) lyricsColorState.getColorState() else Color.Transparent),
    ) {
        // A disabled share icon is tinted at 0.2 alpha, compared with 1.0 when enabled, so the
        // dropped taps match a faded look.
        Image(
            painter = painterResource(R.drawable.ic_player_share),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(AppColors.iconTint.copy(alpha = if (isEnabled) 1f else 0.2f))
        )
    }
}

/**
 * Any non-null SleepModeState is treated as a running timer; the icon does not depend on its
 * contents.
 */
@Composable
fun PlayerSleepMode(
    onClick: () -> Unit,
    sleepModeState: SleepModeState?,
    isActive: Boolean = true,
    isMuted: Boolean = false
) {
    val lyricsColorState = lyricsColorStateLocal.current
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .testTag("player.sleep.mode.button")
            .requiredWidth(48.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(16.dp))
            .requiredWidth(32.dp)
            .background(if (isActive) lyricsColorState.getColorState() else Color.Transparent)
    ) {
        Image(
            painter = painterResource(
                if (sleepModeState == null) {
                    R.drawable.ic_player_sleep_off
                } else {
                    R.drawable.ic_player_sleep_on
                }
            ),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(
                if (isMuted) AppColors.iconBase.copy(alpha = 0.7f) else AppColors.iconTint
            )
        )
    }
}

/**
 * Pill-shaped button with an icon and a label that opens the current-list panel, or shows an
 * upsell toast when showUpsell is true.
 */
@Composable
fun PlayerCurrentListButton(
    compat: MediaMetadataCompat?,
    showUpsell: Boolean,
    combinedPlayerClicks: CombinedPlayerClicks
) {
    val bottomSheetState = localBottomSheetState.current
    val lyricsColorState = lyricsColorStateLocal.current

    // Media type 6 shows the chapter list label instead of the current list label
    val textRes = remember(compat) {
        // A null compat or bundle falls back to 0, which selects the player_current_list label.
        val mediaType = compat?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
        if (mediaType == 6) {
            R.string.audio_book_chapters
        } else {
            R.string.player_current_list
        }
    }

    Row(
        modifier = Modifier
            .testTag("player.current.list.button")
            .padding(top = 4.dp, bottom = 4.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable(
                onClick = {
                    if (showUpsell) {
                        // The upsell branch runs instead of opening the menu; the panel is never
                        // shown while showUpsell is true.
                        combinedPlayerClicks.showUpsellToast.invoke(PlaybackSource.PLAYER_CURRENT_LIST)
                    } else {
                        bottomSheetState.showMenu(PanelType.CurrentList)
                    }
                }
            )
            .background(lyricsColorState.getColorState())
            .padding(start = 10.dp, end = 10.dp)
            .height(32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_player_list),
            contentDescription = "",
            tint = AppColors.iconTint
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(textRes),
            color = AppColors.textColor,
            fontSize = 14.sp,
            fontFamily = AppTypography.fontFamily,
            style = AppTypography.defaultTextStyle
        )
    }
}

/**
 * Renders nothing in landscape, while the podcast state holder reports enabled, or for media type
 * 3. Otherwise it draws a fixed 66dp row.
 */
@Composable
fun PlayerFooter(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    sleepModeState: SleepModeState?,
    showUpsell: Boolean
) {
    if (isLandscape()) return
    if (podcastStateHolder.current.isEnabled()) return

    // Media type stored in the metadata bundle; 0 when unavailable
    val mediaType = compat?.bundle?.getLong("extra.media.type")?.toInt() ?: 0

    if (mediaType == 3) return

    Row(
        Modifier
            .fillMaxWidth()
            .height(66.dp)
            .padding(start = 8.dp, top = 10.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlayerDevices(
            onClick = combinedPlayerClicks.onDevicesClick,
            analyticsDirection = PlayerAnalyticsDirection.MAXI_PLAYER
        )
        // Uses the default-modifier overload, so isActive and isEnabled stay true here.
        PlayerShare(onClick = {
            combinedPlayerClicks.onShareClick.invoke(PlayerAnalyticsDirection.MAXI_PLAYER)
        })
        // The weighted spacer takes all the leftover width, which pushes the sleep and
        // current-list buttons to the end of the row.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))

        // The sleep-timer button only appears for media types 1 and 2. For other types, the
        // current-list button sits directly after the spacer.
        if (mediaType == 2 || mediaType == 1) {
            PlayerSleepMode(
                onClick = combinedPlayerClicks.onSleepModeClick,
                sleepModeState = sleepModeState,
            )
        }

        PlayerCurrentListButton(compat = compat, showUpsell = showUpsell, combinedPlayerClicks = combinedPlayerClicks)
    }
}
