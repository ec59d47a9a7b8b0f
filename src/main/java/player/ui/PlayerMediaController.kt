/*
 * Draws the player's transport controls with Jetpack Compose and sends taps to callbacks held in
 * CombinedPlayerClicks. mediaController reads an integer media type from the metadata bundle and
 * picks one of three row layouts, each built from shared buttons such as playPauseButton. Several
 * buttons read a forced-shuffle flag from the same bundle. When that flag is set, shuffle, repeat,
 * previous and, unless SkipCountManager allows it, next open a tooltip instead of calling their
 * callback, and the tooltip's action calls onPremiumWarningClicked. Each tooltip's visibility is a
 * remembered MutableState<Boolean> read and written through the extension functions at the end,
 * while icons and descriptions are derived from playbackState or repeatMode and cached with
 * remember.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.skgmn.composetooltip.AnchorEdge
import com.github.skgmn.composetooltip.EdgePosition
import com.github.skgmn.composetooltip.Tooltip
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.PlaybackManager
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SkipCountManager
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.model.shouldForceShuffle
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Places shuffle at the left, a tight group of previous, play/pause and next in the middle, and
 * repeat at the right. Every child gets the same compat and analyticsDirection, and each button
 * passes analyticsDirection to its own callback, so every tap in this row forwards the same
 * direction value.
 */
@Composable
fun songAndVideoMediaController(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    shuffleEnabled: Boolean,
    repeatMode: Int,
    analyticsDirection: PlayerAnalyticsDirection
){
    // SpaceAround gives each of the three children (shuffle, middle group, repeat) equal free
    // space on both sides, so the outer buttons sit inward from the edges rather than flush
    // against them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceAround
    ){
        //Shuffle
        shuffleButton(
            compat = compat,
            combinedPlayerClicks = combinedPlayerClicks,
            isShuffleOn = shuffleEnabled,
            analyticsDirection = analyticsDirection
        )

        // wrapContentSize keeps the middle group only as wide as its buttons plus two 10 dp gaps,
        // so the outer SpaceAround treats it as one child.
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            //Previous
            previousButton(
                compat = compat,
                combinedPlayerClicks = combinedPlayerClicks,
                analyticsDirection = analyticsDirection
            )

            // Play/Pause
            playPauseButton(
                compat = compat,
                combinedPlayerClicks = combinedPlayerClicks,
                playbackState = playbackState,
                analyticsDirection = analyticsDirection
            )

            //NextButton
            nextButton(
                compat = compat,
                combinedPlayerClicks = combinedPlayerClicks,
                analyticsDirection = analyticsDirection
            )
        }
        //Repeat
        repeatButton(
            compat = compat,
            combinedPlayerClicks = combinedPlayerClicks,
            repeatMode = repeatMode,
            analyticsDirection = analyticsDirection
        )
    }
}

/**
 * mediaController uses this for media types 5 and 6. Speed and sleep mode take the outer places,
 * and rewind and forward replace previous and next, taking single callbacks from
 * combinedPlayerClicks rather than the whole holder.
 */
@Composable
fun episodeAndChapterMediaController(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    playbackSpeed: PlaybackSpeed,
    sleepModeState: SleepModeState?,
    analyticsDirection: PlayerAnalyticsDirection
){
    // The fixed 76 dp height with CenterVertically lines up the speed text, the 60 dp buttons and
    // the sleep control on one centre line. The two padding calls stack: 8 dp on top, bottom and
    // start, but 8 + 8 = 16 dp at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(76.dp)
            .padding(8.dp)
            .padding(end = 8.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ){

        //Speed
        speedButton(
            onClick = combinedPlayerClicks.onPlayerSpeedClick,
            playbackSpeed = playbackSpeed,
            analyticsDirection = analyticsDirection
        )

        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {

            //Rewind
            rewindButton(
                onClick = combinedPlayerClicks.rewindClick,
                analyticsDirection = analyticsDirection
            )

            // Play/Pause
            playPauseButton(
                compat = compat,
                combinedPlayerClicks = combinedPlayerClicks,
                playbackState = playbackState,
                analyticsDirection = analyticsDirection
            )

            //Forward
            forwardButton(
                onClick = combinedPlayerClicks.forwardClick,
                analyticsDirection = analyticsDirection
            )
        }

        //Devices
        PlayerSleepMode(combinedPlayerClicks.onSleepModeClick, sleepModeState, false)
    }
}

