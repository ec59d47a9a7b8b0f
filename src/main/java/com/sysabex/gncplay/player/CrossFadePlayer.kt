/*
 * Plays queue items through two player instances in alternation so one track can fade into the
 * next. playMedia switches the selected slot and starts the item on that player, while
 * preloadNextMedia loads the next item on the other, unselected player. A buffering callback from
 * the active player starts a 100 ms volume ramp, driven on the main dispatcher, that moves volume
 * from one player to the other. The slot, the fade flag, the ramp volume and the fade job are
 * shared between the public methods and that tick. Callbacks from both players arrive in one
 * listener and are mostly filtered to the active player before reaching crossFadePlayerListener,
 * durationCollector and PlayerStateFlows.
 */
package com.sysabex.gncplay.player

import android.content.Context
import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.Surface
import ads.ima.MediaAdsProvider
import com.sysabex.gncplay.ads.media.ImaAdItems
import ads.playback.AdEventListener
import ads.playback.MediaPlayerListener
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.analytics.duration.DurationCollector
import app.audiobook2.AudioBookQuotaManager
import app.audiobook2.AudioFocusHelper
import app.audiobook2.FizyMediaPlayer
import app.audiobook2.PlayerStateFlows
import app.cache3.CacheManager
import app.extensions.PlaybackAction
import app.logging.Logger
import app.audiobook2.MediaType
import app.time3.TimeSource
import app.user.UserSettingsStore
import feed.launchPeriodic
import app.player.PlayableMediaContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Both players report to this single listener, so every callback tells them apart by comparing the
 * sender with activePlayer().
 */
class CrossFadePlayer (context: Context,serviceScope: CoroutineScope,val queueManager: QueueManager,cacheManager: CacheManager, private val fizyLogger: Logger, val crossFadePlayerListener: AdEventListener, val durationCollector: DurationCollector, audioBookQuotaManager: AudioBookQuotaManager, timeProvider: TimeSource, explicitSettingsProvider: UserSettingsStore):MediaPlayerListener {
    val tag = "CrossFadePlayer"
    private var surface: Surface? = null
    private val playerOne: FizyMediaPlayer
    private val playerTwo: FizyMediaPlayer
    private val audioFocusController : AudioFocusHelper
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * True from startCrossFade until the tick reaches full volume or stopCrossFade runs. While it
     * is true, play() and resume() act on both players and seekTo ends the fade.
     */
    private var crossFading = false
    /**
     * PLAYER_NOT_SET before the first playMedia and again after stop(). In that state
     * activePlayer() and inactivePlayer() both return null, so most forwarding methods do nothing.
     */
    private var currentPlayer = PlayerSlot.PLAYER_NOT_SET
    /**
     * Holds the result of the latest focus request. When it is false, onPlayerPaused calls
     * resume().
     */
    private var crossFadeEnabled = true
    private val maxVolume = 1.0f
    /**
     * Volume added to the active player on each 100 ms tick. It is computed by startCrossFade.
     */
    private var fadeStep = 0.0f
    /**
     * Volume of the active player during a fade. The inactive player always gets maxVolume minus
     * this value.
     */
    private var currentVolume = 0.0f
    private var fadeJob: Job? = null

    init {
        playerOne = FizyMediaPlayer("fizyMediaPlayer1",serviceScope,context.applicationContext, queueManager, cacheManager, fizyLogger, audioBookQuotaManager,timeProvider,explicitSettingsProvider)
        playerOne.setPlayerListener(this)
        playerTwo = FizyMediaPlayer("fizyMediaPlayer2",serviceScope,context.applicationContext, queueManager, cacheManager,fizyLogger, audioBookQuotaManager,timeProvider,explicitSettingsProvider)
        playerTwo.setPlayerListener(this)
        audioFocusController = AudioFocusHelper(context.applicationContext,this,fizyLogger)
    }

    val position: Long get() = activePlayer()?.getCurrentPosition() ?: 0
    val currentPosition: Long get() = activePlayer()?.getCurrentPosition() ?: 0
    val duration: Long get() = activePlayer()?.getDuration() ?: 0
    val playbackSpeed: Float get() = activePlayer()?.getPlaybackSpeed() ?: 1f

