/*
 * Builds the media player screen in Compose. PlayerScreen collects the view model's state,
 * animates the cover colour and passes everything into PlayerBottomSheet. Inside the sheet a Box
 * stacks three layers: a gradient, the expanded player body and the mini player. The sheet's
 * opened fraction sets the alpha of the gradient and of the body. PlayerScreenBody lays out the
 * expanded player from top to bottom. It stops early in car mode and while a skippable ad is
 * shown, and isLandScape decides whether the status-bar inset is used as top padding.
 */
package player.ui

import android.content.res.Configuration
import android.support.v4.media.MediaMetadataCompat
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.util.FizyUtils as UiUtils
import com.sysabex.gncplay.view.fragment.player2.PlayerState
import com.sysabex.gncplay.view.fragment.player2.PlayerViewModel
import com.sysabex.model.base.BaseMedia
import app.compose.toolbar.MediaMetadataWrapper
import media.RelatedMedia as MediaItemHolder
import app.player.PlayableMediaContent
import player.model.SurfaceListenerHolder

/**
 * Takes its values by position from PlayerScreen, and several parameter names differ from what is
 * passed: lyrics receives the opened fraction, mediaMetadata2 the playback state, repeatMode2 the
 * car-mode flag and adState the current BaseMedia. Read the call site before relying on a
 * parameter's name.
 */
@Composable
fun PlayerScreenBody(
    lyrics: Float,
    mediaMetadata: MediaMetadataCompat?,
    songFlow: MediaMetadataWrapper?,
    playingMediaList: List<MediaMetadataWrapper>,
    playingMediaListFiltered: List<MediaMetadataWrapper>,
    combinedPlayerClicks: CombinedPlayerClicks,
    surfaceListenerHolder: SurfaceListenerHolder,
    filteredMediaItems: Float,
    relatedMedias: List<MediaItemHolder>,
    mediaContent: Boolean,
    isMusicFeatureEnabled: Boolean,
    mediaMetadata2: Int,
    playerState: Boolean,
    shuffleEnabled: Int,
    queueState: Boolean,
    playbackSpeed: PlaybackSpeed,
    currentSong3: SleepModeState?,
    adState: BaseMedia?,
    isContentEnabled: Boolean,
    playerLyricsUIState: PlayerState,
    adItems: ImaAdItems?,
    shuffleEnabled2: Int,
    repeatMode2: Boolean,
    currentPlayableMediaContent: PlayableMediaContent,
    isVideoFeatureEnabled: Boolean,
    mediaMetadata3: Boolean,
) {
    // The status-bar height is read as pixels and converted to dp with the current density. In
    // landscape no top padding is added.
    val streamStatusBarHeight = if (isLandScape()) 0.dp else with(LocalDensity.current) { UiUtils.getStatusBarHeight().toDp() }

    // Children of the Column are placed in call order, so reordering the calls below reorders the
    // screen. The alpha is five times the opened fraction, so at 0.1 open the body is drawn at 0.5
    // alpha.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .alpha(5 * lyrics)
            .padding(top = streamStatusBarHeight)
    ) {
        // CarModeScreen is called on every composition, whether or not car mode is on.
        CarModeScreen(
            repeatMode2,
            mediaMetadata,
            combinedPlayerClicks,
            mediaMetadata2,
            adState,
            shuffleEnabled2,
            playerState,
            shuffleEnabled
        )

        // When repeatMode2 is true (car mode enabled and active in PlayerScreen), the layout ends
        // after the car screen and none of the sections below are composed.
        if (repeatMode2) return@Column

        PlayerHeader(
            mediaMetadata,
            songFlow,
            combinedPlayerClicks,
            adState,
            adItems,
            isContentEnabled
        )

        // The ad content is composed before the skip check, so it stays visible even when the rest
        // of the body is cut off.
        PlayerAdContent(
            adItems,
            mediaMetadata,
            combinedPlayerClicks,
            mediaMetadata2
        )

        // The rest of the body is not shown while the ad can be skipped
        if (adItems != null && adItems.canSkip()) return@Column

        // Reached only in two cases: adItems is null, or the ad cannot be skipped.
        PlayerRelatedMedia(
            mediaMetadata,
            relatedMedias,
            combinedPlayerClicks,
            mediaContent,
            isContentEnabled
        )

        showPlayerPlayableMediaContent(
            mediaMetadata,
            combinedPlayerClicks,
            currentPlayableMediaContent,
            isMusicFeatureEnabled,
            isContentEnabled,
            mediaMetadata3
        )

        PlayerMediaContent(
            mediaMetadata,
            playingMediaListFiltered,
            combinedPlayerClicks,
            isContentEnabled,
            queueState,
            currentPlayableMediaContent,
            isVideoFeatureEnabled
        )

        PlayerVideoContent(
            mediaMetadata,
            filteredMediaItems,
            surfaceListenerHolder,
            mediaMetadata2,
            combinedPlayerClicks,
            playerState,
            shuffleEnabled,
            playbackSpeed,
            currentSong3,
            currentPlayableMediaContent
        )

        PlayerMediaTitleSubTitle(
            mediaMetadata,
            adState,
            combinedPlayerClicks,
            shuffleEnabled2,
            isContentEnabled
        )

        PlayerLyrics(
            mediaMetadata,
            combinedPlayerClicks,
            isContentEnabled,
            playerLyricsUIState
        )

        PlayerLyricsShowButton(
            mediaMetadata,
            combinedPlayerClicks,
            isContentEnabled,
            playerLyricsUIState
        )

        PlayerPodcastButton(mediaMetadata, combinedPlayerClicks)

        PodcastEpisodeDescription(mediaMetadata, combinedPlayerClicks)

        // The progress bar gets only the seek callback, not the whole click holder.
        PlayerProgressBar(mediaMetadata, combinedPlayerClicks.seekTo)

        // The MAXI_PLAYER direction tags analytics from these controls as coming from the expanded
        // player.
        mediaController(
            mediaMetadata,
            combinedPlayerClicks,
            mediaMetadata2,
            playerState,
            shuffleEnabled,
            playbackSpeed,
            currentSong3,
            PlayerAnalyticsDirection.MAXI_PLAYER
        )

        PlayerFooter(
            mediaMetadata,
            combinedPlayerClicks,
            currentSong3,
            queueState
        )

        PlayerRadioFooter(
            mediaMetadata,
            playingMediaList,
            combinedPlayerClicks
        )
    }
}