/**
 * Places an optional PlayerCurrentListButton at the left, previous/play-pause/next in the middle
 * and an optional PlayerSleepMode at the right. Both flags default to true, but mediaController
 * passes false for each, so from there only the middle group is drawn.
 */
@Composable
fun radioMediaController(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    sleepModeState: SleepModeState?,
    showChange: Boolean = true,
    showNineCuts: Boolean = true,
    analyticsDirection: PlayerAnalyticsDirection,

){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
        ) {

        // When the side control is hidden, a zero-width Spacer keeps the row at three children, so
        // SpaceAround still spaces the middle group as the middle child instead of as the first.
        if (showChange)
            PlayerCurrentListButton(
                compat,
                false,
                combinedPlayerClicks
            )
        else
            Spacer(modifier = Modifier.width(0.dp))

        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            //Previous
            previousButton(
                compat = compat,
                combinedPlayerClicks = combinedPlayerClicks,
                analyticsDirection = analyticsDirection
            )

            // Play/Pause
            playPauseButton(
                compat = compat,
                combinedPlayerClicks = combinedPlayerClicks,
                playbackState = playbackState,
                analyticsDirection = analyticsDirection
            )

            //NextButton
            nextButton(
                compat = compat,
                combinedPlayerClicks = combinedPlayerClicks,
                analyticsDirection = analyticsDirection
            )
        }

        // Same zero-width placeholder rule on the right side, here for PlayerSleepMode with its
        // third argument fixed to false.
        if (showNineCuts)
            PlayerSleepMode(combinedPlayerClicks.onSleepModeClick, sleepModeState, false)
        else
            Spacer(modifier = Modifier.width(0.dp))
    }
}

/**
 * Gives the pause drawable while the state is playing or buffering and the play drawable for every
 * other state, such as paused, stopped or none. remember(playbackState) recomputes only when the
 * state integer changes.
 */
@Composable
fun miniPlayPauseIcon(playbackState: Int, compat: MediaMetadataCompat?): Int {
    return remember(playbackState) {
        when (playbackState) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                R.drawable.ic_mini_player_pause
            }
            else -> R.drawable.ic_mini_player_play
        }
    }
}

@Composable
fun getPlayPauseIcon(playbackState: Int, compat: MediaMetadataCompat?): Int {
    // Buffering counts as playing, so the button keeps its pause or stop drawable while a stream
    // loads.
    return remember(playbackState) {
        when (playbackState) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                // Media type 3 shows a stop drawable instead of pause. A null compat or bundle
                // yields null, and null == 3 is false; Bundle.getLong returns 0 for a missing key;
                // in all these cases the pause drawable is used.
                val radioStop = compat?.bundle?.getLong("extra.media.type")?.toInt() == 3
                if (radioStop) R.drawable.ic_player_stop else R.drawable.ic_player_pause
            }
            else -> R.drawable.ic_player_play
        }
    }
}

/**
 * Uses the same playing-or-buffering test as the icon functions, so the description switches
 * between pause and play at the same moment the drawable does.
 */
@Composable
fun playPauseContentDescId(playbackState: Int): Int {
    return remember(playbackState) {
        when (playbackState) {
            PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> R.string.content_desc_pause
            else -> R.string.content_desc_play
        }
    }
}

/**
 * Draws nothing in landscape or when podcastStateHolder.current.isEnabled() is true. Because the
 * when below has no else branch, it also draws nothing when compat is null or the type is anything
 * but 1, 2, 3, 5 or 6.
 */
