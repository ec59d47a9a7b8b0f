package player.ui

import android.support.v4.media.MediaMetadataCompat
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sysabex.gncplay.R
import ads.ima.ImaAdsManager
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import app.theme.AppColors

/**
 * Shows the ad's visual area: a rounded square whose height comes from the size held in
 * adStateLocal, with a placeholder image underneath the shared ad view.
 */
@Composable
fun PlayerAdCompanion(adItems: ImaAdItems?) {

    val sizeState = adStateLocal.current

    // The number from getSize() is read as density-independent pixels, so it scales with screen
    // density.
    val size = sizeState.getSize().dp

    Box(
        modifier = Modifier
            .height(size)
            .fillMaxWidth()
            .aspectRatio(1f)
            .padding(16.dp)
            .clip(RoundedCornerShape(10.dp))
    ) {
        // Box draws later children on top, so this image shows only where the ad view is empty, or
        // when no ad view exists.
        Image(
            painter = painterResource(R.drawable.placeholder_prejingle),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
        AndroidView(
            factory = {
                val frameLayout = FrameLayout(it)
                frameLayout
            },
            modifier = Modifier.fillMaxSize(),
            // Moves the shared ad video layout from its current parent into this frame.
            update = { frameLayout ->
                val reference = ImaAdsManager.getViewGroup()?.get()
                if (reference != null) {
                    // An Android view can have only one parent, and addView throws if the child is
                    // still attached elsewhere, so the view must be detached first.
                    val parent = reference.parent
                    if (parent != null) {
                        (parent as ViewGroup).removeView(reference)
                    }
                    // When getViewGroup() or its reference yields null, nothing is added and the
                    // frame stays empty over the placeholder.
                    frameLayout.addView(reference)
                }
            }
        )
    }


}

/**
 * Lays out the full ad screen from top to bottom: the companion area and text, then the progress
 * bar, the controls and a bottom gap.
 */
@Composable
fun PlayerAdContent(
    adItems: ImaAdItems?,
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int
) {

    // Nothing is composed when there are no ad items or when isPlaybackStateEvent() is false, so
    // callers can always call this.
    if (adItems == null || !adItems.isPlaybackStateEvent()) return


    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f, false) gives this column the height left after the fixed-size rows below are
        // measured, without forcing it to fill that space. This keeps the progress bar and
        // controls on screen.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f, false),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            PlayerAdCompanion(adItems)

            PlayerAdTitleSubTitle(adItems)

        }

        PlayerProgressBar(mediaMetadata, combinedPlayerClicks.seekTo, adItems)

        PlayerAdMediaController(adItems, mediaMetadata, combinedPlayerClicks, playbackState)

        // The fixed 60 dp gap keeps the controls clear of the bottom edge.
        Spacer(modifier = Modifier.height(60.dp))


    }


}

/**
 * Puts previous, play/pause and next in a spaced group. Here previous and next are always
 * disabled, so during an ad only play/pause reacts.
 */
@Composable
fun PlayerAdMediaController(
    adItems: ImaAdItems?,
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),

        horizontalArrangement = Arrangement.SpaceBetween

    ) {


        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            // Passing false renders the button dimmed, and its onClick never fires.
            PlayerAdPreviousButton(combinedPlayerClicks, false)

            playPauseButton(
                mediaMetadata,
                combinedPlayerClicks,
                playbackState,
                PlayerAnalyticsDirection.MAXI_PLAYER
            )

            PlayerAdNextButton(combinedPlayerClicks, false)

        }


    }
}

/**
 * The skip-next button; the enabled flag controls both its click handling and its tint.
 */
@Composable
fun PlayerAdNextButton(combinedPlayerClicks: CombinedPlayerClicks, enabledButton: Boolean) {
    IconButton(
        onClick = {
            combinedPlayerClicks.skipNextClick(
                PlayerAnalyticsDirection.MAXI_PLAYER
            )
        },
        modifier = Modifier
            .testTag("player.next.button")
            .size(60.dp),
        enabled = enabledButton
    ) {

        val painter = painterResource(R.drawable.ic_player_next)

        // Disabled buttons use the theme color at 50% alpha, so they look inactive but keep the
        // same hue.
        val tint = if (enabledButton)
            AppColors.color
        else
            AppColors.color.copy(alpha = 0.5f)


        Icon(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.size(22.dp),
            tint = tint
        )
    }
}

/**
 * Mirrors PlayerAdNextButton, but calls skipPreviousClick and uses the previous icon and test tag.
 */
@Composable
fun PlayerAdPreviousButton(
    combinedPlayerClicks: CombinedPlayerClicks,
    enabledButton: Boolean
) {
    IconButton(
        onClick = {
            combinedPlayerClicks.skipPreviousClick(
                PlayerAnalyticsDirection.MAXI_PLAYER
            )
        },
        modifier = Modifier
            .testTag("player.previous.button")
            .size(60.dp),
        enabled = enabledButton
    ) {

        val painter = painterResource(R.drawable.ic_player_previous)
        val tint = if (enabledButton)
            AppColors.color
        else
            AppColors.color.copy(alpha = 0.5f)
        Icon(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.size(22.dp),
            tint = tint
        )
    }
}

/**
 * Shows the ad title and a subtitle, and falls back to a string resource when the ad has no usable
 * description.
 */
@Composable
fun PlayerAdTitleSubTitle(adItems: ImaAdItems?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.Top
    ) {

        // A null adItems or a null title becomes an empty string, so the title row is always
        // composed.
        PlayerMediaTitle(adItems?.getAdTitle().orEmpty())
        val description = adItems?.getAdDesc()
        // Trimming makes a whitespace-only description count as empty. For example, "   " trims to
        // "", and a null description stays null.
        val trimmedDescription = description?.let { it.trim().toString() }
        // Both a null and an empty trimmed description choose the admodel_Subtitle resource.
        // Otherwise the trimmed text is shown.
        val subTitle = if (trimmedDescription.isNullOrEmpty()) {
            stringResource(R.string.admodel_Subtitle)
        } else {
            trimmedDescription
        }

        PlayerMediaSubTitle(subTitle)
    }
}