    private fun activePlayer(): FizyMediaPlayer? {
        return when (currentPlayer) {
            PlayerSlot.PLAYER_NOT_SET -> null
            PlayerSlot.PLAYER_TWO -> playerTwo
            PlayerSlot.PLAYER_ONE -> playerOne
        }
    }

    private fun selectPlayer():FizyMediaPlayer{
        // Flips the slot: NOT_SET or PLAYER_TWO becomes PLAYER_ONE, and PLAYER_ONE becomes
        // PLAYER_TWO. The first call after stop() therefore always picks playerOne.
        currentPlayer = if(currentPlayer == PlayerSlot.PLAYER_ONE ) PlayerSlot.PLAYER_TWO else PlayerSlot.PLAYER_ONE
        return if(currentPlayer == PlayerSlot.PLAYER_ONE ) playerOne else playerTwo
    }

    private fun inactivePlayer(): FizyMediaPlayer? {
        return when (currentPlayer) {
            PlayerSlot.PLAYER_NOT_SET -> null
            PlayerSlot.PLAYER_TWO -> playerOne
            PlayerSlot.PLAYER_ONE -> playerTwo
        }
    }

    private fun startCrossFade(fadeDuration: Int) {
        crossFading = true
        activePlayer()?.setVolume(maxVolume)
        inactivePlayer()?.setVolume(0f)
        // Each unit of fadeDuration gives ten 100 ms ticks. For example, fadeDuration 5 gives 50
        // ticks with a step of 0.02, so the ramp takes about five seconds. With 0 the float
        // division gives Infinity, and the first tick clamps straight to full volume.
        fadeStep = maxVolume / (fadeDuration * 10)
        currentVolume = 0f
        startVolumeFade()
        fizyLogger.info(tag, "CrossFade started")
    }

    // Every 100 ms raises the active player's volume by one step and lowers the other one accordingly
    private fun startVolumeFade() {
        if (!crossFading) return
        fadeJob?.cancel()
        // The tick ends the fade once the active player reaches full volume. Before that,
        // stopCrossFade(), cancelFadeJob() or a new fade can cancel it.
        fadeJob = launchPeriodic(mainScope, 0L, 100L) {
            // minOf clamps the last step, so the ramp ends exactly at 1.0. For example, a step of
            // 0.3 gives 0.3, 0.6, 0.9 and then 1.0, and the two volumes always sum to 1.0.
            currentVolume = minOf(currentVolume + fadeStep, maxVolume)
            val secondPlayerVolume = maxVolume - currentVolume
            Log.i(tag, "currentPlayerVolume : $currentVolume , secondPlayerVolume : $secondPlayerVolume")
            // The slot is re-read on every tick. After playMedia switches slots mid-fade, the
            // newly selected player is the one whose volume rises, and the outgoing one falls.
            activePlayer()?.setVolume(currentVolume)
            inactivePlayer()?.setVolume(secondPlayerVolume)
            if (currentVolume >= maxVolume) {
                crossFading = false
                cancelFadeJob()
                fizyLogger.info(tag, "CrossFade finished")
            }
        }
    }

    /**
     * Cancels the tick before setVolume, so no late tick can overwrite the full volume now set on
     * both players.
     */
    private fun stopCrossFade() {
        crossFading = false
        fadeJob?.cancel()
        setVolume(maxVolume)
        fizyLogger.info(tag, "CrossFade stopped")

    }

    private fun cancelFadeJob(){
        fadeJob?.cancel()
    }

    /**
     * Both players get the speed, so the preloaded player already matches when it takes over.
     */
    private fun applySpeed(speed: Float) {
        playerOne.setPlaybackSpeed(speed)
        playerTwo.setPlaybackSpeed(speed)
    }

    val isPlaying: Boolean
        get() = activePlayer()?.isReady() ?: false

    /**
     * Pauses both players during a fade, otherwise only the active one. The fade job is cancelled
     * but crossFading stays true, so the next play() restarts the ramp from the saved
     * currentVolume.
     */
    fun resume() {
        if (crossFading) {
            playerOne.pause()
            playerTwo.pause()
        } else {
            activePlayer()?.pause()
        }
        cancelFadeJob()
    }

