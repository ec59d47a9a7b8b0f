package com.sysabex.gncplay.view.fragment.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import player.ui.CombinedPlayerClicks
import player.ui.PlayerScreen
import player.getLocalBottomSheetState

/**
 * Builds the player screen for one fragment; every click handler calls back into that fragment or
 * its playerViewModel.
 */
class ComposeContentLambda(private val fragment: PlayerFragment) {

    @Composable
    fun Content() {
        // remember keeps one handler set across recompositions, so PlayerScreen gets the same
        // objects each time, all bound to the fragment from the first composition.
        val clicks = remember {
            CombinedPlayerClicks(
                playPauseClicked = PlayPauseClickRef(fragment),
                playPreviousSlot = fragment::onSkipToPreviousClick,
                playNextSlot = SkipToNextClickRef(fragment),
                shuffleUnShuffleClicked = ShuffleUnShuffleClickRef(fragment),
                repeatClicked = RepeatClickRef(fragment),
                totalSeek = SeekToRef(fragment),
                playerOptionsClick = PlayerOptionsClickRef(fragment),
                downArrowClick = DownArrowClickRef(fragment),
                rewindClick = RewindClickRef(fragment),
                fastForwardClick = FastForwardClickRef(fragment),
                playQueueItemClick = PlayQueueItemRef(fragment),
                relatedMediaClick = RelatedMediaClickRef(fragment),
                headerClick = PlayerHeaderClickRef(fragment),
                showPremiumStepThreeClickListener = ShowPremiumRef(fragment),
                playerShareClick = PlayerShareClickRef(fragment),
                shareMediaItemClick = ShareMediaItemClickRef(fragment),
                sleepModeClick = SleepModeClickRef(fragment),
                speedClick = PlayerSpeedClickRef(fragment),
                lockUnlockBottomSheetListener = LockUnlockBottomSheetRef(fragment),
                onMoveMediaItemPositionListener = fragment.playerViewModel::moveItem,
                onMovedOverListener = fragment.playerViewModel::canDragOver,
                onSwipeRelease = fragment::sendPlayerListOrder,
                toggleAddToMyPlaylist = fragment.playerViewModel::addOrRemoveSelectedMedia,
                clearSelectedMediaIds = fragment.playerViewModel::clearSelectedMedias,
                onNegativeButtonClick = fragment::removeSelectedItemsFromQueue,
                onShareLyrics = fragment::shareLyrics,
                onMaximizePlayer = fragment::openMaxiPlayer,
                onSkipAdClick = fragment::skipAd,
                onFavoriteClick = fragment::setFavoriteMedia,
                onPlayerDevicesClick = fragment::onPlayerDevicesClick,
                onCarModeClick = fragment::showCarModeDisableFragment,
                onArtistClick = fragment::onArtistClick,
                onPlayerShowScreenAnalytics = fragment::sendScreenAnalytics,
                onSendEventAnalytics = SendEventAnalyticsRef(fragment),
                onPlayerLyricsVisibilityChanged = PlayerLyricsVisibilityRef(fragment),
                onShowUpsellToast = ShowUpsellToastRef(fragment),
                onPlayableMediaContentClick = PlayableMediaContentClickRef(fragment),
                onVideocastMiniPlayerTooltipValidate = VideocastMiniPlayerTooltipRef(fragment.playerViewModel),
                onDirectDataSaverPageClick = DirectDataSaverPageRef(fragment),
                onDiscoverAudiobookClick = DiscoverAudioBookClickRef(fragment),
            )
        }
        // This runs on every recomposition, not only the first, so the listener is set again with
        // whatever bottom sheet state is current each time.
        fragment.playerViewModel.setPlaybackListener(getLocalBottomSheetState().current)
        // Keep this after the listener is set so the screen composes with the latest bottom sheet
        // state already passed to playerViewModel.
        PlayerScreen(fragment.playerViewModel, clicks)
    }
}