@Composable
fun mediaController(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    shuffleEnabled: Boolean,
    @PlaybackManager.RepeatMode repeatMode: Int,
    playbackSpeed: PlaybackSpeed,
    sleepModeState: SleepModeState?,
    analyticsDirection: PlayerAnalyticsDirection
){
    if (isLandscape())
        return

    if (podcastStateHolder.current.isEnabled())
        return

    // A null compat gives a null type, which matches no branch. A null bundle gives 0, as does a
    // missing key, and 0 also matches nothing. Example: a stored long of 3 becomes Int 3 and
    // selects the radio layout.
    val type = compat?.let { it.bundle?.getLong("extra.media.type")?.toInt() ?: 0 }

    when (type){
        1, 2 -> {
            songAndVideoMediaController(compat, combinedPlayerClicks, playbackState, shuffleEnabled, repeatMode, analyticsDirection)
        }
        3 -> {
            // Both side controls are switched off here, so this radio row shows only previous,
            // play/pause and next, with zero-width spacers at either end.
            radioMediaController(compat, combinedPlayerClicks, playbackState, sleepModeState,
                false, false, analyticsDirection)
        }
        5, 6 -> {
            episodeAndChapterMediaController(compat, combinedPlayerClicks, playbackState, playbackSpeed, sleepModeState, analyticsDirection)
        }
    }
}

/**
 * Draws the shuffle toggle. When the media forces shuffle, a tap shows a tooltip with
 * player_shuffle_msg instead of toggling.
 */
@Composable
fun shuffleButton(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    isShuffleOn: Boolean,
    analyticsDirection: PlayerAnalyticsDirection
) {
    // Remembered without keys, so the flag survives recomposition and belongs to this button
    // instance. It starts false, the tap sets it, and dismissal or the tooltip action clears it.
    val tooltipShown = remember { mutableStateOf(false) }

    // The on drawable appears only when shuffle is enabled and not forced. Example: isShuffleOn
    // true with a forcing shuffle type still shows the off drawable. Keying on compat refreshes
    // the icon when the metadata changes.
    val shuffleIcon = remember(isShuffleOn, compat) {
        val forceShuffle = compat?.let {
            it.bundle.getLong("extra_media_is_shuffleType", 0L).toInt().shouldForceShuffle()
        } ?: false
        if (isShuffleOn && !forceShuffle) R.drawable.ic_player_shuffle_on else R.drawable.ic_player_shuffle_off
    }

    Box {
        IconButton(
            modifier = Modifier
                .testTag("player.shuffle.button")
                .size(60.dp),
            onClick = {
                val forceShuffle = compat?.let {
                    // The flag is read again at tap time rather than reused from the icon block,
                    // so the tap follows the metadata present when it happens; a missing key reads
                    // as 0.
                    it.bundle.getLong("extra_media_is_shuffleType", 0L).toInt().shouldForceShuffle()
                } ?: false
                if (forceShuffle) {
                    // While shuffle is forced, the tap only opens the tooltip and shuffleClick is
                    // not invoked.
                    tooltipShown.updateShuffleTooltip(true)
                } else {
                    combinedPlayerClicks.shuffleClick.invoke(analyticsDirection)
                }
            }
        ) {
            Image(
                modifier = Modifier.width(26.dp),
                painter = painterResource(id = shuffleIcon),
                contentDescription = ""
            )
        }

        if (tooltipShown.isShuffleTooltipShown())
            // Anchored to the top edge of the Box around the button. EdgePosition(0.05f) is
            // remembered so one position object is kept across recompositions.
            Tooltip(
                anchorEdge = AnchorEdge.Top,
                tooltipStyle = rememberPlayerTooltipStyle(),
                tipPosition = remember { EdgePosition(0.05f) },
                margin = 0.dp,
                onDismissRequest = { tooltipShown.updateShuffleTooltip(false) }
            ) {
                PlayerTooltipContent(
                    {
                        // The tooltip is hidden before onPremiumWarningClicked runs, so it is
                        // already closed when that callback takes over.
                        tooltipShown.updateShuffleTooltip(false)
                        combinedPlayerClicks.onPremiumWarningClicked.invoke()
                    },
                    stringResource(id = R.string.player_shuffle_msg)
                )
            }
    }
}

/**
 * A tap under forced shuffle opens a tooltip instead of calling repeatClick, so repeatMode cannot
 * be advanced from here while shuffle is forced.
 */
