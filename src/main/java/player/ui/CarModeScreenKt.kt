/*
 * Builds the car-mode player screen in Compose. CarModeScreen draws only while isVisible is true,
 * and stacks a header, artwork, title and subtitle, transport buttons, a read-only progress bar
 * and a row of favorite, shuffle and repeat cells. Each piece reads the same MediaMetadataCompat
 * to decide what to show, mostly through the long extras "extra.media.type" and
 * "extra_media_is_shuffleType". Taps go to lambdas held in CombinedPlayerClicks, many of them
 * tagged with PlayerAnalyticsDirection.CAR_MODE. The shuffle and repeat cells keep their own
 * tooltip flags in remembered state, and the progress bar takes its values from
 * PlayerStateFlows.progress.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.audiobook2.PlayerStateFlows
import com.github.skgmn.composetooltip.AnchorEdge
import com.github.skgmn.composetooltip.EdgePosition
import com.github.skgmn.composetooltip.Tooltip
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.gncplay.util.FizyUtils
import com.sysabex.model.base.BaseMedia
import com.sysabex.model.shouldForceShuffle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Bottom row of three equal square cells for favorite, shuffle and repeat; for media type 6 the
 * whole row is replaced by a fixed 120 dp spacer.
 */
@Composable
fun CarModeController(
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    baseMedia: BaseMedia?,
    favoriteState: Int,
    shuffleOn: Boolean,
    repeatMode: Int
) {
    // Bundle.getLong returns 0 for a missing key, and null metadata or bundle also falls back to
    // 0, so in those cases the full row is drawn.
    val mediaType = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
    if (mediaType == 6) {
        Spacer(modifier = Modifier.height(120.dp))
    } else {
        Row(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives each box a third of the width left after padding and the two 15 dp
            // spacers, and aspectRatio(1f) makes it square; e.g. a 400 dp row leaves 360 after
            // padding, 330 after spacers, so each cell is 110 by 110 dp.
            Box(modifier = Modifier.fillMaxWidth().weight(1.0f).aspectRatio(1.0f)) {
                CarModePlayerFavoriteMedia(
                    mediaMetadata = mediaMetadata,
                    baseMedia = baseMedia,
                    favoriteState = favoriteState,
                    onClick = combinedPlayerClicks.onFavoriteClick
                )
            }
            Spacer(modifier = Modifier.width(15.dp))
            Box(modifier = Modifier.fillMaxWidth().weight(1.0f).aspectRatio(1.0f)) {
                CarModeShuffleButton(
                    mediaMetadata = mediaMetadata,
                    combinedPlayerClicks = combinedPlayerClicks,
                    shuffleOn = shuffleOn
                )
            }
            Spacer(modifier = Modifier.width(15.dp))
            Box(modifier = Modifier.fillMaxWidth().weight(1.0f).aspectRatio(1.0f)) {
                CarModeRepeatButton(
                    mediaMetadata = mediaMetadata,
                    combinedPlayerClicks = combinedPlayerClicks,
                    repeatMode = repeatMode
                )
            }
        }
    }
}

/**
 * Header row: SpaceBetween pushes the car icon to the left edge and the down arrow to the right.
 */
@Composable
fun CarModeHeader(combinedPlayerClicks: CombinedPlayerClicks) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        PlayerCarIcon(
            onClick = combinedPlayerClicks.disableCarModeClick
        )
        // The arrow's own callback takes no arguments, so it is wrapped here to pass CAR_MODE into
        // downArrowClick.
        PlayerDownArrow(onClick = {
            combinedPlayerClicks.downArrowClick.invoke(
                PlayerAnalyticsDirection.CAR_MODE
            )
        })
    }
}

/**
 * Each transport button gets the same metadata, clicks and analyticsDirection; only play/pause
 * also receives playbackState.
 */
@Composable
fun CarModeMediaController(
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    analyticsDirection: PlayerAnalyticsDirection
) {
    Row(
        modifier = Modifier.wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(30.dp)
    ) {
        previousButton(
            mediaMetadata,
            combinedPlayerClicks,
            analyticsDirection
        )
        playPauseButton(
            mediaMetadata,
            combinedPlayerClicks,
            playbackState,
            analyticsDirection
        )
        nextButton(
            mediaMetadata,
            combinedPlayerClicks,
            analyticsDirection
        )
    }
}

/**
 * Subtitle is capped at one line and the title below at two; neither sets an overflow, so
 * Compose's default clipping cuts any extra text at the line limit.
 */