    /**
     * Reports whether the active player is playing an ad. It is false when no slot is selected.
     */
    val isPrepared: Boolean
        get() = activePlayer()?.isAdPlaying() ?: false

    fun release() {
        // Both slots, whichever was active: LocalPlayback calls stop() first, which leaves no slot selected.
        playerOne.release()
        playerTwo.release()
    }

    fun stop() {
        // Resets both volumes before the slot is cleared. After that, state changes from either
        // player still reach durationCollector and PlayerStateFlows, but not
        // crossFadePlayerListener.
        stopCrossFade()
        currentPlayer = PlayerSlot.PLAYER_NOT_SET
        playerOne.releaseAds()
        playerTwo.releaseAds()
        audioFocusController.abandonFocus()
    }

    fun play() {
        // Asks for focus first. The result decides whether a later pause of either player triggers
        // resume().
        crossFadeEnabled = audioFocusController.requestFocus()
        if (crossFading) {
            playerOne.play()
            playerTwo.play()
        } else {
            activePlayer()?.play()
        }
        // Continues an interrupted ramp from currentVolume. Outside a fade it returns at once.
        startVolumeFade()
    }

    fun pause() {
        // Forwards to resumeAd on the active player only.
        activePlayer()?.resumeAd()
    }

    fun seekTo(position: Int) {
        // During a fade, the inactive player releases its ads and both volumes return to full
        // before the seek, so the seek lands on the active track alone.
        if (crossFading) {
            inactivePlayer()?.releaseAds()
            stopCrossFade()
        }
        activePlayer()?.seekTo(position)
        // The new position is published on the main scope right away, without waiting for a
        // progress callback.
        mainScope.launch{
            PlayerStateFlows.updateProgressPosition(position.toLong())
        }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        // Forwards the flag to setBackgroundMode on the active player.
        activePlayer()?.setBackgroundMode(playWhenReady)
    }

    fun playMedia(
        uri: Uri,
        defaultMediaType: MediaType,
        preJingleUrl: String,
        mediaId: String,
        position: Long,
        playRequest: PlayRequest,
        preferStereo: Boolean,
        playableMediaContent: PlayableMediaContent,
         radioPlaylistId: String
    ) {
        crossFadeEnabled = audioFocusController.requestFocus()
        // Must run before selectPlayer(), while activePlayer() is still the outgoing player. An
        // explicit action other than PLAY_CROSSFADE cuts the running fade and stops the old track,
        // while PLAY_CROSSFADE lets the old track keep fading out.
        val cutsOutgoing = playRequest is PlayRequest.WithPlayerAction && playRequest.action != PlaybackAction.PLAY_CROSSFADE
        if(cutsOutgoing){
            activePlayer()?.releaseAds()
            stopCrossFade()
        }
        val player = selectPlayer()
        // The old track stops once its slot is the inactive one: its paused and stopped states are then
        // not passed on as the new item's state.
        if(cutsOutgoing) inactivePlayer()?.stop()
        fizyLogger.info(
            tag,
             "setCurrentPlayer --> " + player.name
        )
        // The surface saved by setVideoSurface is handed over on every switch, so video follows
        // the selected slot.
        player.setSurface(surface)
        // A player that already holds mediaId, for example one filled by preloadNextMedia, is
        // simply played and keeps what it has loaded. Otherwise the item is loaded with true,
        // where preloadNextMedia passes false, and with the request's lastPosition.
        if (player.isPlayingMedia(mediaId)) {
            player.play()
        } else {
            player.releaseAds()
            player.playFrom(
                uri,
                defaultMediaType,
                preJingleUrl,
                mediaId,
                position,
                true,
                playRequest.lastPosition,
                preferStereo,
                playableMediaContent,
                radioPlaylistId
            )
        }
    }

