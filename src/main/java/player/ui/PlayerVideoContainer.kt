/*
 * Builds the Compose video player area: an AndroidView hosts an AspectRatioTextureView whose
 * surface goes to the listener in SurfaceListenerHolder, with tint, tap and control layers stacked
 * above it. One showControls state ties these layers together: orientation sets it, a single tap
 * flips it, and a timer clears it four seconds after each change. Landscape adds a gradient bar
 * with media info, a controller chosen by media type and a minimize button. Portrait shows only a
 * maximize button.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.sysabex.gncplay.R
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SleepModeState
import kotlinx.coroutines.delay
import app.compose.extensions.conditional
import app.compose.extensions.rememberLifecycleEvent
import app.theme.AppColors
import player.model.SurfaceListenerHolder

@Composable
fun PlayerVideoContainer(
    metadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    surfaceListenerHolder: SurfaceListenerHolder,
    surfaceAspectRatio: Float,
    progress: Int,
    videoMode: Boolean,
    currentPlayIndex: Int,
    playbackSpeed: PlaybackSpeed,
    sleepModeState: SleepModeState?
) {
    val isLandscape = isLandscapeOrientation()
    // Kept as a MutableState object because ControlsToggleHandler writes to this same instance;
    // remember has no key, so the initial value comes from the first composition only.
    val controlsVisibleState = remember { mutableStateOf(isLandscape) }
    var showControls by controlsVisibleState

    // Also runs on first composition; each orientation change shows the controls in landscape and
    // hides them in portrait, overriding any tap toggling.
    LaunchedEffect(isLandscape) {
        showControls = isLandscape
    }
    // Hides the controls 4 seconds after every visibility change.
    LaunchedEffect(showControls) {
        // A change of key cancels the running timer, so a tap that shows the controls restarts the
        // full four seconds.
        delay(4000L)
        showControls = false
    }

    val density = LocalDensity.current
    // Starts at 0.dp, so the tint and tap layers have no height until the video view is laid out;
    // for example, 600 px at density 2.0 becomes 300.dp.
    var videoHeight by remember { mutableStateOf(0.dp) }
    val fadeOutState = fadeStateLocal.current
    // Only a change to true starts the 900 ms wait before hide(); if the flag changes back first,
    // the wait is cancelled.
    LaunchedEffect(fadeOutState.isListVisible) {
        if (fadeOutState.isListVisible) {
            delay(900L)
            fadeOutState.hide()
        }
    }

    // Later children draw above earlier ones: video view, tint, tap layer, controls, then the
    // maximize button.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        PlayerVideoView(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                videoHeight = with(density) { coordinates.size.height.toDp() }
            },
            isLandscapeMode = isLandscape,
            surfaceListenerHolder = surfaceListenerHolder,
            surfaceAspectRatio = surfaceAspectRatio
        )
        // 50% black only in landscape while the controls or the fade-out list are visible, always
        // transparent in portrait, with changes animated.
        val overlayColor by animateColorAsState(
            targetValue = if (isLandscape && (showControls || fadeOutState.isListVisible)) {
                Color.Black.copy(alpha = 0.5f)
            } else {
                Color.Transparent
            }
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(videoHeight)
                .background(overlayColor)
        )
        // With Unit as key the detector block runs once, so both handlers keep the first
        // combinedPlayerClicks, fadeOutState and controlsVisibleState they were built with.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(videoHeight)
                .pointerInput(Unit) {
                    // There is no orientation check here, so seeking and toggling also work in
                    // portrait, and a single tap fires only after the double-tap timeout. At 1000
                    // px width, x below 250 rewinds, x above 750 forwards, and the middle half
                    // does nothing.
                    detectTapGestures(
                        onDoubleTap = SeekDragHandler(this, combinedPlayerClicks, fadeOutState),
                        onTap = ControlsToggleHandler(controlsVisibleState)
                    )
                }
        ) {
            // Sits at the start edge while fadeOutState.isLyricsVisible is true and at the end
            // edge otherwise.
            TriangleFadeOutAnimation(
                Modifier
                    .align(if (fadeOutState.isLyricsVisible) Alignment.CenterStart else Alignment.CenterEnd)
                    .padding(start = 80.dp, end = 80.dp, bottom = 30.dp)
            )
        }
        // Needs both flags, so toggling in portrait changes the state without showing anything.
        AnimatedVisibility(
            visible = showControls && isLandscape,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // progress, videoMode and currentPlayIndex are passed on as playbackState,
            // shuffleEnabled and repeatMode.
            PlayerVideoContainerLandscapeItems(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                metadata = metadata,
                combinedPlayerClicks = combinedPlayerClicks,
                surfaceListenerHolder = surfaceListenerHolder,
                playbackState = progress,
                shuffleEnabled = videoMode,
                repeatMode = currentPlayIndex,
                playbackSpeed = playbackSpeed,
                sleepModeState = sleepModeState
            )
        }
        // Portrait only; in landscape the minimize button inside the controls takes its place.
        if (!isLandscape) {
            MaximizeVideoFullScreen(
                modifier = Modifier.align(Alignment.BottomEnd),
                surfaceListener = surfaceListenerHolder.surfaceListener
            )
        }
    }
}

/**
 * A null surfaceListener or orientationListener makes the tap do nothing. Modifier order matters:
 * 48dp minus 8dp padding per side leaves 32dp, and clipping that with 16dp corners gives a circle
 * filled with the player color.
 */
