/*
 * Renders the player's title and subtitle lines next to a favorite button, taking the text from
 * the media metadata description. PlayerMediaTitleSubTitle builds the row and hands the metadata,
 * base media and favorite state to PlayerFavoriteMediaRouter. The router reads the media type from
 * the metadata bundle and shows the animated Lottie button, the static icon button, or no button.
 * The favorite state is an Int: only 1 counts as favorite, and 3 or 4 turn the button into a
 * detached, non-clickable one.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sysabex.gncplay.R
import com.sysabex.model.base.BaseMedia
import discovery.compose.ExplicitContentRow
import app.extensions.isExplicitRadio
import theme.iconTintColor
import theme.playerTextStyle
import theme.subtitleFontFamily
import theme.subtitleTextColor
import app.theme.titleFontFamily
import theme.titleTextColor

@Composable
fun PlayerMediaTitleSubTitle(
    metadata: MediaMetadataCompat?,
    baseMedia: BaseMedia?,
    combinedPlayerClicks: CombinedPlayerClicks,
    isFavoriteState: Int,
    isLandescapeMode: Boolean
) {
    // Returns before any layout, so nothing at all is shown while podcastStateHolder.current
    // reports enabled.
    if (podcastStateHolder.current.isEnabled()) {
        return
    }
    // Landscape mode also emits nothing here.
    if (isLandescapeMode) {
        return
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column only the width the favorite button leaves over, so a
        // long title cannot push the button out of the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
        ) {
            // The title's explicit flag comes from isExplicitRadio(metadata), while the subtitle's
            // comes from a bundle key. A null metadata or title gives an empty string, not "null".
            ExplicitContentRow(Modifier, isExplicitRadio(metadata), Alignment.CenterVertically) {
                PlayerMediaTitle(metadata?.description?.title?.toString().orEmpty())
            }
            Box(
                modifier = Modifier.clickable {
                    combinedPlayerClicks.onArtistClick.invoke()
                }
            ) {
                // The default of 0L makes a missing key or null metadata count as not explicit;
                // only a stored value of exactly 1 sets the flag.
                val isExplicitContent =
                    metadata?.bundle?.getLong("extra.media.is_explicit", 0L) == 1L
                ExplicitContentRow(Modifier, isExplicitContent, Alignment.CenterVertically) {
                    PlayerMediaSubTitle(metadata?.description?.subtitle?.toString().orEmpty())
                }
            }
        }

        PlayerFavoriteMediaRouter(metadata, baseMedia, isFavoriteState, combinedPlayerClicks.onFavoriteClick)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PlayerMediaTitle(text: String) {
    // Iterations of Int.MAX_VALUE keep the marquee scrolling while a one-line title overflows the
    // width.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("player.title")
            .basicMarquee(iterations = Int.MAX_VALUE),
        color = titleTextColor,
        fontSize = 18.sp,
        fontFamily = titleFontFamily,
        textAlign = TextAlign.Start,
        maxLines = 1,
        style = playerTextStyle
    )
}

@Composable
fun PlayerMediaSubTitle(text: String) {
    // Unlike the title, the subtitle has no marquee and is simply cut at one line.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .testTag("player.subtitle"),
        color = subtitleTextColor,
        fontSize = 14.sp,
        fontFamily = subtitleFontFamily,
        textAlign = TextAlign.Start,
        maxLines = 1,
        style = playerTextStyle
    )

}

@Composable
fun PlayerAnimatedFavoriteMedia(
    mediaIsFavorite: Int,
    isDetachedMode: Boolean,
    onClick: () -> Unit
) {
    // The initial value is remembered once. Later changes arrive only through the LaunchedEffect,
    // and only while not detached. For example, a change from 1 to 3 makes the button detached, so
    // isFavorite stays true. If the first value is 3, it starts as false.
    var isFavorite by remember {
        mutableStateOf(if (mediaIsFavorite == 1) true else false)
    }
    LaunchedEffect(mediaIsFavorite) {
        if (!isDetachedMode) {
            isFavorite = mediaIsFavorite == 1
        }
    }

    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.Asset("add_to_list.json"))
    // The Lottie composition is held at progress 0.25 or 0.65. A toggle animates linearly across
    // that 0.4 span in 500 ms.
    val progress by animateFloatAsState(
        targetValue = if (isFavorite) 0.65f else 0.25f,
        animationSpec = tween(durationMillis = 500, easing = LinearEasing),
        label = ""
    )

    // A detached button is still drawn but swallows taps.
    IconButton(
        onClick = {
            if (!isDetachedMode) {
                onClick()
            }
        },
        modifier = Modifier
            .testTag("player.like.button")
            .size(48.dp)
            .clip(CircleShape)
    ) {
        // Progress is passed as a lambda, so the animated value is read when the frame is drawn.
        LottieAnimation(
            composition = lottieComposition,
            progress = { progress },
            modifier = Modifier
                .testTag("player.current.list.playing")
                .size(21.dp)
        )
    }
}

@Composable
fun PlayerFavoriteMedia(
    mediaIsFavorite: Int,
    isDetachedMode: Boolean,
    onClick: () -> Unit
) {

    // Any value other than 1, including 2, 3 and 4, shows the "off" icon.
    val isFavorite = mediaIsFavorite == 1
    // Values 2 and any other non-1 value share the "removed" description. The lookup is recomputed
    // only when mediaIsFavorite changes.
    val contentDescriptionTextResource = remember(mediaIsFavorite) {
        when (mediaIsFavorite) {
            1 -> R.string.added_to_favorite_content_description
            2 -> R.string.removed_from_favorite_content_description
            else -> R.string.removed_from_favorite_content_description
        }
    }

    IconButton(
        onClick = {
            if (!isDetachedMode) {
                onClick()
            }
        },
        modifier = Modifier
            .testTag("player.like.button")
            .size(48.dp)
            .clip(CircleShape)
    ) {
        Icon(
            painter = painterResource(
                id = if (isFavorite) {
                    R.drawable.icon_player_favorite_on
                } else {
                    R.drawable.icon_player_favorite_off
                }
            ),

            contentDescription = stringResource(
                id = contentDescriptionTextResource
            ),

            modifier = Modifier
                .size(18.dp),

            // A detached button is shown dimmed
            tint = if (isDetachedMode) iconTintColor.copy(alpha = 0.5f) else iconTintColor
        )
    }
}


/*
* Switches between the animated and the static favorite button depending on the media type
* */
@Composable
fun PlayerFavoriteMediaRouter(
    metadata: MediaMetadataCompat?,
    baseMedia: BaseMedia?,
    mediaIsFavorite: Int,
    onClick: () -> Unit
) {

    // Bundle.getLong returns 0 for a missing key, and null metadata falls back to 0 through the
    // elvis, so both end in the static button.
    val mediaType = metadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0

    // Media of type 6 gets no favorite button
    if (mediaType == 6) return

    // Media of type 3 gets a favorite button only when its base media is known
    val shouldInspectBaseMedia = metadata?.bundle?.getLong("extra.media.type")
        ?.toInt() == 3
    // Type 3 with a null baseMedia shows no button.
    if (shouldInspectBaseMedia && baseMedia == null) return

    // States 3 and 4 make the button detached; this is passed as isDetachedMode.
    val canClick = mediaIsFavorite != 3 && mediaIsFavorite != 4

    // Types 5, 1, 3 and 2 get the animated button. Every other type, including 0, gets the static
    // icon; type 6 has already returned above.
    when (metadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0) {
        5, 1, 3, 2 -> {
            PlayerAnimatedFavoriteMedia(mediaIsFavorite, !canClick, onClick)
        }
        else -> PlayerFavoriteMedia(mediaIsFavorite, !canClick, onClick)
    }
}
