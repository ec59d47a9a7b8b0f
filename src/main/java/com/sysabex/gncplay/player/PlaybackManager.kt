package com.sysabex.gncplay.player

import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Surface
import app.audiobook2.AudioBookQuotaManager
import app.audiobook2.PlayerLockManager
import app.audiobook2.RecommendedMediaManager
import app.download.FavoriteManager
import app.extensions.PlaybackAction
import app.player.PlayableMediaContent
import app.prefs.PreferenceStorage
import app.user.UserSettingsStore
import auto.MediaBrowseTree
import com.sysabex.api.ApiService
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.analytics.isCompleted
import com.sysabex.gncplay.player.shuffle.ShuffleRule
import com.sysabex.gncplay.socket.model.ws.incoming.ActiveSession
import com.sysabex.gncplay.socket.model.ws.outgoing.PlayerNextAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import player.errors.PlaybackErrorRecovery

/**
 * The service side of playback: turns media session commands (transport controls and the
 * custom "action.*" commands the screens send) into queue moves and player calls, and publishes
 * the resulting PlaybackStateCompat through the service callback.
 *
 * The player's own members keep their names; which member does what is read from LocalPlayback:
 * setShuffleEnabled(notify) stops and releases,
 * setQueueIndex(ms) seeks, setMuted(flag) marks the app backgrounded, fastForward drops the video
 * surface, skipToPrevious and prepare seek back and forward, reset clears the player cache, play
 * picks audio or video; the listener's onBuffering is the start of a crossfade. Repeat mode and
 * speed reach the screens through the session extras (MediaSessionListener).
 */
