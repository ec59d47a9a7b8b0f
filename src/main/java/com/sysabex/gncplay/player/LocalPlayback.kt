/*
 * Plays queue items through a single CrossFadePlayer. playItem decides whether to resume, reload
 * or switch media, then resolves a cached local file or a remote URI, a MediaType and an ad tag
 * URL, and hands them to the player. Player and ad callbacks come back through the AdEventListener
 * methods. They are forwarded to the PlayerListener, and Media3 states are mapped onto
 * PlaybackStateCompat values through setPlaybackState. Progress for the queue's current item is
 * pushed to PlayerStateFlows from coroutines on the injected scope. Creating the player
 * dereferences queueManager, so a null queueManager works only for calls that never create a
 * player.
 */
package com.sysabex.gncplay.player

import ads.playback.AdEventListener
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.view.Surface
import androidx.core.net.toUri
import androidx.media3.common.Player
import app.audiobook2.AudioBookQuotaManager
import app.audiobook2.PlayerStateFlows
import app.audiobook2.PlayerStateReducer
import app.audiobook2.ServiceUtils
import app.cache3.CacheManager
import capability.CapabilityManager
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.analytics.StreamCollectorData
import com.sysabex.gncplay.analytics.duration.DurationCollector
import com.sysabex.gncplay.analytics.isCrossFade
import com.sysabex.gncplay.analytics.isPlayFromId
import com.sysabex.gncplay.analytics.isPlayableMediaContentChanged
import com.sysabex.gncplay.analytics.isSkipAction
import com.sysabex.gncplay.kotlin.FAdType
import com.sysabex.gncplay.socket.model.ws.incoming.SkipStatus
import com.sysabex.gncplay.socket.model.ws.outgoing.PlayerNextAction
import com.sysabex.gncplay.util.CarModeManager
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.shouldShowAds
import app.player.PlayableMediaContent
import com.sysabex.gncplay.manager.IOManager
import app.extensions.isPrejingle
import app.extensions.AppConditions.toAdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.dratadex.ListenedMediaSource
import app.logging.Logger
import logging2.LoggerHolder
import ads.ima.MediaAdsProvider
import network.NetworkMonitor
import app.audiobook2.MediaType
import app.playback.PlaybackAction
import app.prefs.PreferenceStorage
import app.user.UserSettingsStore
import app.storage.FileUtils
import app.time3.TimeSource
import tlogger.FileLogger

/**
 * Plays queue items through one lazily created CrossFadePlayer and turns its callbacks, which
 * arrive through AdEventListener, into PlaybackStateCompat states for the listener. playerState
 * only changes through setPlaybackState.
 */
