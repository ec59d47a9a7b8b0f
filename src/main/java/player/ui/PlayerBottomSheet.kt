/*
 * Wraps the player screen in a bottom sheet scaffold whose sheet shows either the current play
 * list or the lyrics share panel, chosen by the shared BottomSheetState. Effects keep things in
 * step: a menu change expands or collapses the sheet, a sheet change locks or unlocks through
 * combinedPlayerClicks and clears the menu on collapse, and an orientation change clears the menu
 * after a short delay. While the sheet is expanded, a black layer over the player closes the menu
 * on tap.
 */
package player.ui

import android.support.v4.media.MediaMetadataCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.compose.toolbar.MediaMetadataWrapper
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.view.fragment.player2.PlayerState
import kotlinx.coroutines.delay
import app.theme.AppColors


@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PlayerBottomSheet(
    combinedPlayerClicks: CombinedPlayerClicks,
    playerBottomSheetState: BottomSheetState,
    mediaMetadata: MediaMetadataCompat?,
    playingMediaList: List<MediaMetadataWrapper>,
    selectedMediaIdList: List<String>,
    currentIndex: Int,
    isPlaying: Boolean,
    repeatMode: Int,
    playbackSpeed: PlaybackSpeed,
    sleepModeState: SleepModeState?,
    playerLyricsUIState: PlayerState,
    isShuffle: Boolean,
    playerContent: @Composable () -> Unit,
) {

    // The sheet starts collapsed, and with zero peek height it stays off-screen until a menu is
    // shown.
    val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    // Keep viewpager is locked if bottomsheet is expanded
    LaunchedEffect(sheetState.currentValue) {
        combinedPlayerClicks.lockUnlockBottomSheet(sheetState.isExpanded)
        // The menu is cleared when the user drags the sheet shut because the effect below is keyed
        // on the menu value. If it stayed at, say, CurrentList, a later showMenu(CurrentList)
        // would not change the key, and the sheet would not reopen.
        if (sheetState.isCollapsed) {
            playerBottomSheetState.hide()
        }
    }


    // Expand the sheet while a menu is displayed, collapse it otherwise
    LaunchedEffect(playerBottomSheetState.getMenuState()) {
        if (playerBottomSheetState.getMenuState().isDisplayed) {
            // Expand and collapse are suspending animations, and a new menu value restarts this
            // effect and cancels one still running.
            sheetState.expand()
        } else {
            sheetState.collapse()
        }
    }

    val orientation = LocalConfiguration.current.orientation

    // Close the menu shortly after an orientation change
    LaunchedEffect(orientation) {
        // This also runs on first composition, so any menu already set is cleared 200 ms after the
        // sheet is first composed.
        delay(200)
        playerBottomSheetState.hide()
    }

    val shape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp,
    )

    BottomSheetScaffold(scaffoldState = scaffoldState,
        sheetShape = shape,
        sheetBackgroundColor = AppColors.bottomSheetBackground(),
        backgroundColor = AppColors.bottomSheetContent(),
        sheetContent = {
            when (playerBottomSheetState.getMenuState()) {
                // Panel types other than CurrentList and Lyrics leave the sheet empty.
                PanelType.CurrentList -> PlayerCurrentListContent(
                    combinedPlayerClicks,
                    mediaMetadata,
                    playingMediaList,
                    selectedMediaIdList,
                    currentIndex,
                    isPlaying,
                    repeatMode,
                    playbackSpeed,
                    sleepModeState,
                    isShuffle
                )

                PanelType.Lyrics -> PlayerLyricsShare(combinedPlayerClicks, playerLyricsUIState)
                else -> {}
            }
        }, sheetPeekHeight = 0.dp,
        content = { innerPadding ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                playerContent()

                // The overlay is composed after playerContent so it draws on top, and it appears
                // only while the sheet is expanded.
                if (sheetState.isExpanded) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black)
                            .pointerInput(Unit) {
                                detectTapGestures {
                                    // This only resets the menu state. The menu-keyed effect then
                                    // collapses the sheet, which in turn triggers the unlock in
                                    // the first effect.
                                    playerBottomSheetState.hide()

                                }
                            }
                    )
                }
            }
        })
}