    fun preloadNextMedia(
        uri: Uri,
        defaultMediaType: MediaType,
        preJingleUrl: String,
        mediaId: String,
        position: Long,
        preferStereo: Boolean,
        radioPlaylistId: String
    ) {
        // Loads into the player that is not selected, so the playing track is never touched. With
        // no slot selected this is null, and the call only logs.
        val player = inactivePlayer()
        fizyLogger.info(
            tag,
             "setNextPlayer --> " + player?.name
        )
        // The media is skipped if already loaded. The load always uses lastPosition 0 and
        // PlayableMediaContent.NONE, whatever the caller's content.
        if (player == null || !player.isPlayingMedia(mediaId)) {
            player?.releaseAds()
            player?.playFrom(
                uri,
                defaultMediaType,
                preJingleUrl,
                mediaId,
                position,
                false,
                0,
                preferStereo,
                PlayableMediaContent.NONE,
                radioPlaylistId
            )
        }

    }

    fun setVideoSurface(surface: Surface?) {
        // Stored so that later slot switches in playMedia can reapply it.
        this.surface = surface
        activePlayer()?.setSurface(surface)
    }

    fun setVolume(volume: Float) {
        // Both players get the same level. stopCrossFade relies on this to end a fade at full
        // volume.
        playerOne.setVolume(volume)
        playerTwo.setVolume(volume)
    }

    fun enableLooping() {
        // Calls setWakeLock(true) on the active player only.
        activePlayer()?.setWakeLock(true)
    }

    fun prepare() {
        // Calls stop() on the active player only; the other slot is untouched.
        activePlayer()?.stop()
    }

    fun clearCurrent() {
        // Calls skipExplicitSongs() on the active player only.
        activePlayer()?.skipExplicitSongs()
    }

    override fun onPlayerStateChanged(
        player: FizyMediaPlayer?,
        playWhenReady: Boolean,
        playbackState: Int,
    ) {
        // With no slot selected, state from either player is still recorded. The queue's current
        // item is read at call time, so it reflects the new item after a switch.
        if (player == activePlayer() || activePlayer() == null) {
            durationCollector.onPlayerStateChanged(
                   playWhenReady,
                   playbackState,
                   player?.getDuration() ?: 0,
                   queueManager.getCurrentItem(),
                   queueManager.getRepeatMode(),
                   player?.getPlaybackSpeed() ?: 1f,
                   crossFading,
                   player?.getPlayableMediaContent() ?: PlayableMediaContent.NONE
            )
            mainScope.launch{
                val mediaItem : MediaSessionCompat.QueueItem? = queueManager.getCurrentItem()
                if(mediaItem!=null) {
                    // Items without a parent id or media id emit empty strings rather than being
                    // skipped.
                    val parentId : String =  mediaItem.description?.extras?.getString("extra_media_parent_id") ?:  ""
                    val mediaId : String =  mediaItem.description.mediaId ?:  ""
                    PlayerStateFlows.emitPlayerState(parentId, mediaId , playWhenReady, playbackState)
                }
            }
        }
        if (player == activePlayer()) {
            // Only the active player's state reaches the listener, so the outgoing player's
            // fade-out stop is not reported.
            crossFadePlayerListener.onPlayerStateUpdate(playWhenReady, playbackState)
        }
    }

    override fun onPlayerStarted(player: FizyMediaPlayer?) {
        if (player == activePlayer()) {
            crossFadePlayerListener.onAdStarted()
        }
    }

    override fun onPlayerPaused(player: FizyMediaPlayer?) {
        Log.i(tag,player?.name + " isReady")
        // Without audio focus, any pause reported by either player pauses everything through
        // resume().
        if(!crossFadeEnabled) resume()
        if (player == activePlayer() && !crossFading) {
            val inactivePlayer = inactivePlayer()
            // Outside a fade, a pause of the active player makes a ready inactive player release
            // its ads.
            if(inactivePlayer != null && inactivePlayer.isReady())inactivePlayer.releaseAds()
        }
    }

    override fun onPlayerStopped(player: FizyMediaPlayer?) {
        // Completion is forwarded only from the active player, outside a fade, and only when
        // MediaAdsProvider says no ad is due.
        if (player == activePlayer() && !crossFading && !MediaAdsProvider.shouldShowAd()) crossFadePlayerListener.onAdCompleted()
    }

