/*
 * Builds the player's Compose UI by gathering every player click, gesture and analytics callback
 * into one CombinedPlayerClicks object and handing it, with the fragment's playerViewModel and
 * surfaceListenerHolder, to PlayerScreen. Each callback either wraps the fragment (or its view
 * model) in a small forwarding object or is a bound method reference, so all user actions end up
 * in PlayerFragment or PlayerViewModel. Before PlayerScreen is composed, the view model's
 * playbackListener is set from the composition-local bottom sheet state.
 */
package com.sysabex.gncplay.view.fragment.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import player.ui.CombinedPlayerClicks
import player.ui.PlayerScreen
import player.ui.localBottomSheetState

/**
 * Keeps only the fragment, so every callback built in Content reaches the player through that one
 * fragment and its playerViewModel.
 */
class ComposeContentLambda(private val fragment: PlayerFragment) {

    @Composable
    fun Content() {
        // remember with no keys builds the callback bundle once, when Content enters the
        // composition, and reuses it on later recompositions. The fragment cannot change for a
        // given instance, so no key is needed. Without remember, about forty callback objects
        // would be allocated and a new bundle passed to PlayerScreen on every recomposition.
        val clicks = remember {
            CombinedPlayerClicks(
                playPauseClick = PlayPauseClickRef(fragment),
                skipPreviousClick = fragment::onSkipToPreviousClick,
                skipNextClick = SkipToNextClickRef(fragment),
                shuffleClick = ShuffleUnShuffleClickRef(fragment),
                repeatClick = RepeatClickRef(fragment),
                seekTo = SeekToRef(fragment),
                optionsClick = PlayerOptionsClickRef(fragment),
                downArrowClick = DownArrowClickRef(fragment),
                rewindClick = RewindClickRef(fragment),
                forwardClick = FastForwardClickRef(fragment),
                onQueueMediaItemClick = PlayQueueItemRef(fragment),
                onRelatedMediaClick = RelatedMediaClickRef(fragment),
                onPlayerHeaderClick = PlayerHeaderClickRef(fragment),
                onPremiumWarningClicked = ShowPremiumRef(fragment),
                onShareClick = PlayerShareClickRef(fragment),
                onShareMediaClick = ShareMediaItemClickRef(fragment),
                onSleepModeClick = SleepModeClickRef(fragment),
                onPlayerSpeedClick = PlayerSpeedClickRef(fragment),
                lockUnlockBottomSheet = LockUnlockBottomSheetRef(fragment),
                moveItem = fragment.playerViewModel::moveItem,
                canDragOver = fragment.playerViewModel::canDragOver,
                listOrderChanged = fragment::sendPlayerListOrder,
                addOrRemoveSelectedMedia = fragment.playerViewModel::toggleSelection,
                clearSelectedMedias = fragment.playerViewModel::clearPlaylistIds,
                removeSelectedItemsFromQueue = fragment::removeSelectedItemsFromQueue,
                shareLyrics = fragment::shareLyrics,
                openMaxiPlayer = fragment::openMaxiPlayer,
                onSkipAdClick = fragment::skipAd,
                onFavoriteClick = fragment::setFavoriteMedia,
                onDevicesClick = fragment::onPlayerDevicesClick,
                disableCarModeClick = fragment::showCarModeDisableFragment,
                onArtistClick = fragment::onArtistClick,
                sendScreenAnalytics = fragment::sendScreenAnalytics,
                sendEventAnalytics = SendEventAnalyticsRef(fragment),
                setPlayerLyricsVisibility = PlayerLyricsVisibilityRef(fragment),
                showUpsellToast = ShowUpsellToastRef(fragment),
                onPlayableMediaContentClick = PlayableMediaContentClickRef(fragment),
                videocastMiniplayerTooltipShow = VideocastMiniPlayerTooltipRef(fragment.playerViewModel),
                onSettingsWarningClicked = DirectDataSaverPageRef(fragment),
                onDiscoverAudioBookClick = DiscoverAudioBookClickRef(fragment),
            )
        }
        // Reading localBottomSheetState.current inside composition means this assignment runs
        // again on each recomposition. The view model therefore always holds the bottom sheet
        // state that is current at that point, and it is set before PlayerScreen below is
        // composed.
        fragment.playerViewModel.playbackListener = localBottomSheetState.current
        PlayerScreen(fragment.playerViewModel, clicks, fragment.surfaceListenerHolder)
    }
}
