package com.sysabex.gncplay.view.fragment.player2

import addtoplaylist.AddMediaToPlayListsBottomSheet
import app.audiobook2.extractSource
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.MediaMetadataCompat
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.moreoptions.MoreOptionsDialog
import app.moreoptions.devices.PlayerDevicesDialog
import app.navigation.FragmentConfig
import com.sysabex.gncplay.transition.TransactionType
import com.sysabex.gncplay.transition.ToolbarOptions
import app.player.PlayableMediaContent
import app.theme.ComposeTheme
import app.toast.AppToast
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.AnalyticsManagerV1
import com.sysabex.gncplay.analytics.events.base.PlayerAnalyticsDirection
import com.sysabex.gncplay.player.PlaybackSpeed
import com.sysabex.gncplay.player.PlayerSpeed
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.gncplay.util.PopupDialogs
import com.sysabex.gncplay.util.ShareImageUtil
import com.sysabex.gncplay.util.UpsellType
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.gncplay.view.activity.OpenPremiumAction
import com.sysabex.gncplay.view.activity.showPremiumUpsell
import com.sysabex.gncplay.view.fragment.artist.ArtistMainFragment
import com.sysabex.gncplay.view.fragment.base.UiControllerBaseFragment
import com.sysabex.gncplay.view.fragment.dialog.CustomDialogFragment
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import com.sysabex.gncplay.view.fragment.player.MaxiPlayerFragment
import com.sysabex.model.base.BaseMedia
import events.PlayerEvent
import kotlinx.coroutines.launch
import media.RelatedMedia
import playerspeed.PlayerSpeedDialog
import share.FizyShareDialog
import sleepmode.SleepModeDialog
import uievent.PlayMedia
import media.Payload
import popup.CustomPopupDialog
import player.model.SurfaceListenerHolder
import player.ui.VideoSurfaceListener

/**
 * The Compose player (maxi player, queue, lyrics, car mode). Its screen is built by [ComposeContentLambda],
 * whose click handlers call the members below; playback commands go to MusicService through the
 * MediaControllerCompat paths of MediaBaseFragment, and the session's broadcasts (UiControllerBaseFragment)
 * feed [playerViewModel].
 */
class PlayerFragment : UiControllerBaseFragment() {

    val playerViewModel: PlayerViewModel by viewModels { PlayerViewModel.factory(requireContext()) }