class PlaybackManager(
    private val prefs: PreferenceStorage,
    private val connector: ServiceCallback,
    val queueManager: QueueManager,
    playback: PlayerController,
    val serviceScope: CoroutineScope,
    val playerLockManager: PlayerLockManager,
    recommendedMediaManager: RecommendedMediaManager,
    private val audioBookQuotaManager: AudioBookQuotaManager,
    private val userSettingsStore: UserSettingsStore,
    private val apiService: ApiService,
    val favoriteManager: FavoriteManager
) : PlayerController.PlayerListener {

    /** Error codes sent to the screens with "event.show.dialog.for.error" (11: audiobook quota). */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorType

    /** PlaybackStateCompat.REPEAT_MODE_NONE, REPEAT_MODE_ONE or REPEAT_MODE_ALL. */
    @Retention(AnnotationRetention.SOURCE)
    annotation class RepeatMode

    /**
     * What the manager asks of the service: session state, foreground notification and the
     * remote-device socket.
     */
    interface ServiceCallback {
        fun onPlayStarted()
        fun onPlaybackStateCompat(newState: PlaybackStateCompat?)
        fun onStop()
        fun playFromDevice(activeSession: ActiveSession?)
        fun updateNotification()
        fun closeNotification()
        fun setBackgrounded(started: Boolean)
        fun getMetadata(): MediaMetadataCompat?
        fun setVolume(volumeLevel: Float)
        fun sendNextAction(action: PlayerNextAction)
        fun onSessionConnected()
        fun stopService()
    }

    val player: PlayerController = playback
    val recommendManager: RecommendedMediaManager = recommendedMediaManager
    val mediaCallback: MediaCallback = MediaCallback()

    /** MusicService's Android Auto browse tree: the lists a car browsed, and its voice search. */
    var browseTree: MediaBrowseTree? = null

    /** The last pre-roll state the player reported; null while no ad was announced. */
    var adItems: ImaAdItems? = null
        private set

    private var playbackSpeed: PlaybackSpeed = PlaybackSpeed.getDefault()
    private var lastAction: PlaybackAction = PlaybackAction.NONE
    private var pendingPlay: Job? = null
    private val errorRecovery = PlaybackErrorRecovery()

    init {
        player.setListener(this)
    }

    fun getPlaybackSpeed(): PlaybackSpeed = playbackSpeed

    /**
     * Starts the current queue item. The item is loaded in serviceScope (resume position, speed,
     * reset, then playItem); a newer request or clearPendingRequest cancels a load still running.
     */
    fun handlePlayRequest(request: PlayRequest) {
        val item = queueManager.getCurrentItem()
        if (item == null) {
            refreshState(null)
            return
        }
        if (request is PlayRequest.WithPlayerAction) {
            lastAction = request.action
            playerLockManager.onPlayerAction(request.action)
        }
        val mediaType = item.description.extras?.getLong("extra.media.type") ?: 0L
        pendingPlay?.cancel()
        pendingPlay = serviceScope.launch {
            PlaybackManagerPlayLoader(request, item, mediaType, this@PlaybackManager)(this)
        }
        connector.onPlayStarted()
    }

    fun clearPendingRequest() {
        pendingPlay?.cancel()
        pendingPlay = null
    }

    fun handlePause() {
        lastAction = PlaybackAction.PAUSE
        playerLockManager.onPlayerAction(PlaybackAction.PAUSE)
        player.pause()
        playerLockManager.onPlaybackPaused(true)
        connector.updateNotification()
    }

    /** Stops and releases the player; a non-null error is published as STATE_ERROR. */
    fun handleStopRequest(error: String?) {
        lastAction = PlaybackAction.STOP
        clearPendingRequest()
        player.setShuffleEnabled(true)
        connector.stopService()
        refreshState(error)
    }

    /** Stops without notifying the listener, leaving the restored item loaded in the session. */
    fun stopPlayback() {
        clearPendingRequest()
        player.setShuffleEnabled(false)
    }

    fun showErrorMessage(message: String) {
        refreshState(message)
    }

    fun refreshMediaSession(error: String?) {
        refreshState(error)
    }

    /**
     * Publishes the player's state, position and speed with the actions the current item allows.
     * With an error the state is STATE_ERROR and the message goes with it.
     */
    fun refreshState(error: String?) {
        var state = player.state
        val builder = PlaybackStateCompat.Builder().setActions(availableActions(state))
        if (error != null) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, error)
            state = PlaybackStateCompat.STATE_ERROR
        }
        val speed = if (state == PlaybackStateCompat.STATE_PLAYING) playbackSpeed.getSpeedValue() else 0f
        builder.setState(state, player.bufferedPosition, speed, SystemClock.elapsedRealtime())
        queueManager.getCurrentItem()?.let { builder.setActiveQueueItemId(it.queueId) }
        connector.onPlaybackStateCompat(builder.build())
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED) {
            connector.updateNotification()
        }
    }

    private fun availableActions(state: Int): Long {
        var actions = PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or
                PlaybackStateCompat.ACTION_SEEK_TO or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE or
                PlaybackStateCompat.ACTION_STOP
        actions = if (state == PlaybackStateCompat.STATE_PLAYING) {
            actions or PlaybackStateCompat.ACTION_PAUSE
        } else {
            actions or PlaybackStateCompat.ACTION_PLAY
        }
        return actions
    }

    private fun skipToNext() {
        if (queueManager.moveToNextIndex(1, false)) {
            queueManager.prepareAndPlay(null, 1, null, PlaybackManagerSkipAction(this, playerLockManager.isLockActive))
        } else {
            handleStopRequest(null)
        }
    }

    private fun skipToPrevious() {
        if (queueManager.moveToNextIndex(-1, false)) {
            queueManager.prepareAndPlay(null, 1, null, PlaybackManagerPreviousAction(this))
        } else {
            handleStopRequest(null)
        }
    }

    // ---- PlayerController.PlayerListener ----

    override fun onTrackChanged(title: String?, artist: String?, isAd: Boolean) {
        queueManager.notifyTrackChanged(title, artist, isAd)
    }

    /**
     * The player reports the item's duration here (FizyMediaPlayer.updateDuration): QueueManager.seekTo puts it into
     * the metadata (MediaSessionListener.onSeek, update reason 3).
     */
    override fun onPositionChanged(ms: Long) {
        queueManager.seekTo(ms)
        refreshState(null)
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING) {
            playerLockManager.onPlaybackPaused(false)
            connector.onPlayStarted()
        }
        refreshState(null)
    }

    override fun onError(t: Exception?) {
        errorRecovery.onPlaybackError(t, lastAction, mediaCallback, player) {}
        refreshState(t?.message ?: t?.javaClass?.simpleName)
    }

    /**
     * LocalPlayback reports the start of a crossfade as onBuffering (CrossFadePlayer has begun to fade the
     * ready next item in): the queue moves on and the next item plays with PLAY_CROSSFADE, which keeps the fade.
     */
    override fun onBuffering() {
        if (queueManager.moveToNextIndex(1, true)) {
            queueManager.prepareAndPlay(null, 1, null) {
                handlePlayRequest(PlayRequest.WithPlayerAction(PlaybackAction.PLAY_CROSSFADE))
            }
        }
        refreshState(null)
    }

    override fun preJingleStateChanged(items: ImaAdItems) {
        adItems = items
        queueManager.handleAdItems(items)
        refreshState(null)
    }

    /** The player has the item loaded and ready (LocalPlayback reports it as onCompleted). */
    override fun onCompleted() {
        refreshState(null)
    }

    /**
     * LocalPlayback asks for the next play with PlayRequest.WithCompletion when an item ended: the
     * queue decides (repeat one replays, next, or the end of the queue stops). Other requests play
     * the current item.
     */
    override fun onPlayRequested(request: PlayRequest) {
        if (request.isCompleted) {
            if (queueManager.moveToNextIndex(1, true)) {
                queueManager.prepareAndPlay(null, 1, null) { handlePlayRequest(request) }
            } else {
                handleStopRequest(null)
            }
        } else {
            handlePlayRequest(request)
        }
    }

    override fun onNextAction(nextAction: PlayerNextAction) {
        connector.sendNextAction(nextAction)
    }

    override fun onVolumeChanged(volume: Float) {
        connector.setVolume(volume)
    }

    /** The media session callback: transport controls and the screens' custom actions. */
    inner class MediaCallback : MediaSessionCompat.Callback() {

        override fun onPlay() {
            handlePlayRequest(PlayRequest.WithPlayerAction(PlaybackAction.PLAY))
        }

        override fun onPause() {
            handlePause()
        }

        override fun onStop() {
            handleStopRequest(null)
        }

        override fun onSkipToNext() {
            skipToNext()
        }

        /** Used by the error recovery to move on after a failed item. */
        fun playNextTrack() {
            skipToNext()
        }

        override fun onSkipToPrevious() {
            skipToPrevious()
        }

        /** LocalPlayback's seek back (skipToPrevious) moves back by the player's seek increment. */
        override fun onRewind() {
            lastAction = PlaybackAction.REWIND
            playerLockManager.onPlayerAction(PlaybackAction.REWIND)
            player.skipToPrevious()
            refreshState(null)
        }

        /** LocalPlayback's seek forward (prepare) moves on by the player's seek increment. */
        override fun onFastForward() {
            lastAction = PlaybackAction.FAST_FORWARD
            playerLockManager.onPlayerAction(PlaybackAction.FAST_FORWARD)
            player.prepare()
            refreshState(null)
        }

        override fun onSeekTo(pos: Long) {
            lastAction = PlaybackAction.SEEK
            playerLockManager.onPlayerAction(PlaybackAction.SEEK)
            player.setQueueIndex(pos.toInt())
        }

        override fun onSkipToQueueItem(id: Long) {
            if (queueManager.skipToQueueId(id)) {
                queueManager.prepareAndPlay(null, 1, null, PlaybackManagerSeekToPositionAction(this@PlaybackManager))
            }
        }

        /**
         * The screens put the queue into QueueManager's shared store first; "extra.play.existing.queue"
         * starts from the id without taking the new queue.
         */
        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            if (extras?.getBoolean("extra.play.existing.queue", false) == true) {
                queueManager.playFromExisting(mediaId, PlaybackManagerPlayFromIdWithCallbackAction(this@PlaybackManager))
                return
            }
            extras?.let {
                if (it.containsKey("extra.repeatmode")) queueManager.setRepeatMode(it.getInt("extra.repeatmode"))
            }
            // A car plays an item it browsed (Android Auto puts no queue in the store): the item's list is the queue.
            if (mediaId != null && !queueManager.containsMediaId(mediaId)) {
                browseTree?.browsedQueue(mediaId)?.let { QueueManager.setQueues(it) }
            }
            queueManager.setQueueFromMusic(mediaId, true, true, PlaybackManagerPlayFromIdAction(this@PlaybackManager))
            queueManager.notifyQueueRefreshed()
        }

        /** A car's voice search: the songs it finds are the queue, and the one it picked plays. */
        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            browseTree?.search(query.orEmpty()) { mediaId, queue ->
                QueueManager.setQueues(queue)
                queueManager.setQueueFromMusic(mediaId, true, true) {
                    handlePlayRequest(PlayRequest.WithPlayerAction(PlaybackAction.PLAY_FROM_SEARCH))
                }
                queueManager.notifyQueueRefreshed()
            }
        }

        override fun onSetRepeatMode(repeatMode: Int) {
            queueManager.setRepeatMode(repeatMode)
        }

        override fun onSetShuffleMode(shuffleMode: Int) {
            if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_NONE) {
                queueManager.unshuffleQueue()
            } else {
                queueManager.shuffleQueue()
            }
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            val args = extras ?: Bundle()
            when (action) {
                "action.init.last.playing.media" -> {
                    val mediaId = args.getString("extra.media.id")
                    PlaybackManagerRestoreSessionAction(
                        this@PlaybackManager, args, args.getBoolean("session.extra.radio.isActive")
                    )()
                    queueManager.setQueueFromMusic(mediaId, false, false, null)
                    queueManager.notifyQueueRefreshed()
                }
                // A screen's controller connects (the app reopened, its screen made again): the last session is
                // restored only while nothing is loaded; what plays, is paused, buffers or moves on to its next item
                // (stopped a moment between two) goes on as it is.
                "action.session.connected" -> if (queueManager.getCurrentItem() == null) connector.onSessionConnected()
                "action.shuffle.or.unshuffle" -> queueManager.toggleShuffle()
                "action.repeatmode" -> queueManager.cycleRepeatMode()
                "action.playbackspeed" -> {
                    args.getParcelable<PlayerSpeed>("extra.from.player.speed")?.let {
                        playbackSpeed.setSpeed(it)
                        player.setPlaybackSpeed(playbackSpeed)
                        queueManager.setPlaybackSpeed(playbackSpeed)
                    }
                }
                "action.addtonext" -> {
                    args.getParcelable<MediaDescriptionCompat>("extra.queue.item")?.let { queueManager.enqueueNext(it) }
                }
                "action.addtonext.play" -> {
                    args.getParcelable<MediaDescriptionCompat>("extra.queue.item")?.let {
                        if (args.containsKey("extra.repeatmode")) queueManager.setRepeatMode(args.getInt("extra.repeatmode"))
                        queueManager.playNextItem(it, PlaybackManagerAddToNextAction(this@PlaybackManager))
                    }
                }
                "action.addlisttonext" -> {
                    queueManager.insertMediaItems(ArrayList(QueueManager.pendingQueue))
                    QueueManager.setPendingQueue(null)
                }
                "action.shuffleandplay" -> {
                    val rule = args.getParcelable<ShuffleRule>("extra.shuffle.order")
                    if (rule != null) {
                        queueManager.applyShuffleRule(rule) {
                            handlePlayRequest(PlayRequest.WithPlayerAction(PlaybackAction.SHUFFLE_AND_PLAY))
                        }
                        queueManager.notifyPlaybackState()
                    } else {
                        queueManager.prepareAndPlay(null, 1, null, PlaybackManagerShuffleAction(this@PlaybackManager))
                    }
                }
                "action.remove.media.list" -> {
                    args.getStringArrayList("extra.media.list")?.let { queueManager.removeItems(it) }
                }
                "action.list.order" -> {
                    val item = args.getParcelable<MediaDescriptionCompat>("extra.queue.item")
                    val order = args.getStringArrayList("extra.player.list.order")
                    if (item != null && order != null) queueManager.reorderQueue(item, order)
                }
                "action.hide" -> {
                    args.getParcelable<MediaSessionCompat.QueueItem>("extra.media.queue.item")?.let { queueManager.setItemHidden(it) }
                }
                "action.change.playable.media.content" -> {
                    val ordinal = args.getInt("extra.playable.media.content", PlayableMediaContent.NONE.ordinal)
                    PlayableMediaContent.values().getOrNull(ordinal)?.let {
                        player.setEventListener(it)
                        // The item is loaded again from the chosen content's source, from where it plays now.
                        handlePlayRequest(PlayRequest.WithPlayerAction(PlaybackAction.PLAY_AND_CHANGE_MEDIA_CONTENT)
                            .apply { lastPosition = player.bufferedPosition })
                    }
                }
                "action.surface.ready" -> player.setVideoSurface(args.getParcelable<Surface>("extra.surface"))
                // LocalPlayback.fastForward is its surface-destroyed step (drops the surface from the player).
                "action.surface.destroyed" -> player.fastForward()
                "action.backgorunded" -> {
                    val backgrounded = args.getBoolean("extra.backgrounded", false)
                    player.setMuted(backgrounded)
                    connector.setBackgrounded(backgrounded)
                }
                "action.favorite" -> {
                    val mediaId = args.getString("extra.media.id").orEmpty()
                    favoriteManager.toggleFavorite(args, PlaybackManagerSongSelectListener(this@PlaybackManager, mediaId))
                }
                "action.update.favorite.status" -> {
                    val mediaId = args.getString("extra.media.id").orEmpty()
                    favoriteManager.queryFavoriteStatus(args, PlaybackManagerPlaylistSelectListener(this@PlaybackManager, mediaId))
                }
                // A screen's "play here" for another device's session (MainActivity's concurrent-session pop-up).
                "action.play.from.device" -> connector.playFromDevice(args.getParcelable("event.error.extra.device_info"))
                // LocalPlayback.reset clears the player's cache (CacheManager.clearCache), all but the playing item's.
                "action.delete.cache" -> player.reset()
                "action.force.play.from.position" ->
                    handlePlayRequest(PlayRequest.WithPlayerAction(PlaybackAction.PLAY))
                // No ad is served, so there is no ad to skip or kill: the state is republished.
                "action.skip.ad", "action.force.to.kill.ad" -> refreshState(null)
                else -> refreshState(null)
            }
        }
    }
}