class LocalPlayback(
    val context: Context,
    queueManager: QueueManager?,
    listenedMediaCounter: ListenedMediaSource,
    scope: CoroutineScope,
    playerSkipCountManager: SkipCountManager,
    durationCollector: DurationCollector,
    audioBookQuotaManager: AudioBookQuotaManager,
    timeProvider: TimeSource,
    explicitSettingsProvider: UserSettingsStore
) : PlayerController, AdEventListener {

    /**
     * Given this instance in init. Queried in release for a type 5 item's saved progress when the
     * item carries no last listened duration.
     */
    val listenedMediaCounter: ListenedMediaSource
    private val scope: CoroutineScope
    private val playerSkipCountManager: SkipCountManager
    private val durationCollector: DurationCollector
    private val audioBookQuotaManager: AudioBookQuotaManager
    private val timeProvider: TimeSource
    private val explicitSettingsProvider: UserSettingsStore
    /**
     * Created on demand by ensureMediaPlayer and set back to null only by releaseResources(true).
     * Most operations here do nothing while it is null.
     */
    private var mediaPlayer: CrossFadePlayer? = null
    /**
     * Every use checks for null, so state, error and ad events that arrive before setListener are
     * dropped.
     */
    private var listener: PlayerController.PlayerListener? = null
    /**
     * Last value from preJingleStateChanged. playItem reads it so that an active prejingle lets
     * the paused-resume shortcut apply to any media type.
     */
    private var imaAdItems: ImaAdItems? = null
    private val logger: Logger = LoggerHolder.logger

    /**
     * Content id of the item last loaded by playItem. Comparing against it decides whether a
     * request is a media change. Marked volatile so writes are visible to other threads.
     */
    @Volatile
    private var currentMediaId: String? = null

    /**
     * Fallback returned by bufferedPosition while no player exists. It is snapshotted before
     * releases, seeks and ad skips, and zeroed when ensureMediaPlayer(true) finds an existing
     * player.
     */
    @Volatile
    private var savedPosition = 0L

    /**
     * Guards register and unregister so that each happens once per cycle. It is cleared in a
     * finally block even when unregistering throws.
     */
    @Volatile
    private var noisyReceiverRegistered = false
    /**
     * Only playItem assigns it, with the item's extra.media.type value.
     */
    override var position: Long = 0
        private set
    /**
     * AUDIO or VIDEO choice made by play or setEventListener, starting as NONE. It is passed to
     * resolveMediaType, buildPlayUri, the duration collector and the player.
     */
    private var playableContent = PlayableMediaContent.NONE
    private val noisyIntentFilter: IntentFilter
    private val noisyReceiver: BroadcastReceiver
    /**
     * Remembered so that a player created later by ensureMediaPlayer gets the same video surface.
     * fastForward clears it.
     */
    private var surface: Surface? = null
    private var lastRequestPosition: Long = 0

    /**
     * Exposed through state and written only in setPlaybackState, so the listener hears about
     * every change.
     */
    private var playerState = PlaybackStateCompat.STATE_NONE
    private val queueManager: QueueManager?
    private val playbackTracker: CacheManager

    init {
        this.listenedMediaCounter = listenedMediaCounter
        this.scope = scope
        this.playerSkipCountManager = playerSkipCountManager
        this.durationCollector = durationCollector
        this.audioBookQuotaManager = audioBookQuotaManager
        this.timeProvider = timeProvider
        this.explicitSettingsProvider = explicitSettingsProvider
        // Android broadcasts ACTION_AUDIO_BECOMING_NOISY when output is about to move back to the
        // device speaker, for example when headphones are unplugged.
        noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        noisyReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PlayerLog.log(TAG, "action = " + intent.action)
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action) {
                    PlayerLog.log(TAG, "Headphones disconnected.")

                    // isPrepared reads the player's isPlaying, so a PAUSE command is only sent
                    // while the player reports playing.
                    if (isPrepared) {

                        // send an intent with the action PAUSE to the service
                        val musicIntent = Intent(context, MusicService::class.java).apply {
                            action = "com.sysabex.gncplay.musicservice.action"
                            putExtra("com.sysabex.gncplay.musicservice.action.name", PlaybackAction.PAUSE)
                        }

                        ServiceUtils.startServiceSafely(context, musicIntent)
                    }
                }
            }
        }
        this.queueManager = queueManager
        val baseDir = FileUtils.findWritableDir(context)
        playbackTracker = CacheManager.getOrCreate(
            context,
            baseDir,
            logger,
            PreferenceStorage.getInstance().mediaCache
        )
        // IOManager gets this same CacheManager instance as its playerBridge, so both sides share
        // one cache.
        IOManager.getInstance().playerBridge = playbackTracker
        // Runs during construction, before any PlayerListener can be set.
        listenedMediaCounter.onPlayerChanged(this)
    }

    override val isConnected: Boolean
        get() {
            return true
        }

    /**
     * Stores the ad items for playItem's resume check before forwarding them. The value is kept
     * even when no listener is set.
     */
    override fun preJingleStateChanged(imaAdItems: ImaAdItems) {
        this.imaAdItems = imaAdItems
        if (listener != null) {
            listener!!.preJingleStateChanged(imaAdItems)
        }
    }

    override val state: Int
        get() = playerState

    @Suppress("kotlin:S6508")
    private fun ensureMediaPlayer(seekToZero: Boolean) {
        PlayerLog.log(TAG, "createMediaPlayerIfNeeded. needed? ", mediaPlayer == null)
        if (mediaPlayer == null) {
            mediaPlayer = CrossFadePlayer(
                context,
                scope,
                queueManager!!,
                playbackTracker,
                logger, this, durationCollector, audioBookQuotaManager, timeProvider, explicitSettingsProvider
            )
            mediaPlayer!!.setVideoSurface(surface)
            mediaPlayer!!.enableLooping()
        } else {
            mediaPlayer!!.setVideoSurface(surface)

            if (seekToZero) {
                savedPosition = 0L
            }
        }
    }

    private fun resolveLocalPath(contentId: String?, mediaType: Long): String? {
        // The second argument is true only for type 1. A missing media id is looked up as an empty
        // string.
        val input = IOManager.getInstance().getPlayableFile(contentId ?: "", mediaType == 1L)
        TLoggerManager.log(
            FileLogger.Level.INFO,
            TAG,
            "getLocalPathOfSongFile --> localCachedSongFileExist= " + (input != null && input.exists()), null, 0
        )
        // Returns null when nothing is cached or the cached file is gone, which makes callers fall
        // back to the remote URI.
        if (input == null || !input.exists()) {
            return null
        }
        return input.absolutePath
    }

    /**
     * Maps the item's numeric type and cache state to a MediaType. Types 1 and 2 use the local
     * format (MP4 or MP3) only when a local path exists, and HLS otherwise. Types 3 and 6 are
     * always HLS. Type 5 is HLS for VIDEO content and MP3 otherwise, including a null content as
     * passed by onAdCompleted. Any other type, such as 0 from a missing extra, throws
     * RuntimeException, which playItem turns into onError.
     */
    private fun resolveMediaType(
        mediaType: Long,
        localPath: String?,
        playableContent: PlayableMediaContent? = null
    ): MediaType {
        when (mediaType) {
            2L -> if (!TextUtils.isEmpty(localPath))
                return MediaType.MP3
            else
                return MediaType.HLS

            1L -> if (!TextUtils.isEmpty(localPath))
                return MediaType.MP4
            else
                return MediaType.HLS

            3L -> return MediaType.HLS
            5L -> if (playableContent == PlayableMediaContent.VIDEO)
                return MediaType.HLS
            else
                return MediaType.MP3

            6L -> return MediaType.HLS
            else -> throw RuntimeException("Bilinmeyen queue media tipi")
        }
    }

    /**
     * A local path wins over every remote source. Without one, type 5 in VIDEO mode reads the URI
     * from the extra.media.vidoe.podcast.media.uri extra and gets an empty Uri when it is absent.
     * All other cases parse the description's media URI as text.
     */
    private fun buildPlayUri(
        item: QueueItem,
        localPath: String?,
        mediaType: Long
    ): Uri {
        val fallbackUriString = "${item.description.mediaUri}"
        val fallbackUrl: Uri

        if (!TextUtils.isEmpty(localPath)) {
            TLoggerManager.log(
                FileLogger.Level.INFO,
                TAG,
                "play--> path= $localPath", null, 0
            )

            fallbackUrl = localPath!!.toUri()
        } else {
            TLoggerManager.log(
                FileLogger.Level.INFO,
                TAG,
                "play--> source= $fallbackUriString", null, 0
            )

            // Reads the playableContent field rather than a parameter, so the VIDEO choice made by
            // play() applies here.
            if (mediaType.toInt() == 5) {
                if (playableContent == PlayableMediaContent.VIDEO) {
                    val extras = item.description?.extras
                    val podcastMediaUri = extras?.getString(
                        "extra.media.vidoe.podcast.media.uri",
                        ""
                    ) ?: ""
                    fallbackUrl = podcastMediaUri.toUri()
                } else {
                    fallbackUrl = fallbackUriString.toUri()
                }
            } else {
                fallbackUrl = fallbackUriString.toUri()
            }
        }
        return fallbackUrl
    }

    /**
     * Returns an empty string, meaning no ad, when car mode is active, ads are not allowed or the
     * network is offline, checked in that order. Otherwise toAdType selects the source: NORMAL
     * asks provideAdUrl and RADIO uses getPreloadUrl. A missing entity, a missing vastUrl or the
     * NONE type also yields an empty string.
     */
    private fun resolveAdTagUrl(currentType: Long, shouldShowAds: Boolean): String {
        var adTagUrl = ""
        if (CarModeManager.instance.isCarModeActive()) {
            return ""
        } else if (!shouldShowAds) {
            return ""
        } else if (NetworkMonitor.Instance.isOffline) {
            return ""
        } else {
            val type = toAdType(currentType.toInt())
            when (type) {
                FAdType.NORMAL -> {
                    val mediaAdEntity =
                        MediaAdsProvider.provideAdUrl() ?: return adTagUrl
                    adTagUrl = mediaAdEntity.vastUrl ?: return adTagUrl
                }

                FAdType.RADIO -> {
                    val mediaAsEntity =
                        MediaAdsProvider.getPreloadUrl() ?: return adTagUrl
                    adTagUrl = mediaAsEntity.vastUrl ?: return adTagUrl
                }

                FAdType.NONE -> return adTagUrl
            }
            return adTagUrl
        }
    }

    /**
     * Called at the start of every playItem. The flag makes repeated calls register only once
     * until unregisterNoisyReceiver clears it.
     */
    private fun registerNoisyReceiver() {
        PlayerLog.log(TAG, "registerAudioNoisyReceiver:$noisyReceiverRegistered")
        if (!noisyReceiverRegistered) {
            ServiceUtils.registerReceiver(
                context,
                noisyReceiver,
                noisyIntentFilter
            )
            noisyReceiverRegistered = true
        }
    }

    /**
     * With false it does nothing. With true it stops, releases and drops the player, so the next
     * ensureMediaPlayer builds a new one.
     */
    private fun releaseResources(releaseMediaPlayer: Boolean) {
        PlayerLog.log(TAG, "relaxResources. releaseMediaPlayer=", releaseMediaPlayer)
        if (releaseMediaPlayer) {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }
    }

    override val isPlaying: Boolean
        get() = mediaPlayer != null && mediaPlayer!!.isPrepared

    /**
     * Returns the player's current position when a player exists, and otherwise savedPosition, so
     * callers still get the last snapshot after the player is released.
     */
    override val bufferedPosition: Long
        get() {
            return if (mediaPlayer != null) mediaPlayer!!.currentPosition else savedPosition
        }

    override val volume: Float
        get() {
            return if (mediaPlayer != null) mediaPlayer!!.playbackSpeed else 1.0f
        }

    /**
     * For a current item of type 1 or 2, emits zero progress and zero total for its id on the
     * scope. Other types, a missing type (read as 0) or an empty queue emit nothing.
     */
    fun syncListenedStatus() {
        queueManager?.getCurrentItem()?.let { currentItem ->
            scope.launch {
                when (
                    currentItem.description?.extras?.getLong("extra.media.type")?.toInt() ?: 0) {
                    1, 2 -> {
                        val contentId = currentItem.description.mediaId ?: ""
                        PlayerStateFlows.emitProgress(contentId, 0L, 0L)
                    }
                }
            }
        }
    }

    override val duration: Long
        get() = if (mediaPlayer != null) mediaPlayer!!.duration else 0

    /**
     * Stores the surface first. With no player this creates one, and creation applies the stored
     * surface.
     */
    override fun setVideoSurface(surface: Surface?) {
        PlayerLog.log(TAG, "setSurface")
        this.surface = surface
        if (mediaPlayer != null) {
            mediaPlayer!!.setVideoSurface(surface)
        } else {
            ensureMediaPlayer(true)
        }
    }

    /**
     * Only skip requests are reported. The PlayerNextAction combines the previous item's last
     * known position, the player's duration, the reducer's state for the new item, its shuffle
     * type and the server shuffle capability.
     */
    private fun reportPlayerNext(
        lastKnownPosition: Long,
        duration: Long,
        item: QueueItem,
        mediaRequest: PlayRequest
    ) {
        if (!mediaRequest.isSkipAction) {
            return
        }
        val localListener = listener
        if (localListener != null) {
            val currentState = PlayerStateReducer.getCurrentState(item)
            val extras = item.description?.extras
            val shuffleType = extras?.getInt("extra_media_is_shuffleType", 0) ?: 0
            val isServerShuffle = CapabilityManager.instance.isForceShuffle
            val nextAction =
                PlayerNextAction(lastKnownPosition, duration, currentState, shuffleType, isServerShuffle)
            localListener.onNextAction(nextAction)
        }
    }

    /**
     * Handles every play request. It records start and skip analytics, then, for a new item, a
     * cross-fade or whenever the stream data asks for it, reports the skip, snapshots the
     * position, switches currentMediaId and refreshes progress. A paused, unchanged item of a
     * resumable type just resumes. Anything else moves to BUFFERING and loads the resolved URI,
     * media type and ad tag. Exceptions, including unknown media types, go to the listener's
     * onError.
     */
    override fun playItem(item: QueueItem, request: PlayRequest) {
        registerNoisyReceiver()
        val contentId = item.description.mediaId
        val repeatMode = queueManager?.getRepeatMode() ?: 0
        val queueSize = queueManager?.queueSize ?: 0
        val speed = volume
        val streamData = StreamCollectorData(request, repeatMode, queueSize, speed)
        // TextUtils.equals treats two nulls as equal, so a null id following a null id counts as
        // unchanged.
        val mediaChanged = !TextUtils.equals(contentId, currentMediaId)
        // Only a repeat of the same id can be a cross-fade. With currentMediaId "a", a cross-fade
        // request for "a" gives true and one for "b" gives false.
        val isCrossFading = !mediaChanged && request.isCrossFade
        if (mediaChanged) {
            // A new item starts a fresh cache session before the start event is sent.
            playbackTracker.initCache()
        }
        durationCollector.sendStartEvent(item, streamData, isCrossFading, playableContent)
        playerSkipCountManager.onSkipRequested(CapabilityManager.instance.getSkipRestriction(), request, item)
        if (streamData.shouldSend() || mediaChanged || isCrossFading) {
            // A play-from-id on the same item flushes the collected duration before the restart.
            if (request.isPlayFromId && !mediaChanged) {
                durationCollector.flush()
            }
            // Runs before currentMediaId is replaced, so the last known position belongs to the
            // item being left.
            reportPlayerNext(durationCollector.getLastKnownPosition(currentMediaId), duration, item, request)
            // bufferedPosition still reads the live player here, because nothing has been released
            // yet.
            savedPosition = bufferedPosition
            currentMediaId = contentId
            lastRequestPosition = request.lastPosition
            // This release() only refreshes progress flows for the queue's current item. It does
            // not free the player.
            release()
            syncListenedStatus()
        }
        val extras = item.description?.extras
        val currentType = extras?.getLong("extra.media.type") ?: 0L
        val imaAdItems = this.imaAdItems
        val hasPrejingle = imaAdItems != null && imaAdItems.isPlaybackStateEvent()

        if (currentType == 2L ||
            currentType == 1L ||
            currentType == 5L ||
            currentType == 6L ||
            hasPrejingle
        ) {
            // Resumes only when paused on the same item, with a player present and no AUDIO/VIDEO
            // switch in the request. For example, pausing a type 2 item and pressing play again
            // lands here and skips reloading.
            if ((playerState == PlaybackStateCompat.STATE_PAUSED && !mediaChanged) &&
                (mediaPlayer != null) && (!request.isPlayableMediaContentChanged)
            ) {
                mediaPlayer?.play()
                return
            }
        }

        // The listener sees BUFFERING before the source is resolved. If loading throws, the state
        // stays BUFFERING and onError is called.
        setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
        releaseResources(false)

        try {
            position = currentType

            // play the song
            val localPath: String? = resolveLocalPath(contentId, currentType)
            val mediaType: MediaType = resolveMediaType(currentType, localPath, playableContent)
            val noFreeEffect = item.description?.extras
                ?.getBoolean("extra_media_no_free_effect") ?: false
            val parentId: String =
                item.description?.extras?.getString("extra.play.radio.playlistid", "") ?: ""

            PlayerLog.log(TAG, "local path= $localPath")

            // Reuses an existing player and zeroes savedPosition, or creates a new player.
            ensureMediaPlayer(true)

            // For type 6 this may reset the stored progress of this item before the player loads
            // it.
            checkAudioBookCompletion(item)

            val isShuffleType: Int = item.description?.extras?.getInt(
                "extra_media_is_shuffleType",
                0
            ) ?: 0
            // Ads are allowed when the shuffle type allows them or when the item is a prejingle.
            val shouldShowAds = isShuffleType.shouldShowAds() || item.isPrejingle()

            val adTagUrl = resolveAdTagUrl(currentType, shouldShowAds)

            val uriToPlay = buildPlayUri(item, localPath, currentType)

            // contentId!! throws for an item with no media id, and the catch below reports that as
            // onError.
            mediaPlayer?.playMedia(
                uriToPlay, mediaType, adTagUrl, contentId!!,
                currentType, request, noFreeEffect, playableContent, parentId
            )
        } catch (e: Exception) {

            TLoggerManager.log(
                FileLogger.Level.ERROR,
                TAG,
                "play--> Exception playing song", e, 0
            )

            if (listener != null) listener!!.onError(e)
        }
    }

    /**
     * Records the requested position as savedPosition and seeks the player to it. BUFFERING is
     * announced only if the player was playing, so a seek while paused keeps PAUSED. Without a
     * player only the saved value changes.
     */
    override fun setQueueIndex(position: Int) {
        PlayerLog.log(TAG, "seekTo called with ", position)
        savedPosition = position.toLong()
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
            }
            mediaPlayer!!.seekTo(position)
        }
    }

    override fun setMuted(isBackGrounded: Boolean) {
        TLoggerManager.log(
            FileLogger.Level.INFO,
            TAG,
            "setBackGrounded--> isBackGrounded= $isBackGrounded", null, 0
        )
        mediaPlayer?.setPlayWhenReady(isBackGrounded)
    }

    /**
     * Chooses AUDIO or VIDEO and reports the choice to the queue manager. Items without the
     * video-podcast flag are always AUDIO. For a new item, VIDEO needs sound-only listening off,
     * the videocast capability on, and either a network or an offline copy stored under the id
     * with a _video suffix. An unchanged item keeps its previous choice and only re-notifies.
     */
    override fun play() {
        val currentItem = queueManager?.getCurrentItem()
        val isVideoPodcastAvailable =
            currentItem?.description?.extras?.getBoolean(
                "extra_media_is_video_podcast_available"
            ) ?: false

        if (!isVideoPodcastAvailable) {
            setEventListener(PlayableMediaContent.AUDIO)
            return
        }
        val currentContentId = queueManager?.getCurrentItem()?.let { it.description.mediaId ?: "" }
        val isContentChanged = currentContentId != currentMediaId
        // A missing settings object counts as sound-only, which rules out VIDEO.
        val forceSoundListen = PreferenceStorage.getInstance().userSettings?.episodeOnlySoundListen ?: true
        val isVideocastSelected = CapabilityManager.instance.isVideocast
        val cellularCanShowVideoScreen = !forceSoundListen && isVideocastSelected

        if (isContentChanged) {
            val isVideoAvailable = IOManager.getInstance().isAvailableOffline(
                queueManager?.getCurrentItem()?.let { it.description.mediaId ?: "" } +
                        "_video"
            )
            if (cellularCanShowVideoScreen &&
                (!NetworkMonitor.Instance.isOffline || isVideoAvailable)
            ) {
                setEventListener(PlayableMediaContent.VIDEO)
            } else {
                setEventListener(PlayableMediaContent.AUDIO)
            }
        } else {
            notifyPlayableContentChanged()
        }
    }

    override fun setEventListener(playableMediaContent: PlayableMediaContent) {
        this.playableContent = playableMediaContent
        notifyPlayableContentChanged()
    }

    /**
     * Touches the player only when the state is PLAYING: it calls the player's resume() and
     * records its position if the player reports playing. Any other state becomes PAUSED unless it
     * already is. The noisy receiver is unregistered in every case.
     */
    override fun pause() {
        PlayerLog.log(TAG, "pause")
        val playState = playerState
        if (playState == PlaybackStateCompat.STATE_PLAYING) {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer?.resume()
                savedPosition = mediaPlayer!!.position
            }
            releaseResources(false)
        } else if (playState != PlaybackStateCompat.STATE_PAUSED) {
            setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
        }
        unregisterNoisyReceiver()
    }

    /**
     * The listener is notified even when the state is unchanged, so repeated BUFFERING callbacks
     * each reach it.
     */
    override fun setPlaybackState(state: Int) {
        playerState = state
        if (listener != null) {
            listener!!.onPlaybackStateChanged(state)
        }
    }

    /**
     * Refreshes progress for the queue's current item rather than freeing anything. If the flow
     * already holds non-zero progress for this id and the item is not completed, it returns early.
     * Otherwise type 5 and type 6 items emit progress on the scope, and other types emit nothing.
     */
    override fun release() {
        queueManager?.getCurrentItem()?.let { currentItem ->
            val contentId = (currentItem.description.mediaId ?: "")
            val progressState = PlayerStateFlows.progress.value
            // Progress of this item is already known; only refresh it once the item is completed
            if (progressState?.mediaId == contentId && progressState.progress != 0L) {
                if (currentItem.description?.extras?.getBoolean(
                        "extra.media.iscompleted",
                        false
                    ) != true
                ) return
            }
            scope.launch {
                val currentType = currentItem.description?.extras?.getLong(
                    "extra.media.type"
                )?.toInt() ?: 0

                when (currentType) {
                    5 -> {
                        val lastListenedDuration = currentItem.description?.extras?.getLong(
                            "extra.media.last.listened.duration",
                            0L
                        ) ?: 0L
                        // A stored last listened duration takes priority over asking
                        // listenedMediaCounter.
                        if (lastListenedDuration != 0L) {
                            val duration = currentItem.description?.extras?.getInt(
                                "extra.media.duration.second",
                                0
                            ) ?: 0
                            // Near the end: start over from the beginning
                            val progress =
                                if (duration * 1000 - lastListenedDuration <= 30 * 1000L) 0L else lastListenedDuration
                            // With duration 600 and last listened 580000, the gap is 600000 −
                            // 580000 = 20000, which is at most 30000, so progress is 0. At 500000
                            // the gap is 100000 and progress stays 500000. Total is always the
                            // duration times 1000.
                            PlayerStateFlows.emitProgress(
                                currentItem.description.mediaId ?: "",
                                progress,
                                (currentItem.description?.extras?.getInt(
                                    "extra.media.duration.second",
                                    0
                                )?.toLong() ?: 0L) * 1000L
                            )
                        } else {
                            // A suspending lookup on the scope's coroutine. A null result emits
                            // zero progress and zero total.
                            val responseBody = listenedMediaCounter.getListenedItem(
                                contentId,
                                currentType,
                                currentItem.description?.extras?.getString("extra_media_parent_id") ?: ""
                            )
                            responseBody?.let {
                                PlayerStateFlows.emitProgress(
                                    contentId,
                                    it.listenDuration, it.totalDuration
                                )
                            } ?: run {
                                PlayerStateFlows.emitProgress(
                                    currentItem.description.mediaId ?: "",
                                    0L, 0L
                                )
                            }
                        }
                    }

                    6 -> {
                        val lastListenedSecond = currentItem.description?.extras?.getLong(
                            "extra.media.last.listened.second",
                            0
                        ) ?: 0L

                        val isCompleted = currentItem.description?.extras?.getBoolean(
                            "extra.media.iscompleted",
                            false
                        ) ?: false

                        // Completed items restart at 0. Otherwise seconds are scaled to match
                        // duration times 1000, so 90 becomes 90000.
                        val lastListenedDuration = if (!isCompleted) lastListenedSecond * 1000
                        else 0L
                        val duration = currentItem.description?.extras?.getInt(
                            "extra.media.duration.second",
                            0
                        ) ?: 0

                        PlayerStateFlows.emitProgress(
                            contentId, lastListenedDuration,
                            duration * 1000L
                        )
                    }
                }
            }
        }
    }

    override fun setListener(listener: PlayerController.PlayerListener?) {
        this.listener = listener
    }

    /**
     * May create the player without zeroing savedPosition. It applies the speed to the player,
     * stores it on the queue manager, then re-sends the current state to the listener.
     */
    override fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        ensureMediaPlayer(false)
        if (mediaPlayer != null) {
            mediaPlayer!!.setPlaybackSpeed(playbackSpeed)
        }
        if (queueManager != null) {
            queueManager.setPlaybackSpeed(playbackSpeed)
        }
        listener?.onPlaybackStateChanged(playerState)
    }

    override fun handleSkipStatus(skipStatus: SkipStatus) {
        playerSkipCountManager.updateSkipStatus(skipStatus)
    }

    override val isPrepared: Boolean
        get() {
            return mediaPlayer != null && mediaPlayer!!.isPlaying
        }

    /**
     * Passes null to clearCache when the queue has no current item.
     */
    override fun reset() {
        val contentId = queueManager?.getCurrentItem()?.let { it.description.mediaId ?: "" }
        playbackTracker.clearCache(contentId)
    }

    /**
     * Tears everything down. STOPPED is announced only when isShuffle is true, a listener exists
     * and the state is not already STOPPED. Then the position is snapshotted, the noisy receiver
     * unregistered and the player destroyed.
     */
    override fun setShuffleEnabled(isShuffle: Boolean) {
        PlayerLog.log(TAG, "stop() called with: notifyListeners = [$isShuffle]")

        if (isShuffle &&
            listener != null &&
            playerState != PlaybackStateCompat.STATE_STOPPED
        ) {
            setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
        }
        // Must come before releaseResources(true), because afterwards bufferedPosition would just
        // return savedPosition itself.
        savedPosition = bufferedPosition
        unregisterNoisyReceiver()
        releaseResources(true)
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered. Such a failure is logged and the flag is still cleared.
     */
    private fun unregisterNoisyReceiver() {
        PlayerLog.log(TAG, "unregisterAudioNoisyReceiver:$noisyReceiverRegistered")
        if (noisyReceiverRegistered) {
            try {
                context.unregisterReceiver(noisyReceiver)
            } catch (ex: Exception) {
                val m =
                    "Unregister audio noisy crash"
                TLoggerManager.log(
                    FileLogger.Level.ERROR,
                    TAG, m, ex, 0
                )
            } finally {
                noisyReceiverRegistered = false
            }
        }
    }

    override fun stop() {
        if (mediaPlayer != null) {
            mediaPlayer!!.prepare()
        }
    }

    override fun prepare() {
        if (mediaPlayer != null) {
            mediaPlayer!!.fastForward()
        }
    }

    override fun skipToPrevious() {
        if (mediaPlayer != null) {
            mediaPlayer!!.rewind()
        }
    }

    override fun skipToNext() {
        if (mediaPlayer != null) {
            mediaPlayer!!.clearCurrent()
        }
    }

    /**
     * Clears the stored surface as well as the player's, so a player created later does not get
     * the old surface back.
     */
    override fun fastForward() {
        PlayerLog.log(TAG, "surfaceDestroyed")
        this.surface = null
        if (mediaPlayer != null) {
            mediaPlayer!!.setVideoSurface(null)
        }
    }

    override fun rewind() {
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
    }

    /**
     * Asks the listener to start a play with a WithCompletion request. Nothing happens without a
     * listener.
     */
    override fun onAdStarted() {
        PlayerLog.log(TAG, "onCompletion from MediaPlayer")
        listener?.onPlayRequested(PlayRequest.WithCompletion)
    }

    /**
     * Preloads only when the queue reports a next item whose index is set and whose media type is
     * 2. The prefetch callback resolves path, type (with no playableContent, so type 5 maps to
     * MP3), ad URL after invalidating the ads-enabled state, and URI, then hands them to
     * preloadNextMedia.
     */
    override fun onAdCompleted() {
        val playlist = queueManager
        val preloadItem = playlist?.nextItemWithIndex

        if (playlist == null || preloadItem == null || preloadItem.second == null ||
            playlist.getMediaType(preloadItem.second) != 2
        ) {
            return
        }
        playlist.prefetchNextItem(preloadItem) { item ->
            val description = item.description
            val contentId = description.mediaId
            val currentType = description.extras!!.getLong("extra.media.type")
            val localPath = resolveLocalPath(contentId, currentType)

            val mediaType = resolveMediaType(currentType, localPath, null)

            MediaAdsProvider.invalidateAdsEnabled()
            val isShuffleType: Int = item.description?.extras?.getInt(
                "extra_media_is_shuffleType",
                0
            ) ?: 0
            val adTagUrl = resolveAdTagUrl(currentType, isShuffleType.shouldShowAds())
            val sourceUri = "${description.mediaUri}"
            val noFreeEffect = item.description?.extras
                ?.getBoolean("extra_media_no_free_effect") ?: false
            val parentId: String =
                item.description?.extras?.getString("extra.play.radio.playlistid", "") ?: ""
            val uriToPlay =
                if (!TextUtils.isEmpty(localPath)) localPath?.toUri() else sourceUri.toUri()
            mediaPlayer?.preloadNextMedia(
                uriToPlay!!, mediaType, adTagUrl, contentId!!,
                currentType, noFreeEffect, parentId
            )
        }
    }

    /**
     * Snapshots the position while the player is still reachable, then reports PLAYING.
     */
    override fun onAdSkipped() {
        savedPosition = bufferedPosition
        setPlaybackState(PlaybackStateCompat.STATE_PLAYING)
    }

    override fun onAdResumed() {
        listener?.onCompleted()
    }

    override fun onAdPaused() {
        listener?.onBuffering()
    }

    override fun onAdMetadata(title: String?, subtitle: String?, playWhenReady: Boolean) {
        listener?.onTrackChanged(title, subtitle, playWhenReady)
    }

    /**
     * Ignored until both queueManager and the player exist. It feeds the reducer synchronously and
     * refreshes progress and player state on the scope. It then maps Media3 states: BUFFERING to
     * BUFFERING, READY to PLAYING or PAUSED by playWhenReady, and IDLE or ENDED to STOPPED.
     */
    override fun onPlayerStateUpdate(playWhenReady: Boolean, playbackState: Int) {
        if (queueManager != null && mediaPlayer != null) {
            val item = queueManager.getCurrentItem()
            PlayerStateReducer.updatePlayback(
                playWhenReady,
                playbackState,
                mediaPlayer!!.position,
                mediaPlayer!!.duration,
                item
            )
            // release and emitPlayerState run in a coroutine, so their order relative to the
            // setPlaybackState below depends on the scope's dispatcher.
            scope.launch {
                if (item != null) {
                    release()
                    PlayerStateFlows.emitPlayerState(
                        item.description?.extras?.getString("extra_media_parent_id") ?: "",
                        item.description.mediaId ?: "",
                        playWhenReady, playbackState
                    )
                } else {
                    logger.log(
                        TAG,
                        "current music is null why?? " + playWhenReady + " " + playbackState
                    )
                }
            }
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    setPlaybackState(PlaybackStateCompat.STATE_BUFFERING)
                }

                Player.STATE_READY -> {
                    if (playWhenReady) {
                        setPlaybackState(PlaybackStateCompat.STATE_PLAYING)
                    } else {
                        setPlaybackState(PlaybackStateCompat.STATE_PAUSED)
                    }
                }

                else -> {
                    setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
                }
            }
        }
    }

    override fun onAdError(exception: Exception?) {
        listener?.onError(exception)
    }

    /**
     * Only a value of 1, while PLAYING and while the player reports playing, updates
     * savedPosition. Every other value is ignored.
     */
    override fun onAdProgress(i: Int) {
        if (i == 1 && playerState == PlaybackStateCompat.STATE_PLAYING && mediaPlayer != null && mediaPlayer!!.isPlaying) {
            savedPosition = mediaPlayer!!.position
        }
    }

    override fun onAdVolumeChanged(volume: Float) {
        listener?.onVolumeChanged(volume)
    }

    override fun onAdSeek(currentTime: Long) {
        listener?.onPositionChanged(currentTime)
    }

    /**
     * Only type 6 items go past the first check. If the playing queue is non-empty and every entry
     * has extra.media.iscompleted set to true, this item's progress is reset through loadQueueItem
     * to position 0, duration 0, not completed. The first unfinished entry ends the scan with no
     * change.
     */
    private fun checkAudioBookCompletion(item: QueueItem) {
        val currentType = item.description?.extras?.getLong(
            "extra.media.type"
        )?.toInt() ?: 0
        when (currentType) {
            6 -> {
            }

            else -> return
        }
        val audioBooks = QueueManager.getPlayingQueueOrEmpty()
        if (audioBooks.isEmpty()) return

        var allAudioBooksAreCompleted = true
        for (queueItem in audioBooks) {
            if (queueItem.description?.extras?.getBoolean(
                    "extra.media.iscompleted",
                    false
                ) != true
            ) {
                allAudioBooksAreCompleted = false
                break
            }
        }

        if (allAudioBooksAreCompleted) {
            loadQueueItem(item, 0, 0, false)
            PlayerLog.log(TAG, "audioBookCompleteState updated")
        }
    }

    /**
     * Delegates to the queue manager and does nothing when it is null.
     */
    override fun loadQueueItem(
        item: QueueItem,
        lastPosition: Long,
        totalDuration: Long,
        isCompleted: Boolean
    ) {
        queueManager?.updateListeningProgress(
            item,
            lastPosition,
            totalDuration,
            isCompleted
        )
    }

    /**
     * Sends the current AUDIO/VIDEO choice to the queue manager. play calls it whether or not the
     * choice changed.
     */
    private fun notifyPlayableContentChanged() {
        queueManager?.notifyPlayableContent(playableContent)
    }

    companion object {
        private const val TAG = "LocalPlayback"
    }
}