@Composable
fun repeatButton(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    @PlaybackManager.RepeatMode repeatMode: Int,
    analyticsDirection: PlayerAnalyticsDirection
){
    // Forced shuffle overrides repeatMode and shows "off". Otherwise REPEAT_MODE_NONE is off,
    // REPEAT_MODE_ONE repeats one song and REPEAT_MODE_ALL repeats the list; any other value also
    // shows "off".
    val (repeatIcon, repeatContentDesc) = remember(repeatMode, compat) {
        // Keyed on compat as well as repeatMode, so changing tracks re-reads the forced flag even
        // when repeatMode stays the same.
        val forceShuffle = compat?.let {
            it.bundle.getLong("extra_media_is_shuffleType", 0L).toInt().shouldForceShuffle()
        } ?: false

        when {
            forceShuffle -> {
                Pair(R.drawable.ic_player_repeat_off, R.string.content_desc_repeatmode_off)
            }
            repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE -> {
                Pair(R.drawable.ic_player_repeat_off, R.string.content_desc_repeatmode_off)
            }
            repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE -> {
                Pair(R.drawable.ic_player_repeat_one, R.string.content_desc_repeatmode_song)
            }
            repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL -> {
                Pair(R.drawable.ic_player_repeat_on, R.string.content_desc_repeatmode_list)
            }
            else -> {
                Pair(R.drawable.ic_player_repeat_off, R.string.content_desc_repeatmode_off)
            }
        }
    }

    val tooltipShown = remember { mutableStateOf(false) }

    Box {
        IconButton(
            modifier = Modifier
                .testTag("player.repeat.button")
                .size(60.dp),
            onClick = {
                val forceShuffle = compat?.let {
                    // A forced tap only opens the tooltip; repeatClick is not called.
                    it.bundle.getLong("extra_media_is_shuffleType", 0L).toInt().shouldForceShuffle()
                } ?: false
                if (forceShuffle)
                    tooltipShown.updateRepeatTooltip(true)
                else
                    combinedPlayerClicks.repeatClick.invoke(analyticsDirection)
            }) {

            // The description comes from the same remembered pair as the drawable, so the two
            // always agree.
            Image(
                modifier = Modifier.width(28.dp),
                painter = painterResource(id = repeatIcon),
                contentDescription = stringResource(id = repeatContentDesc)
            )
        }

        if (tooltipShown.isRepeatTooltipShown())
            // The tip sits at 0.95 along the edge, toward its end, while shuffle uses 0.05.
            Tooltip(
                anchorEdge = AnchorEdge.Top,
                tooltipStyle = rememberPlayerTooltipStyle(),
                tipPosition = remember { EdgePosition(0.95f) },
                margin = 0.dp,
                onDismissRequest = { tooltipShown.updateRepeatTooltip(false) }
            ) {
                PlayerTooltipContent(
                    {
                        tooltipShown.updateRepeatTooltip(false)
                        combinedPlayerClicks.onPremiumWarningClicked.invoke()
                    },
                    stringResource(id = R.string.player_repeat_msg)
                )
            }
    }
}

/**
 * Calls onClick with analyticsDirection, then showLyrics(false) on the value from fadeStateLocal.
 * The enabled flag only changes the tint; taps are handled either way.
 */
@Composable
fun forwardButton(
    onClick: (PlayerAnalyticsDirection) -> Unit,
    analyticsDirection: PlayerAnalyticsDirection,
    enabled: Boolean = false
){
    // Read during composition because CompositionLocal.current is composable and cannot be read
    // inside the onClick lambda.
    val seekIndicator = fadeStateLocal.current
    IconButton(
        modifier = Modifier
            .testTag("player.forward.button")
            .size(60.dp)
        ,
        onClick = {
            onClick(analyticsDirection)
            seekIndicator.showLyrics(false)
        }) {

        // The 30 dp icon sits inside a 60 dp touch target.
        Icon(
            modifier = Modifier.size(30.dp),
            painter = painterResource(id = R.drawable.ic_player_forward),
            contentDescription ="",
            tint = if (enabled) AppColors.inactiveColor().copy(alpha = 0.7f) else AppColors.iconColor()
        )
    }
}