    /**
     * The video views' texture listener (PlayerScreen hands it down): the texture's surface goes to the session and is
     * taken back when the texture goes; the full-screen buttons turn the screen, maximize to landscape and minimize
     * back to portrait (as InAppBrowserFragment leaves its full-screen video).
     */
    val surfaceListenerHolder = SurfaceListenerHolder(object : VideoSurfaceListener {
        override val orientationListener = VideoSurfaceListener.OrientationListener { requestMaximize ->
            activity?.requestedOrientation = if (requestMaximize) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            sendSurfaceCreated(Surface(surface))
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            sendSurfaceDestroyed()
            // The texture view releases the texture itself once the session has let it go.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The player is made as the main screen starts: with car mode on (the menu offers it, the playback setting is
        // on and Bluetooth may be used; register checks each) it listens for the car from then on, not only after the
        // setting is switched on again. The screen's context, as the settings register and the car-mode dialog
        // unregisters with theirs.
        CarModeManager.instance.register(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        val content = ComposeContentLambda(this@PlayerFragment)
        setContent {
            ComposeTheme {
                content.Content()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onEvent = PlayerFragmentCoroutine(this)
        viewLifecycleOwner.lifecycleScope.launch {
            playerViewModel.eventFlow.collect { onEvent(it) }
        }
        // The player shows what is already playing when it opens.
        showWhatPlays()
    }

    /** The media playing, its playback state, the queue, and the mini player once there is a media. */
    private fun showWhatPlays() {
        val current = metadata
        playerViewModel.onMetadataChanged(current)
        playerViewModel.setPosition(playbackState?.state ?: PlaybackStateCompat.STATE_NONE)
        playerViewModel.onPlaylistItems(QueueManager.getPlayingQueueOrEmpty())
        if (current != null) showMiniPlayer()
    }

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.create()

    override fun sendAnalytics() {}

    // --- what the session reports (UiControllerBaseFragment) ---

    /** The session may already hold a media when it connects (the screen was made again while playing). */
    override fun onSessionConnected() {
        super.onSessionConnected()
        if (metadata != null) showWhatPlays()
    }

    override fun onMediaDataUpdated(metadataCompat: MediaMetadataCompat?, isRadio: Boolean, mediaIndex: Int) {
        super.onMediaDataUpdated(metadataCompat, isRadio, mediaIndex)
        playerViewModel.onMetadataChanged(metadataCompat)
        // A list started while nothing played sent its queue before its first song, while the receiver dropped it.
        if (playerViewModel.mediaItems.none { it.mediaId == metadataCompat?.description?.mediaId }) {
            playerViewModel.onPlaylistItems(QueueManager.getPlayingQueueOrEmpty())
        }
        showMiniPlayer()
    }

    /**
     * A media is in the player: MainActivity, which keeps its player sheet hidden while there is none, shows the
     * sheet with the mini player at the bottom.
     */
    private fun showMiniPlayer() {
        val main = activity as? MainActivity ?: return
        main.showMiniPlayer()
        main.setMiniPlayerHeight(R.dimen.mini_player_height2)
    }

    /** A radio's playing song changed (its title and song id): the player shows it and looks the song up. */
    override fun onId3Updated(metadata: MediaMetadataCompat?) {
        super.onId3Updated(metadata)
        playerViewModel.onMetadataChanged(metadata)
        playerViewModel.searchRadioSong(metadata, metadata?.getString("session.extra.radio.radioSongId"))
    }

    override fun onUpdatedQueueList(mediaCompat: MediaMetadataCompat?, updateReason: Int) {
        super.onUpdatedQueueList(mediaCompat, updateReason)
        playerViewModel.onPlaylistItems(QueueManager.getPlayingQueueOrEmpty())
    }

    // The session's playback state: the play/pause buttons of the player screens follow it.
    override fun onStatePlaying(currentMetadata: MediaMetadataCompat?) {
        super.onStatePlaying(currentMetadata)
        playerViewModel.setPosition(PlaybackStateCompat.STATE_PLAYING)
        // A radio that plays goes into the favourite radios.
        if (currentMetadata?.bundle?.getLong("extra.media.type") == 3L) MaxiPlayerFragment.addPlayingRadioToFavorites(requireActivity(), currentMetadata)
    }

    override fun onStatePaused(currentMetadata: MediaMetadataCompat?) {
        super.onStatePaused(currentMetadata)
        playerViewModel.setPosition(PlaybackStateCompat.STATE_PAUSED)
    }

    override fun onStateBuffering(currentMetadata: MediaMetadataCompat?) {
        super.onStateBuffering(currentMetadata)
        playerViewModel.setPosition(PlaybackStateCompat.STATE_BUFFERING)
    }

    override fun onStateStopped(currentMetadata: MediaMetadataCompat?) {
        super.onStateStopped(currentMetadata)
        playerViewModel.setPosition(PlaybackStateCompat.STATE_STOPPED)
    }

    /** A radio's or TV channel's broadcast failed: the pop-up offers to skip to the next. */
    override fun onStateError(currentMetadata: MediaMetadataCompat?, pErrorCode: Int) {
        super.onStateError(currentMetadata, pErrorCode)
        playerViewModel.setPosition(PlaybackStateCompat.STATE_ERROR)
        if (currentMetadata != null) MaxiPlayerFragment.showBroadcastProblemPopup(requireContext(), currentMetadata) { skipToNext() }
    }

    override fun onShuffleModeEnabled(mediaIndex: Int) {
        super.onShuffleModeEnabled(mediaIndex)
        playerViewModel.setShuffleEnabled(true)
    }

    override fun onShuffleModeDisabled(mediaIndex: Int) {
        super.onShuffleModeDisabled(mediaIndex)
        playerViewModel.setShuffleEnabled(false)
    }

    override fun onRepeatModeChanged(newMode: Int) {
        super.onRepeatModeChanged(newMode)
        playerViewModel.setRepeatMode(newMode)
    }

    /** The playing video's aspect ratio (the session's "event.aspect.ratio.changed"): the video view keeps it. */
    override fun onVideoAspectRatioChanged(aspectRatio: Float) {
        super.onVideoAspectRatioChanged(aspectRatio)
        playerViewModel.setProgressRatio(aspectRatio)
    }

    override fun onPlaybackSpeedChanged(playbackSpeed: PlaybackSpeed) {
        super.onPlaybackSpeedChanged(playbackSpeed)
        playerViewModel.setPlaybackSpeed(playbackSpeed)
    }

    override fun onPlayableMediaContentChanged(mediaContent: PlayableMediaContent) {
        super.onPlayableMediaContentChanged(mediaContent)
        playerViewModel.setPlayableMediaContent(mediaContent)
    }

    override fun onPreJingleStateChanged(imaAdItems: ImaAdItems?) {
        super.onPreJingleStateChanged(imaAdItems)
        playerViewModel.setAdItems(imaAdItems)
    }

    // --- controller clicks ---

    fun onPlayPauseClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "play_pause")
        playPause()
    }

    fun onSkipToPreviousClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "previous")
        skipToPrevious()
    }

    fun onSkipToNextClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "next")
        skipToNext()
    }

    fun onShuffleUnShuffleClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "shuffle")
        shuffleOrUnshuffle()
    }

    fun onRepeatClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "repeat")
        changeRepeatMode()
    }

    fun onRewindClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "rewind")
        rewind()
    }

    fun onFastForwardClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "forward")
        forward()
    }

    /**
     * A queue row (or pager page) plays that item of the queue already in the service; a hidden song first offers to
     * show it again, as the list screens' hidden rows do.
     */
    fun playQueueItem(mediaId: String) {
        val item = playerViewModel.findQueueItem(mediaId)
        if (item?.description?.extras?.getBoolean("extra_media_is_hidden") == true) {
            showHiddenMediaPopup(item)
            return
        }
        playWithExistingQueue(mediaId)
    }

    /** The hidden-song pop-up: its answer shows the song again in the list it plays from (PlayerViewModel.sendPlayAnalytics). */
    private fun showHiddenMediaPopup(item: MediaSessionCompat.QueueItem) {
        val media = playerViewModel.findBaseMedia(item.description.mediaId ?: "") ?: return
        val source = item.description.extractSource()
        PopupDialogs.showHiddenSongPopup(requireContext(), object : CustomPopupDialog.Listener {
            override fun onPositiveClick() {
                viewLifecycleOwner.lifecycleScope.launch { playerViewModel.sendPlayAnalytics(source.listId.orEmpty(), media, source) }
            }
        })
    }

    fun onRelatedMediaClick(relatedMedia: RelatedMedia) {
        playerViewModel.onRelatedMediaClicked(relatedMedia)
    }

    fun onPlayableMediaContentClick(playableMediaContent: PlayableMediaContent) {
        changePlayableMediaContent(playableMediaContent)
    }

    /** The header names the list the media plays from; a click opens that list. */
    fun onPlayerHeaderClick(compat: MediaMetadataCompat?) {
        val mediaId = compat?.description?.mediaId ?: return
        playerViewModel.findQueueItem(mediaId)?.let { playerViewModel.openSource(it) }
    }

    /** The queue was reordered by dragging: the new order goes to the service. */
    fun sendPlayerListOrder() {
        val order = ArrayList(playerViewModel.mediaItems.map { it.mediaId })
        sendPlayerListOrder(metadata?.description, order)
    }

    fun removeSelectedItemsFromQueue(mediaIds: List<String>) {
        removeMediaListFromQueue(ArrayList(mediaIds))
        playerViewModel.clearPlaylistIds()
    }

    // --- sheets and dialogs ---

    fun onSleepModeClick() {
        SleepModeDialog.newInstance(MoreOptionsData(media = playerViewModel.getCurrentBaseMedia()))
            .show(childFragmentManager)
    }

    fun onPlayerSpeedClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "speed")
        val speed: PlayerSpeed = playerViewModel.playbackSpeed.value.getSpeed()
        PlayerSpeedDialog.newInstance(MoreOptionsData(playerSpeed = speed)).show(childFragmentManager)
    }

    fun onPlayerDevicesClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "devices")
        PlayerDevicesDialog.newInstance(MoreOptionsData(media = playerViewModel.getCurrentBaseMedia()))
            .show(childFragmentManager)
    }

    /** The car-mode screen's close button asks whether to leave car mode (CustomDialogFragment mode 10). */
    fun showCarModeDisableFragment() {
        CustomDialogFragment.Builder().setMode(10).build().show(childFragmentManager, CAR_MODE_DIALOG_TAG)
    }

    /**
     * The favourite button: the add-to-lists sheet for the playing media; when it closes (FavoriteAddCallback) the
     * player reads again whether the media stands in the user's lists.
     */
    fun setFavoriteMedia() {
        val media = playerViewModel.getCurrentBaseMedia() ?: return
        val dialog = AddMediaToPlayListsBottomSheet.newInstance(media)
        dialog.listener = FavoriteAddCallback(dialog, this,
            MediaControllerCompat.getMediaController(requireActivity())?.metadata, playerViewModel.currentSong.value)
        dialog.show(childFragmentManager, ADD_TO_LISTS_TAG)
    }

    fun playerOptionsClick() {
        val media = playerViewModel.getCurrentBaseMedia() ?: return
        MoreOptionsDialog.BottomSheetBuilder().withMedia(media)
            .withAddToQueue().withAddToPlaylist().withGoToArtist().withShare()
            .showDialog(childFragmentManager)
    }

    fun playerShareClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "share")
        share(playerViewModel.getCurrentBaseMedia())
    }

    fun shareMediaItemClick(mediaId: String, direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "share")
        share(playerViewModel.findBaseMedia(mediaId))
    }

    /**
     * The chosen lines of the lyrics are shared as lyrics of the media: the lyrics card (the lines over the cover, on
     * the player's cover colour) is drawn first, and the share sheet hands on its picture and colour.
     */
    fun shareLyrics(lines: List<String>, media: BaseMedia?) {
        val data = MoreOptionsData(media = media ?: playerViewModel.getCurrentBaseMedia())
        data.lyricsDominantColor = String.format("#%06X", 0xFFFFFF and playerViewModel.coverColor.value)
        viewLifecycleOwner.lifecycleScope.launch {
            data.lyricsImagePath = ShareImageUtil.awaitLyricsImage(requireActivity(), lines, data.media, data.lyricsDominantColor!!)
            FizyShareDialog.create(data.copy(action = FizyShareDialog.SHARE_LYRICS)).show(childFragmentManager)
        }
    }

    private fun share(media: BaseMedia?) {
        media ?: return
        FizyShareDialog.create(MoreOptionsData(action = FizyShareDialog.SHARE_MEDIA, media = media))
            .show(childFragmentManager)
    }

    // --- navigation ---

    fun onDownArrowClick(direction: PlayerAnalyticsDirection) {
        sendClickAnalytics(direction, "down_arrow")
        (activity as? MainActivity)?.requestExpandBottomSheet(false)
    }

    fun openMaxiPlayer() {
        (activity as? MainActivity)?.requestExpandBottomSheet(true)
    }

    fun lockUnlockBottomSheet(locked: Boolean) {
        (activity as? MainActivity)?.setBottomSheetLocked(locked)
    }

    fun onArtistClick() {
        val artist = playerViewModel.getCurrentBaseMedia()?.artists?.firstOrNull() ?: return
        openScreen(ArtistMainFragment.newInstance(artist.id, artist.name))
    }

    fun onDiscoverAudioBookClick() {
        (activity as? MainActivity)?.navigateToUrl(AUDIOBOOKS_URL, false)
    }

    fun showPremium() {
        OpenPremiumAction(activity as? MainActivity).invoke()
    }

    fun showUpsellToast(upsellType: UpsellType) {
        (activity as? MainActivity)?.showPremiumUpsell()
    }

    private fun openScreen(fragment: androidx.fragment.app.Fragment) {
        showFragment(
            FragmentConfig.FragmentTransactionBuilder(requireContext())
                .setFragment(fragment)
                .setTransactionType(TransactionType.ADD)
                .build()
        )
        (activity as? MainActivity)?.requestExpandBottomSheet(false)
    }

    // --- state from the screen ---

    fun setPlayerLyricsVisibility(visible: Boolean) {
        playerViewModel.setLyricsVisible(visible)
    }

    fun sendScreenAnalytics(screenName: String) {
        AnalyticsManagerV1.sendScreenName(screenName)
    }

    fun sendEventAnalytics(event: PlayerEvent) {
        AnalyticsManagerV1.sendMaxiPlayerClickEvent(metadata, PlayerAnalyticsDirection.MAXI_PLAYER, event.javaClass.simpleName)
    }

    fun showToastMsg(message: String) {
        AppToast.Builder().setMessage(message).build().showInActivity(activity)
    }

    /** The related media the view model found (ShowResult) is played next, from where the play came. */
    fun setPlayRelatedVideoEvent(result: Payload) {
        addToNextAndPlay(result.media, result.actionFrom, result.mediaSource, false)
    }

    /**
     * A hidden media was shown again (PlayMedia after unhide): the service's queue marks it shown, as the list screens
     * tell the player (its queue update redraws the rows), and a message says so.
     */
    fun updateMediaHiddenState(event: PlayMedia) {
        event.media.isHidden = false
        hideMedia(event.media, event.mediaSource.listName, event.mediaSource)
        PopupDialogs.showHideSongMessage(this, false)
        if (event.isAutoPlay) playWithExistingQueue(event.media.id)
    }

    private fun sendClickAnalytics(direction: PlayerAnalyticsDirection, label: String) {
        AnalyticsManagerV1.sendMaxiPlayerClickEvent(metadata, direction, label)
    }

    companion object {
        private const val ADD_TO_LISTS_TAG = "addMediaToPlayLists"
        private const val CAR_MODE_DIALOG_TAG = "CarModeDisable"
        private const val AUDIOBOOKS_URL = "music.example/audioBooks"

        @JvmStatic
        fun newInstance(): PlayerFragment = PlayerFragment()
    }
}