@Composable
fun MaximizeVideoFullScreen(modifier: Modifier, surfaceListener: VideoSurfaceListener?) {
    val playerColors = lyricsColorStateLocal.current
    IconButton(
        onClick = { surfaceListener?.orientationListener?.onOrientationChangeRequested(true) },
        modifier = modifier
            .testTag("player.video.maximize.button")
            .size(48.dp)
            .padding(8.dp)
            .clip(RoundedCornerShape(16.dp))
            .size(32.dp)
            .background(playerColors.getColorState())
    ) {
        // contentDescription is null, so the icon gives accessibility services no label.
        Icon(painter = painterResource(R.drawable.ic_maximize_video), contentDescription = null)
    }
}

/**
 * Reads the listener from the holder at click time, unlike PlayerVideoView; a null at any step
 * means the tap does nothing.
 */
@Composable
fun MinimizeVideoFullScreen(surfaceListenerHolder: SurfaceListenerHolder, modifier: Modifier) {
    IconButton(
        onClick = {
            surfaceListenerHolder.surfaceListener?.orientationListener?.onOrientationChangeRequested(false)
        },
        modifier = modifier.size(30.dp)
    ) {
        Icon(painter = painterResource(R.drawable.ic_minimize_video), contentDescription = null)
    }
}

@Composable
fun PlayerVideoView(
    modifier: Modifier,
    isLandscapeMode: Boolean,
    surfaceListenerHolder: SurfaceListenerHolder,
    surfaceAspectRatio: Float
) {
    // Keyed on the holder instance, so a new surfaceListener set on the same holder is not picked
    // up here.
    val surfaceListener = remember(surfaceListenerHolder) { surfaceListenerHolder.surfaceListener }
    val lifecycleEvent = rememberLifecycleEvent()
    // The factory runs once per view, and the reset and release callbacks do nothing, so no
    // listener call is made when the view is reused or removed.
    AndroidView(
        factory = SurfaceViewFactory,
        modifier = modifier.conditional(!isLandscapeMode, ConditionalPaddingModifier),
        onReset = NoOpSurfaceUpdate,
        onRelease = NoOpSurfaceRelease,
        update = { surfaceView ->
            if (surfaceListener != null) {
                surfaceView.surfaceTextureListener = surfaceListener
                // TextureView reports onSurfaceTextureAvailable only once, when the surface
                // appears, so a listener attached later is handed the existing texture and size by
                // hand; this repeats on every update run while the surface exists.
                if (surfaceView.isAvailable) {
                    surfaceView.surfaceTexture?.let { surfaceTexture ->
                        surfaceListener.onSurfaceTextureAvailable(
                            surfaceTexture,
                            surfaceView.width,
                            surfaceView.height
                        )
                    }
                    // Redraws only when the last lifecycle event observed is ON_RESUME.
                    if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                        surfaceView.invalidate()
                    }
                }
            } else {
                // Without a listener the current surface is reported as destroyed.
                surfaceView.surfaceTexture?.let { surfaceTexture ->
                    surfaceView.surfaceTextureListener?.onSurfaceTextureDestroyed(surfaceTexture)
                }
            }
            surfaceView.setAspectRatio(surfaceAspectRatio)
        }
    )
}

/**
 * shuffleEnabled defaults to false and playbackSpeed to PlaybackSpeed.getDefault() when callers
 * omit them.
 */
