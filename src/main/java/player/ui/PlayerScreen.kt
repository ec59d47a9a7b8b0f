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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.util.UiUtils
import com.sysabex.gncplay.view.fragment.player2.PlayerState
import com.sysabex.gncplay.view.fragment.player2.PlayerViewModel
import com.sysabex.model.base.BaseMedia
import app.compose.toolbar.MediaMetadataWrapper
import media.RelatedMedia as MediaItemHolder
import app.player.PlayableMediaContent
import player.model.SurfaceListenerHolder

@Composable
fun PlayerScreenBody(
    lyrics: Float,
    mediaMetadata: MediaMetadataCompat?,
    songFlow: MediaMetadataWrapper?,
    playingMediaList: List<MediaMetadataWrapper>,
    playingMediaListFiltered: List<MediaMetadataWrapper>,
    combinedPlayerClicks: MatchedMediaData,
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
    // In landscape the column gets no top inset. In portrait the status bar height is converted
    // from pixels to dp with the current density, so 72 px at density 3.0 gives 24 dp of top
    // padding.
    val streamStatusBarHeight = if (isLandScape()) 0.dp else with(LocalDensity.current) { UiUtils.getStatusBarHeight().toDp() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .alpha(5 * lyrics)
            .padding(top = streamStatusBarHeight)
    ) {
        PlayerTopBar(
            repeatMode2,
            mediaMetadata,
            combinedPlayerClicks,
            mediaMetadata2,
            adState,
            shuffleEnabled2,
            playerState,
            shuffleEnabled
        )

        // When repeatMode2 is true only the top bar is drawn and every section below it is
        // skipped.
        if (repeatMode2) return@Column

        playerHeader(
            mediaMetadata,
            songFlow,
            combinedPlayerClicks,
            adState,
            adItems,
            isContentEnabled
        )

        PlayerAdContent(
            adItems,
            mediaMetadata,
            combinedPlayerClicks,
            mediaMetadata2
        )

        // The rest of the body is not shown while the ad can be skipped
        if (adItems != null && adItems.canSkip()) return@Column

        // The sections below are laid out top to bottom in call order, so moving a call moves that
        // section on screen.
        PlayerMediaContent(
            mediaMetadata,
            relatedMedias,
            combinedPlayerClicks,
            mediaContent,
            isContentEnabled
        )

        PlayerVideoContent(
            mediaMetadata,
            combinedPlayerClicks,
            currentPlayableMediaContent,
            isMusicFeatureEnabled,
            isContentEnabled,
            mediaMetadata3
        )

        PlayerQueueSection(
            mediaMetadata,
            playingMediaListFiltered,
            combinedPlayerClicks,
            isContentEnabled,
            queueState,
            currentPlayableMediaContent,
            isVideoFeatureEnabled
        )

        PlayerSurfaceSection(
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

        PlayerMediaInfo(
            mediaMetadata,
            adState,
            combinedPlayerClicks,
            shuffleEnabled2,
            isContentEnabled
        )

        PlayerLyricsSection(
            mediaMetadata,
            combinedPlayerClicks,
            isContentEnabled,
            playerLyricsUIState
        )

        PlayerLyricsActions(
            mediaMetadata,
            combinedPlayerClicks,
            isContentEnabled,
            playerLyricsUIState
        )

        PlayerPrimaryActions(mediaMetadata, combinedPlayerClicks)

        PlayerSecondaryActions(mediaMetadata, combinedPlayerClicks)

        PlayerMenuButton(mediaMetadata, combinedPlayerClicks.onMenuClick)

        PlayerControls(
            mediaMetadata,
            combinedPlayerClicks,
            mediaMetadata2,
            playerState,
            shuffleEnabled,
            playbackSpeed,
            currentSong3,
            PlayerAnalyticsDirection.MAXI_PLAYER
        )

        PlayerSleepModeSection(
            mediaMetadata,
            combinedPlayerClicks,
            currentSong3,
            queueState
        )

        PlayingMediaListSection(
            mediaMetadata,
            playingMediaList,
            combinedPlayerClicks
        )
    }
}

/**
 * Tells whether the current configuration is in landscape orientation.
 */
@Composable
fun isLandScape(): Boolean {
    val configuration = LocalConfiguration.current
    // Keyed on the configuration, so the check runs again after a rotation rather than keeping the
    // first result.
    return remember(LocalConfiguration.current) {
        configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}

/**
 * Collects the view model's state and passes it to the scaffold, the body and the collapsed
 * content. Any emission from a collected flow recomposes this screen.
 */
@Composable
fun PlayerScreen(
    viewModel: PlayerViewModel,
    combinedPlayerClicks: MatchedMediaData,
) {
    val playingMediaList = viewModel.playingMediaList
    val playingMediaListFiltered = viewModel.playingMediaListFiltered
    val playlistIds by viewModel.playlistIds.collectAsState()
    val songFlow by viewModel.mediaMetadata.collectAsState()
    val currentSong by viewModel.mediaItems.collectAsState()
    val filteredMediaItems by viewModel.filteredMediaItems.collectAsState()
    val song by viewModel.position.collectAsState()
    val playbackSpeedState by viewModel.volume.collectAsState()
    val adState by viewModel.shuffleEnabled.collectAsState()
    val isMusicFeatureEnabled by viewModel.repeatMode.collectAsState()
    val isVideoFeatureEnabled by viewModel.relatedMedia
    val mediaPlayer by viewModel.progressRatio
    // These are plain calls, not collected state, so their results are read again only when
    // something else recomposes the screen.
    val isMediaLocked = viewModel.isMusicFeatureEnabled()
    val screenMode = viewModel.isVideoFeatureEnabled()
    val isInPipMode by viewModel.playerState.collectAsState()
    val mediaMetadata by viewModel.lyricsVisible.collectAsState()
    val repeatMode by viewModel.autoPlay.collectAsState()
    val shuffleEnabled by viewModel.adItems.collectAsState()
    val currentMainUiState by viewModel.queueState.collectAsState()
    val currentSong2 by viewModel.songFlow.collectAsState()
    val mediaPlayer2 by viewModel.currentSong.collectAsState()
    val currentSong3 by viewModel.duration.collectAsState()
    val lyrics by viewModel.mediaContent.collectAsState()
    val adState2 by viewModel.coverBgPaletteColor.collectAsState()
    val filteredMediaItems2 by viewModel.callbackState.collectAsState()
    val showUpsell by viewModel.screenMode.collectAsState()
    // The background moves to the new color over 1000 ms instead of jumping.
    val backgroundColor by animateColorAsState(
        targetValue = Color(showUpsell),
        animationSpec = tween(durationMillis = 1000),
        label = ""
    )
    // The shared color controller gets the animated color at 80% opacity. Because the animated
    // value is read here, this runs on every animation frame.
    LocalPlayerColorController.current.setColor(backgroundColor.copy(alpha = 0.8f))
    val screenState = LocalPlayerScreenState.current
    val actionsState = LocalPlayerActionsState.current
    val size by viewModel.playbackSpeed.collectAsState()
    val isMiniPlayerContentEnabled by viewModel.isMiniPlayerContentEnabled.collectAsState()
    val isExtendedContentEnabled by viewModel.isExtendedContentEnabled.collectAsState()

    // Reset the screen and the open sheets whenever the callback state changes
    LaunchedEffect(filteredMediaItems2) {
        screenState.reset()
        combinedPlayerClicks.onPrimarySheetVisibilityChange(false)
        actionsState.hide()
        combinedPlayerClicks.onSecondarySheetVisibilityChange(false)
    }

    PlayerScreenScaffold(
        combinedPlayerClicks,
        LocalPlayerScreenState.current,
        songFlow,
        playingMediaList,
        playlistIds,
        filteredMediaItems,
        playbackSpeedState,
        adState,
        mediaMetadata,
        repeatMode,
        currentSong2,
        adState2
    ) {
        // Box stacks its children in call order, so the gradient is drawn behind the body and the
        // collapsed content is drawn on top of both.
        Box(modifier = Modifier.fillMaxSize()) {
            gradientBackground(song, mediaPlayer2)

            PlayerScreenBody(
                song,
                songFlow,
                currentSong,
                playingMediaList,
                playingMediaListFiltered,
                combinedPlayerClicks,
                mediaPlayer,
                isVideoFeatureEnabled,
                isMusicFeatureEnabled,
                isMediaLocked,
                screenMode,
                filteredMediaItems,
                playbackSpeedState,
                adState,
                isInPipMode,
                mediaMetadata,
                repeatMode,
                shuffleEnabled,
                currentMainUiState,
                currentSong2,
                mediaPlayer2,
                currentSong3,
                lyrics,
                size,
                adState2,
                isExtendedContentEnabled
            )

            PlayerCollapsedContent(
                song,
                songFlow,
                playingMediaListFiltered,
                filteredMediaItems,
                combinedPlayerClicks,
                mediaPlayer2,
                isInPipMode,
                size,
                isMiniPlayerContentEnabled
            )
        }
    }
}