@Composable
fun CarModeMediaSubTitleText(text: String) {
    Text(
        text = text,
        color = AppColors.textSecondary,
        fontSize = 18.sp,
        textAlign = TextAlign.Center,
        fontFamily = AppTypography.body(),
        maxLines = 1,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
fun CarModeMediaTitleText(text: String) {
    Text(
        text = text,
        color = AppColors.textPrimary,
        fontSize = 30.sp,
        textAlign = TextAlign.Center,
        fontFamily = AppTypography.titleFont,
        maxLines = 2,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Favorite cell, drawn only when the media type is not 5 and not type 3 with a null baseMedia.
 * favoriteState 1 shows the "on" icon; 3 and 4 show the "off" icon at half alpha and ignore taps;
 * any other value shows a normal "off" icon that calls onClick.
 */
@Composable
fun CarModePlayerFavoriteMedia(mediaMetadata: MediaMetadataCompat?,
    baseMedia: BaseMedia?,
    favoriteState: Int,
    onClick: () -> Unit
) {
    val mediaType = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
    // The second test reads the type again directly, so null metadata compares null with 3 and is
    // false. When the empty branch is taken, the cell is left blank, without even its border.
    if (mediaType == 5 || (mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() == 3 && baseMedia == null)) {
    } else {
        val isCurrentFavoriteState  = favoriteState == 1
        // Example: favoriteState 3 gives isCurrentFavoriteState false and isFavoriteDisabledState
        // true, so the "off" icon at alpha 0.5 is shown and taps go nowhere.
        val isFavoriteDisabledState = favoriteState == 3 ||
                favoriteState == 4
        Box(modifier = Modifier.fillMaxSize().border(1.dp, AppColors.border), contentAlignment = Alignment.Center) {
            IconButton(modifier = Modifier.testTag("player.like.button").size(60.dp).clip(CircleShape),
                onClick = {
                    if (!isFavoriteDisabledState) {
                        onClick()
                    }
                }) {
                Icon(
                    painter = painterResource(
                        if (isCurrentFavoriteState) {
                            R.drawable.icon_player_favorite_on
                        } else {
                            R.drawable.icon_player_favorite_off
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(36.dp),
                    tint = if (isFavoriteDisabledState) {
                        AppColors.iconPrimary.copy(alpha = 0.5f)
                    } else {
                        AppColors.iconPrimary
                    }
                )
            }
        }
    }
}

/**
 * Progress bar, omitted for media type 3. Its value and maximum come only from
 * PlayerStateFlows.progress and both stay at 0 until the first event arrives.
 */
@Composable
fun CarModePlayerProgressBar(mediaMetadata: MediaMetadataCompat?) {
    val mediaType = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
    if (mediaType == 3) {
    } else {
        // volumeLevel holds the track's totalDuration and serves as the slider's maxValue;
        // remember keeps both values across recompositions.
        var seekProgress by remember { mutableFloatStateOf(0.0f) }
        var volumeLevel by remember { mutableFloatStateOf(0.0f) }

        // Mirrors the player's progress into the slider state
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) starts the collection once when the bar enters composition and
            // cancels it when it leaves. collectLatest drops work on an older event when a newer
            // one arrives, and null events are skipped, so the last values stay.
            launch {
                PlayerStateFlows.progress.collectLatest { event ->
                    event?.let {
                        // Negative values clamp to 0f; e.g. totalDuration 180000 with progress -1
                        // gives a maximum of 180000f and a value of 0f.
                        volumeLevel = if (it.totalDuration >= 0) it.totalDuration.toFloat() else 0f
                        seekProgress = if (it.progress >= 0) it.progress.toFloat() else 0f
                    }
                }
            }
        }

        // onValueChange only writes the local seekProgress, which the next progress event
        // overwrites; the tracking and finish callbacks do nothing, so none of the slider's
        // callbacks reaches the player.
        FizySlider(
            value = seekProgress,
            maxValue = volumeLevel,
            isEnabled = false,
            onTracking = { /* no-op */ },
            onValueChange = { v ->
                seekProgress = v
            },
            onValueChangeFinished = { /* no-op */ }
        )
    }
}

/**
 * Repeat cell. The icon and description follow repeatMode unless the shuffle-type extra passes
 * shouldForceShuffle; then repeat shows as off and a tap opens a tooltip instead of calling
 * repeatClick.
 */
@Composable
fun CarModeRepeatButton(
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    @PlaybackManager.RepeatMode repeatMode: Int
) {
    // Keyed on repeatMode and mediaMetadata, so the pair is recomputed only when either changes;
    // the metadata key is needed because the forced-shuffle check reads its bundle.
    val (repeatDrawable, contentDescriptionResId) = remember(repeatMode, mediaMetadata) {
        // A missing extra defaults to 0, which then goes through shouldForceShuffle like any other
        // value.
        val isForceShuffle = mediaMetadata != null && (mediaMetadata.bundle.getLong(
            "extra_media_is_shuffleType", 0).toInt()).shouldForceShuffle()

        // Example: REPEAT_MODE_ONE without forced shuffle gives ic_player_repeat_one with the
        // "song" description; the same mode under forced shuffle gives the off pair.
        when {
            isForceShuffle -> {
                Pair(R.drawable.ic_player_repeat_off, R.string.content_desc_repeatmode_off)
            }
            else -> {
                // Any value other than NONE, ONE or ALL falls back to the "off" pair.
                when (repeatMode) {
                    PlaybackStateCompat.REPEAT_MODE_NONE -> Pair(R.drawable.ic_player_repeat_off, R.string.content_desc_repeatmode_off)
                    PlaybackStateCompat.REPEAT_MODE_ONE -> Pair(R.drawable.ic_player_repeat_one, R.string.content_desc_repeatmode_song)
                    PlaybackStateCompat.REPEAT_MODE_ALL -> Pair(R.drawable.ic_player_repeat_on, R.string.content_desc_repeatmode_list)
                    else -> Pair(R.drawable.ic_player_repeat_off, R.string.content_desc_repeatmode_off)
                }
            }
        }
    }

    // Per-cell flag, reset to false whenever this button leaves composition.
    var repeatTooltipIsVisible by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize().border(1.dp, AppColors.border), contentAlignment = Alignment.Center) {
        // The click handler repeats the forced-shuffle check on the current metadata rather than
        // reading the remembered pair.
        IconButton(modifier = Modifier.testTag("player.repeat.button").size(60.dp), onClick = {
            if (mediaMetadata != null && (mediaMetadata.bundle.getLong("extra_media_is_shuffleType", 0).toInt()).shouldForceShuffle()) {
                repeatTooltipIsVisible = true
            } else {
                combinedPlayerClicks.repeatClick.invoke(PlayerAnalyticsDirection.CAR_MODE)
            }
        }) {
            Image(
                painter = painterResource(repeatDrawable),
                contentDescription = stringResource(contentDescriptionResId),
                modifier = Modifier.width(36.dp),
                contentScale = ContentScale.Crop
            )
        }
        if (repeatTooltipIsVisible) {
            // The tip sits at 0.8 along the top edge; remember keeps a single EdgePosition across
            // recompositions, and an outside dismissal only clears the flag.
            Tooltip(
                anchorEdge = AnchorEdge.Top,
                tooltipStyle = rememberPlayerTooltipStyle(),
                tipPosition = remember { EdgePosition(0.8f) },
                margin = 0.dp,
                onDismissRequest = { repeatTooltipIsVisible = false }
            ) {
                // Dismissing through the tooltip's own action also fires onPremiumWarningClicked, while
                // dismissing from outside only hides the tooltip.
                PlayerTooltipContent(onClick = {
                    repeatTooltipIsVisible = false
                    combinedPlayerClicks.onPremiumWarningClicked.invoke()
                }, text = stringResource(R.string.player_repeat_msg))
            }
        }
    }

}

/**
 * Root of the car screen. When isVisible is false nothing is composed, so the children's
 * remembered tooltip flags and progress values are dropped and the progress collection is
 * cancelled until the screen is shown again.
 */
@Composable
fun CarModeScreen(
    isVisible: Boolean,
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    baseMedia: BaseMedia?,
    favoriteState: Int,
    shuffleOn: Boolean,
    repeatMode: Int
) {
    if (isVisible) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CarModeHeader(combinedPlayerClicks = combinedPlayerClicks)
            // weight(1f) lets the artwork box take all the vertical space that the header, texts,
            // controls and bars leave over.
            Box(
                modifier = Modifier.fillMaxSize().weight(1.0f).padding(10.dp)
            ) {
                // Null metadata or a missing path passes an empty path to getCodedValue. The second
                // argument is 640.
                val imageUrl = FizyUtils.getCodedValue(
                mediaMetadata?.getString("extra.media.image.path") ?: "",
                640
                )
                // The same missing-data fallback to 0 applies here before the type is passed as
                // mediaItemType.
                val mediaType = mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() ?: 0
                PlayerMediaPagerContent(
                    imagePath = imageUrl,
                    mediaItemType = mediaType
                )
            }
            // Null metadata, description, title or subtitle yield empty strings, so both text rows
            // are still composed.
            CarModeMediaTitleText(
                text = mediaMetadata?.description?.title?.toString() ?: ""
            )
            Spacer(modifier = Modifier.height(5.dp))
            CarModeMediaSubTitleText(
                text = mediaMetadata?.description?.subtitle?.toString() ?: ""
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The unnamed arguments after combinedPlayerClicks fill playbackState and
            // analyticsDirection by position.
            CarModeMediaController(
                mediaMetadata = mediaMetadata,
                combinedPlayerClicks = combinedPlayerClicks, playbackState,
                PlayerAnalyticsDirection.CAR_MODE
            )
            Spacer(modifier = Modifier.height(20.dp))
            // The progress bar and the controller row follow each other with no spacer between
            // them.
            CarModePlayerProgressBar(mediaMetadata = mediaMetadata)
            CarModeController(
                mediaMetadata = mediaMetadata,
                combinedPlayerClicks = combinedPlayerClicks,
                baseMedia = baseMedia,
                shuffleOn = shuffleOn,
                favoriteState = favoriteState,
                repeatMode = repeatMode
            )
        }
    }
}

/**
 * Shuffle cell. Its icon is "on" only when shuffleOn is true and shuffle is not forced; under
 * forced shuffle a tap opens a tooltip instead of calling shuffleClick.
 */
@Composable
fun CarModeShuffleButton(
    mediaMetadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    shuffleOn: Boolean
) {
    var shuffleTooltipIsVisible by remember { mutableStateOf(false) }

    // Cases: shuffleOn true with null metadata gives the on icon; shuffleOn true with forced
    // shuffle gives off; shuffleOn false gives off whatever the metadata holds.
    val shuffleDrawable = remember(shuffleOn, mediaMetadata) {
        if (shuffleOn && (mediaMetadata == null || !(mediaMetadata.bundle.getLong(
                "extra_media_is_shuffleType", 0
            ).toInt()).shouldForceShuffle())) {
            R.drawable.ic_player_shuffle_on
        } else {
            R.drawable.ic_player_shuffle_off
        }
    }

    Box(modifier = Modifier.fillMaxSize().border(1.dp, AppColors.border), contentAlignment = Alignment.Center) {
        IconButton(modifier = Modifier.testTag("player.shuffle.button").size(60.dp), onClick = {
            if (mediaMetadata != null && (mediaMetadata.bundle.getLong("extra_media_is_shuffleType", 0).toInt()).shouldForceShuffle()) {
                shuffleTooltipIsVisible = true
            } else {
                combinedPlayerClicks.shuffleClick.invoke(PlayerAnalyticsDirection.CAR_MODE)
            }
        }) {
            Image(
                painter = painterResource(shuffleDrawable),
                contentDescription = "",
                modifier = Modifier.width(36.dp),
                contentScale = ContentScale.Crop
            )
        }
        if (shuffleTooltipIsVisible) {
            Tooltip(
                anchorEdge = AnchorEdge.Top,
                tooltipStyle = rememberPlayerTooltipStyle(),
                tipPosition = remember { EdgePosition(0.5f) },
                margin = 0.dp,
                onDismissRequest = { shuffleTooltipIsVisible = false }
            ) {
                // As with repeat, the tooltip's dismiss action also fires onPremiumWarningClicked.
                PlayerTooltipContent(onClick = {
                    shuffleTooltipIsVisible = false
                    combinedPlayerClicks.onPremiumWarningClicked.invoke()
                }, text = stringResource(R.string.player_shuffle_msg))
            }
        }
    }
}

/**
 * Car-mode button in a 50 dp tap target; taps pass straight to onClick, which CarModeHeader wires
 * to disableCarModeClick.
 */
@Composable
fun PlayerCarIcon(onClick: () -> Unit) {
    IconButton(
        modifier = Modifier.testTag("player.car.mode.button").size(50.dp),
        onClick = { onClick() }
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_player_car_mode),
            contentDescription = "",
        )
    }

}