/**
 * Mirrors forwardButton with the rewind drawable and showLyrics(true) after the callback.
 */
@Composable
fun rewindButton(
    onClick: (PlayerAnalyticsDirection) -> Unit,
    analyticsDirection: PlayerAnalyticsDirection,
    enabled: Boolean = false
){
    val seekIndicator = fadeStateLocal.current
    IconButton(
        modifier = Modifier
            .testTag("player.rewind.button")
            .size(60.dp)
        ,
        onClick = {
            onClick(analyticsDirection)
            seekIndicator.showLyrics(true)
        }) {

        Icon(
            modifier = Modifier.size(30.dp),
            painter = painterResource(id = R.drawable.ic_player_rewind),
            contentDescription ="",
            tint = if (enabled) AppColors.inactiveColor().copy(alpha = 0.7f) else AppColors.iconColor()
        )
    }
}

@Composable
fun speedButton(
    onClick: (PlayerAnalyticsDirection) -> Unit,
    playbackSpeed: PlaybackSpeed,
    analyticsDirection: PlayerAnalyticsDirection,
    enabled: Boolean = false
){
    // Example: enabled true gives 16 sp, otherwise 14 sp.
    val fontSize = if (enabled) 16 else 14
    IconButton(
        modifier = Modifier
            .testTag("player.speed.button")
            .size(60.dp),
        onClick = { onClick(analyticsDirection) },
    ) {
        // Checks run in order: enabled gives the inactive colour at 70 % alpha, then any
        // non-default speed gives the highlight colour, and only otherwise the normal text colour.
        // Example: enabled false at a non-default speed gives the highlight colour.
        val color = when {
            enabled -> AppColors.inactiveColor().copy(alpha = 0.7f)
            !playbackSpeed.isDefault() -> AppColors.highlightColor()
            else -> AppColors.textColor()
        }

        Text(
            text = playbackSpeed.getSpeed().textValue,
            color = color,
            fontSize = fontSize.sp,
            fontFamily = AppTypography.fontFamily(),
            style = AppTypography.speedTextStyle(),
        )
    }
}

/**
 * Each tap either calls skipNextClick or opens a tooltip, depending on the remembered
 * forceShuffleVip value.
 */
@Composable
fun nextButton(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    analyticsDirection: PlayerAnalyticsDirection
){
    val tooltipShown = remember { mutableStateOf(false) }
    // Skipping is allowed when the media is not force-shuffled or the user may skip freely
    val forceShuffleVip = remember(compat) {
        (compat?.let {
            // The value is true when skipping is allowed. A null compat allows it. The value is
            // cached per compat, so SkipCountManager.isSkipAllowed() is read when compat changes,
            // not on each click.
            !it.bundle.getLong("extra_media_is_shuffleType", 0L).toInt().shouldForceShuffle()
        } ?: true) || SkipCountManager.isSkipAllowed()
    }

    Box {
        // Example: a forcing shuffle type with isSkipAllowed() false gives false, so taps open the
        // tooltip. With a non-forcing type, the || short-circuits and isSkipAllowed() is not
        // called.
        IconButton(
            modifier = Modifier
                .testTag("player.next.button")
                .size(60.dp),
            onClick = {
                if (forceShuffleVip) {
                    combinedPlayerClicks.skipNextClick.invoke(analyticsDirection)
                } else {
                    tooltipShown.updateNextTooltip(true)
                }
            },
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_player_next),
                contentDescription = null
            )
        }

        if (tooltipShown.isNextTooltipShown())
            // The tip sits at 0.7 along the edge. The message uses player_prev_msg, the same
            // string as the previous button's tooltip.
            Tooltip(
                anchorEdge = AnchorEdge.Top,
                tooltipStyle = rememberPlayerTooltipStyle(),
                tipPosition = remember { EdgePosition(0.7f) },
                margin = 0.dp,
                onDismissRequest = { tooltipShown.updateNextTooltip(false) }
            ) {
                PlayerTooltipContent(
                    {
                        tooltipShown.updateNextTooltip(false)
                        combinedPlayerClicks.onPremiumWarningClicked.invoke()
                    },
                    stringResource(id = R.string.player_prev_msg)
                )
            }
    }
}