/**
 * Returns true only for ORIENTATION_LANDSCAPE. Any other orientation gives false, and so does an
 * undefined one.
 */
@Composable
fun isLandScape(): Boolean {
    val configuration = LocalConfiguration.current
    // The remembered result is recomputed only when the configuration object changes, for example
    // after rotation.
    return remember(LocalConfiguration.current) {
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}

/**
 * Collects the view model's state and passes it to the scaffold, the body and the collapsed
 * content. Any emission from a collected flow recomposes this screen. The host's video surface
 * listener ([surfaceListenerHolder]) goes down to the video views.
 */
@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel,
    combinedPlayerClicks: CombinedPlayerClicks,
    surfaceListenerHolder: SurfaceListenerHolder,
) {
    // These two lists are read directly rather than collected as state, unlike most values below.
    val playingMediaList = viewModel.mediaItems
    val playingMediaListFiltered = viewModel.filteredMediaItems
    val playlistIds by viewModel.playlistIds.collectAsState()
    val mediaMetadata by viewModel.mediaMetadata.collectAsState()
    val selectedItem by viewModel.selectedItem.collectAsState()
    // The playback state (PlaybackStateCompat.STATE_*) the host reports.
    val playbackState by viewModel.position.collectAsState()
    // How far the player is opened (0 collapsed, 1 full), as the host's bottom sheet slides.
    val slideOffset by viewModel.volume.collectAsState()
    val shuffleEnabled by viewModel.shuffleEnabled.collectAsState()
    val repeatMode by viewModel.repeatMode.collectAsState()
    val relatedMedia by viewModel.relatedMedia.collectAsState()
    // Delegated to a State rather than a collected flow. The value is passed to the body as
    // filteredMediaItems and then on to PlayerVideoContent.
    val surfaceAspectRatio by viewModel.progressRatio
    // Called again on every recomposition of PlayerScreen.
    val isMusicAvailable = viewModel.isMusicAvailable()
    val isPodcastAvailable = viewModel.isPodcastAvailable()
    val playbackSpeed by viewModel.playbackSpeed.collectAsState()
    val sleepModeState by viewModel.sleepModeState.collectAsState()
    val currentSong by viewModel.currentSong.collectAsState()
    val lyricsState by viewModel.lyricsState.collectAsState()
    val adItems by viewModel.adItems.collectAsState()
    val coverColor by viewModel.coverColor.collectAsState()
    val loadState by viewModel.loadState.collectAsState()
    val mediaContent by viewModel.mediaContent.collectAsState()
    val carModeEnabled by viewModel.autoPlay.collectAsState()
    val carModeState by viewModel.carModeState.collectAsState()
    val queueCompleted by viewModel.queueCompleted.collectAsState()
    val mediaUnavailable by viewModel.mediaUnavailable.collectAsState()
    val isReady by viewModel.isReady.collectAsState()
    val callbackState by viewModel.callbackState
    // The radio's identified song, else the queue item's media.
    val baseMedia: BaseMedia? = currentSong ?: remember(mediaMetadata) { viewModel.getCurrentBaseMedia() }
    // Color(Int) reads coverColor as a packed ARGB value. Each new cover colour is reached over a
    // 1000 ms tween.
    val backgroundColor by animateColorAsState(
        targetValue = Color(coverColor),
        animationSpec = tween(durationMillis = 1000),
        label = ""
    )
    // Runs on every recomposition, so the lyrics colour follows the animated background at 0.8
    // alpha, frame by frame.
    lyricsColorStateLocal.current.setColorState(backgroundColor.copy(alpha = 0.8f))
    val screenState = localBottomSheetState.current
    val actionsState = fadeStateLocal.current

    // Reset the screen and the open sheets whenever the callback state changes
    LaunchedEffect(callbackState) {
        // LaunchedEffect also runs on the first composition. If callbackState changes while these
        // steps run, the coroutine is cancelled and started again with the new key.
        screenState.hide()
        combinedPlayerClicks.lockUnlockBottomSheet(false)
        actionsState.hide()
    }

    // The current index is -1 when no queue item has the current media id. The playing flag is
    // true only for STATE_PLAYING, so paused, buffering and other states give false.
    PlayerBottomSheet(
        combinedPlayerClicks,
        localBottomSheetState.current,
        mediaMetadata,
        playingMediaList,
        playlistIds,
        playingMediaList.indexOfFirst { it.mediaId == (mediaMetadata?.description?.mediaId ?: "") },
        playbackState == PlaybackStateCompat.STATE_PLAYING,
        repeatMode,
        playbackSpeed,
        sleepModeState,
        lyricsState,
        shuffleEnabled
    ) {
        // Later children of the Box draw on top: gradient first, then the body, then the mini
        // player.
        Box(modifier = Modifier.fillMaxSize()) {
            // The gradient fades in with the opened fraction. At a fraction of 0.5 it is drawn at
            // half alpha.
            gradientBackground(slideOffset, backgroundColor)

            // The media-type check is false when there is no metadata or bundle. Bundle.getLong
            // returns 0 for a missing key, so a missing type is also false. The ready flag is
            // negated into isContentEnabled.
            PlayerScreenBody(
                slideOffset,
                mediaMetadata,
                selectedItem,
                playingMediaList,
                playingMediaListFiltered,
                combinedPlayerClicks,
                surfaceListenerHolder,
                surfaceAspectRatio,
                relatedMedia,
                mediaMetadata?.bundle?.getLong("extra.media.type")?.toInt() == 2,
                isMusicAvailable,
                playbackState,
                shuffleEnabled,
                repeatMode,
                mediaUnavailable,
                playbackSpeed,
                sleepModeState,
                baseMedia,
                !isReady,
                lyricsState,
                adItems,
                loadState,
                carModeEnabled && carModeState,
                mediaContent,
                queueCompleted,
                isPodcastAvailable
            )

            // The mini player gets the same opened fraction and sits above the body. It receives a
            // separate flag that is true whenever any ad items are present.
            MiniPlayerScreen(
                slideOffset,
                mediaMetadata,
                playingMediaListFiltered,
                miniPlayPauseIcon(playbackState, mediaMetadata),
                combinedPlayerClicks,
                adItems,
                adItems != null,
                mediaContent,
                playbackState == PlaybackStateCompat.STATE_PLAYING
            )
        }
    }
}

/**
 * The cover colour fading down into the player's background, drawn as the player opens
 * ([alpha]: how far it is opened).
 */
@Composable
fun gradientBackground(alpha: Float, color: Color) {
    // Clamping keeps the alpha in 0 to 1 even if the opened fraction overshoots. The vertical
    // gradient runs from the cover colour at the top to transparent at the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(alpha.coerceIn(0f, 1f))
            .background(Brush.verticalGradient(listOf(color, Color.Transparent)))
    )
}