@Composable
fun PlayerVideoContainerLandscapeItems(
    modifier: Modifier,
    metadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    surfaceListenerHolder: SurfaceListenerHolder,
    playbackState: Int,
    shuffleEnabled: Boolean = false,
    repeatMode: Int,
    playbackSpeed: PlaybackSpeed = PlaybackSpeed.getDefault(),
    sleepModeState: SleepModeState?
) {
    Box(modifier = modifier) {
        // The gradient runs top to bottom from transparent through 70% to full black; the band is
        // only as tall as its tallest child, so at least as tall as the 70dp button boxes.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Black.copy(alpha = 0f),
                            Color.Black.copy(alpha = 0.7f),
                            Color.Black.copy(alpha = 1f)
                        )
                    )
                )
                .align(Alignment.BottomCenter)
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart)
            ) {
                // The subtitle click goes to combinedPlayerClicks.onArtistClick.
                PlayerLandscapeMediaInfo(metadata, combinedPlayerClicks.onArtistClick)
            }
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .height(70.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // Media type 1 gets the video controller, everything else the videocast controller.
                if (metadata?.bundle?.getLong("extra.media.type")?.toInt() == 1) {
                    PlayerVideoLandscapeMediaController(
                        modifier = Modifier.align(Alignment.Center),
                        metadata = metadata,
                        combinedPlayerClicks = combinedPlayerClicks,
                        playbackState = playbackState,
                        shuffleEnabled = shuffleEnabled,
                        repeatMode = repeatMode,
                        analyticsDirection = PlayerAnalyticsDirection.VIDEO_FULL_SCREEN
                    )
                } else {
                    // Also taken for null metadata and for a missing type key, which
                    // Bundle.getLong reads as 0.
                    PlayerVideocastLandscapeMediaController(
                        modifier = Modifier.align(Alignment.Center),
                        metadata = metadata,
                        combinedPlayerClicks = combinedPlayerClicks,
                        playbackState = playbackState,
                        playbackSpeed = playbackSpeed,
                        sleepModeState = sleepModeState,
                        analyticsDirection = PlayerAnalyticsDirection.VIDEO_FULL_SCREEN
                    )
                }
            }
            // Same 70dp height as the controller box, so the minimize button lines up with the
            // controller's center.
            Box(
                modifier = Modifier
                    .height(70.dp)
                    .padding(end = 25.dp)
                    .align(Alignment.BottomEnd)
            ) {
                MinimizeVideoFullScreen(
                    surfaceListenerHolder = surfaceListenerHolder,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}

@Composable
fun PlayerVideoLandscapeMediaController(
    modifier: Modifier,
    metadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    shuffleEnabled: Boolean,
    repeatMode: Int,
    analyticsDirection: PlayerAnalyticsDirection
) {
    // Buttons appear left to right in call order, 16dp apart.
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        shuffleButton(metadata, combinedPlayerClicks, shuffleEnabled, analyticsDirection)
        previousButton(metadata, combinedPlayerClicks, analyticsDirection)
        PlayerLandscapePlayPauseButton(
            metadata = metadata,
            playPauseClick = combinedPlayerClicks.playPauseClick,
            playbackState = playbackState,
            analyticsDirection = analyticsDirection
        )
        nextButton(metadata, combinedPlayerClicks, analyticsDirection)
        repeatButton(metadata, combinedPlayerClicks, repeatMode, analyticsDirection)
    }
}

/**
 * Seek back is wired to rewindClick, the same action a double tap on the left quarter triggers.
 */
@Composable
fun PlayerVideocastLandscapeMediaController(
    modifier: Modifier,
    metadata: MediaMetadataCompat?,
    combinedPlayerClicks: CombinedPlayerClicks,
    playbackState: Int,
    playbackSpeed: PlaybackSpeed,
    sleepModeState: SleepModeState?,
    analyticsDirection: PlayerAnalyticsDirection
) {
    Row(
        modifier = modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Speed, rewind and forward get single lambdas from combinedPlayerClicks plus
        // analyticsDirection; sleep mode gets no analytics direction, unlike the other four
        // controls.
        speedButton(combinedPlayerClicks.onPlayerSpeedClick, playbackSpeed, analyticsDirection, true)
        rewindButton(combinedPlayerClicks.rewindClick, analyticsDirection, true)
        PlayerLandscapePlayPauseButton(
            metadata = metadata,
            playPauseClick = combinedPlayerClicks.playPauseClick,
            playbackState = playbackState,
            analyticsDirection = analyticsDirection
        )
        forwardButton(combinedPlayerClicks.forwardClick, analyticsDirection, true)
        PlayerSleepMode(combinedPlayerClicks.onSleepModeClick, sleepModeState, false, true)
    }
}

@Composable
fun PlayerLandscapePlayPauseButton(
    metadata: MediaMetadataCompat?,
    playPauseClick: (PlayerAnalyticsDirection) -> Unit,
    playbackState: Int,
    analyticsDirection: PlayerAnalyticsDirection
) {
    // The click forwards the analyticsDirection this button was given.
    IconButton(
        onClick = { playPauseClick(analyticsDirection) },
        modifier = Modifier.testTag("player.play.pause.button")
    ) {
        // Icon and description follow playbackState, and the icon also follows metadata, so both
        // change when those inputs do.
        Icon(
            painter = painterResource(getPlayPauseIcon(playbackState, metadata)),
            contentDescription = stringResource(playPauseContentDescId(playbackState)),
            modifier = Modifier.size(60.dp),
            tint = AppColors.iconColor()
        )
    }
}

/**
 * The media's title and subtitle at the bottom left of the landscape video controls; a tap on the
 * subtitle runs [onSubtitleClick] (the artist, as in PlayerMediaTitleSubTitle).
 */
@Composable
fun PlayerLandscapeMediaInfo(
    metadata: MediaMetadataCompat?,
    onSubtitleClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
    ) {
        // orEmpty turns any null along the metadata chain into an empty string.
        PlayerMediaTitle(metadata?.description?.title?.toString().orEmpty())
        // Only the subtitle is clickable, over the subtitle's own size, since this Box wraps it.
        Box(modifier = Modifier.clickable { onSubtitleClick() }) {
            PlayerMediaSubTitle(metadata?.description?.subtitle?.toString().orEmpty())
        }
    }
}