/**
 * Calls skipPreviousClick, or opens its tooltip when the flag, read at tap time, forces shuffle.
 */
@Composable
fun previousButton(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    analyticsDirection: PlayerAnalyticsDirection
){
    val tooltipShown = remember { mutableStateOf(false) }

    Box {
        IconButton(
            modifier = Modifier
                .testTag("player.previous.button")
                .size(60.dp),
            onClick = {
                val isShuffleShuffleType = compat?.let {
                    // Unlike next, previous does not consult SkipCountManager, so forced shuffle
                    // always blocks it.
                    it.bundle.getLong("extra_media_is_shuffleType", 0L).toInt().shouldForceShuffle()
                } ?: false
                if (isShuffleShuffleType){
                    tooltipShown.updatePreviousTooltip(true)
                } else{
                    combinedPlayerClicks.skipPreviousClick.invoke(analyticsDirection)
                }
            }
        ) {

            Icon(
                painter = painterResource(id = R.drawable.ic_player_previous),
                contentDescription = null
            )
        }

        if (tooltipShown.isPreviousTooltipShown())
            // The tip sits at 0.25 along the edge. Both dismissal and the tooltip action clear the
            // flag, so the tooltip returns only on another blocked tap.
            Tooltip(
                anchorEdge = AnchorEdge.Top,
                tooltipStyle = rememberPlayerTooltipStyle(),
                tipPosition = remember { EdgePosition(0.25f) },
                margin = 0.dp,
                onDismissRequest = { tooltipShown.updatePreviousTooltip(false) }
            ) {
                PlayerTooltipContent(
                    {
                        tooltipShown.updatePreviousTooltip(false)
                        combinedPlayerClicks.onPremiumWarningClicked.invoke()
                    },
                    stringResource(id = R.string.player_prev_msg)
                )
            }
    }
}

/**
 * The drawable depends on playbackState and compat's media type, and the description on
 * playbackState alone. The tap always calls playPauseClick with no branching on state here.
 */
@Composable
fun playPauseButton(
    compat: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    analyticsDirection: PlayerAnalyticsDirection
){
    // The IconButton has no size modifier, so the 60 dp Icon inside sets its size.
    IconButton(
        modifier = Modifier
            .testTag("player.play.pause.button") ,
        onClick = { combinedPlayerClicks.playPauseClick.invoke(analyticsDirection) }) {

        Icon(
            modifier = Modifier.size(60.dp),
            painter = painterResource(id = getPlayPauseIcon(playbackState, compat)),
            contentDescription = stringResource(id = playPauseContentDescId(playbackState)),
            tint = AppColors.iconColor()
        )
    }
}

/**
 * Each reader/updater pair works on the Boolean value of whatever MutableState it is called on;
 * the names only mark which button's state is meant. Readers are private, while updaters are
 * internal and can be called from elsewhere in the module on a state it holds.
 */
private fun MutableState<Boolean>.isShuffleTooltipShown(): Boolean {
    return this.value
}

/**
 * Writing true makes the button's composable read the state again on recomposition and draw its
 * Tooltip; writing false removes it.
 */
internal fun MutableState<Boolean>.updateShuffleTooltip(boolean: Boolean) {
    this.value = boolean
}

private fun MutableState<Boolean>.isRepeatTooltipShown(): Boolean {
    return this.value
}

internal fun MutableState<Boolean>.updateRepeatTooltip(boolean: Boolean) {
    this.value = boolean
}

private fun MutableState<Boolean>.isNextTooltipShown(): Boolean {
    return this.value
}

internal fun MutableState<Boolean>.updateNextTooltip(boolean: Boolean) {
    this.value = boolean
}

private fun MutableState<Boolean>.isPreviousTooltipShown(): Boolean {
    return this.value
}

internal fun MutableState<Boolean>.updatePreviousTooltip(boolean: Boolean) {
    this.value = boolean
}