    override fun onPlayerError(player: FizyMediaPlayer?, e: Exception?) {
        if (player == activePlayer()) crossFadePlayerListener.onAdError(e)
    }

    override fun onPlayerAdItems(player: FizyMediaPlayer?, adItems: ImaAdItems) {
        // Ad items from the inactive player are accepted too once they report content resumed or
        // all completed.
        if (player == activePlayer() || adItems.isContentResumeOrAllCompleted() ) {
            MediaAdsProvider.setCurrentAdItems(adItems)
            crossFadePlayerListener.preJingleStateChanged(adItems)
            durationCollector.preJingleStateChanged(adItems)
        }
    }

    override fun onPlayerVolumeChanged(player: FizyMediaPlayer?, volume: Float) {
        if (player == activePlayer()) crossFadePlayerListener.onAdVolumeChanged(volume)
    }

    override fun onPlayerProgress(player: FizyMediaPlayer?, position: Int) {
        if (player == activePlayer()) crossFadePlayerListener.onAdProgress(position)
    }

    override fun onPlayerReady(player: FizyMediaPlayer?) {
        if (player == activePlayer()) {
            // Runs through SleepTimerManager, so the listener call waits while the sleep timer is
            // in effect. Readiness of the other player ends any fade and resets both volumes to
            // full.
            SleepTimerManager.getInstance().runWhenNotSleeping { crossFadePlayerListener.onAdSkipped() }
        } else {
            stopCrossFade()
        }
    }

    override fun onPlayerPositionChanged(
        player: FizyMediaPlayer,
        position: Long,
        duration: Long
    ) {
        // Progress from the outgoing player is dropped, so position and emitted progress follow
        // only the selected slot.
        if (player == activePlayer()) {
           mainScope.launch{
                durationCollector.updateLastKnownPosition(
                     player.mediaId,
                     position
                )
               val mediaId:String = player.mediaId
               PlayerStateFlows.emitProgress(mediaId, position, duration)
            }

        }
    }

    override fun onPlayerBufferingChanged(player: FizyMediaPlayer?, fadeDuration: Int) {
        fizyLogger.info(tag, "crossFade starting")
        // A fade starts only when the event comes from the active player and the inactive one holds
        // the next item ready (preloadNextMedia, paused until PLAY_CROSSFADE plays it). Nothing starts
        // while the inactive player is showing an ad.
        if (queueManager.getCurrentMediaType() == 2 && queueManager.needsRefresh()) {
            val inactive = inactivePlayer()
            if (inactive != null && inactive.isAdPlaying()) return
            if (player == activePlayer()) {
                // fadeDuration comes from this callback as is; startCrossFade turns it into the
                // per-tick step.
                if (inactive != null && inactive.isReady()) {
                    fizyLogger.info(tag, "crossFade started")
                    startCrossFade(fadeDuration)
                    crossFadePlayerListener.onAdPaused()
                }
            }
        }
    }

    override fun onPlayerSeek(player: FizyMediaPlayer?, position: Long) {
        // Seek events from the inactive player are dropped.
        if (player == activePlayer()) crossFadePlayerListener.onAdSeek(position)
    }

    override fun onPlayerCompleted(player: FizyMediaPlayer) {
        // Only the active player's completion reaches the listener, as onAdResumed.
        if (player == activePlayer()) crossFadePlayerListener.onAdResumed()
    }

    override fun onPlayerMetadata(player: FizyMediaPlayer?, title: String?, description: String?, isExplicit: Boolean) {
        if (player == activePlayer()) crossFadePlayerListener.onAdMetadata(title, description, isExplicit)
    }

    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        // The same speed value goes to both players and to durationCollector.
        applySpeed(playbackSpeed.getSpeedValue())
        durationCollector.onPlaybackSpeedChanged(playbackSpeed.getSpeedValue())
    }

    fun fastForward(){
        // Seeks only the active player and does nothing when no slot is selected.
        activePlayer()?.seekForward()
    }

    fun rewind(){
        // Like fastForward, this acts only on the active player.
        activePlayer()?.seekBack()
    }
}
