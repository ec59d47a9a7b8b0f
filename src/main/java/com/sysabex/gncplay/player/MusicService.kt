/*
 * Runs the media browser service that owns the media session and builds the queue, local playback,
 * notification and Android Auto parts around it, then routes browse requests, start-intent
 * commands and lifecycle events to them. onCreate creates the session first, then a controller
 * from its token, then QueueManager, AudioBookQuotaManager, LocalPlayback, SessionPlaybackBridge
 * and PlaybackManager in that order, and finally restores the last queue. The other methods read
 * these nullable fields with !! and so rely on onCreate having run. Browse clients pass a package
 * check in onGetRoot and get their children asynchronously from the browse tree. All coroutine
 * work shares one main-thread scope that onDestroy cancels before tearing the rest down.
 */
package com.sysabex.gncplay.player

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.media.MediaBrowserServiceCompat
import app.audiobook2.AudioBookQuotaManager
import app.audiobook2.PackageValidator
import app.audiobook2.PlaybackSocketController
import app.audiobook2.PlayerLockManager
import app.audiobook2.PlayerStateFlows
import app.audiobook2.QueueUtils
import app.audiobook2.QueueUtils.findIndexByMediaId
import app.audiobook2.QueueUtils.toQueueItems
import app.audiobook2.RecommendedMediaManager
import app.audiobook3.AudioBookFeedManager
import app.extensions.MediaUtils
import app.extensions.PlaybackAction as PlayerAction
import app.extensions.withImmutableFlag
import app.language.BooleanUtils
import app.media2.MediaSourceUseCase
import app.menu.cache.MenuCache
import com.sysabex.gncplay.player.PlayerLog as Logger
import app.playback.PlaybackAction
import app.playlists.StringResolver
import app.prefs.PreferenceStorage
import app.download.FavoriteManager
import app.dratadex.ListenedMediaCounter
import app.time3.DeviceTimeSource
import app.user.UserSettingsStore
import app.account.AccountHelper
import ads.ima.MediaAdsProvider
import auto.MediaBrowseTree
import capability.CapabilityManager
import com.sysabex.api.ApiService
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ServiceLocator
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.analytics.duration.StreamDurationCollector
import com.sysabex.gncplay.view.activity.MainActivity
import com.sysabex.model.base.FizyMediaSource
import com.sysabex.model.base.QueueItemMapper
import feed.FeedSender
import feed.sync.EvsaToManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import login.usecase.GetUserInfo
import logging2.LoggerHolder
import user.repository.UserRepository

/**
 * The fields stay null until onCreate assigns them and are not cleared in onDestroy; the Android
 * service lifecycle runs onCreate before onGetRoot, onLoadChildren and onStartCommand.
 */
class MusicService : MediaBrowserServiceCompat() {

    companion object {
        private const val TAG = "MusicService"
    }

    private var playbackManager: PlaybackManager? = null

    private var mediaSession: MediaSessionCompat? = null
    private var mediaNotificationManager: MediaNotificationManager? = null
    /**
     * One bundle is shared by the session through setExtras, by MediaSessionListener and by
     * SessionPlaybackBridge; restoreLastPlayingMedia reads the repeat mode from it.
     */
    private var sessionExtras: Bundle? = null
    private var packageValidator: PackageValidator? = null
    private var queueManager: QueueManager? = null
    private var transportControls: MediaControllerCompat.TransportControls? = null
    private var contentTree: MediaBrowseTree? = null
    private var sessionConnector: SessionPlaybackBridge? = null
    private var androidAutoController: PlaybackSocketController? = null
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others, and every
     * component handed serviceScope below runs on the main thread under this job, so cancelling it
     * stops all of their coroutines at once.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    /**
     * Clears the saved shuffle flag, both saved lists and the shared in-memory queues, so nothing
     * is left to resume; restoreLastPlayingMedia calls it when the saved list has no playable item
     * or when the media type 3 migration check fires.
     */
    private fun resetQueue() {
        PreferenceStorage.getInstance().setShuffleState(false)
        PreferenceStorage.getInstance().setLastOriginList(QueueItemMapper.toBaseMediaList(emptyList()))
        PreferenceStorage.getInstance().setLastShuffledList(QueueItemMapper.toBaseMediaList(emptyList()))
        QueueManager.sharedStore.setQueues(emptyList())
    }

    override fun onGetRoot(
        clientPackageName: String, clientUid: Int, rootHints: Bundle?
    ): BrowserRoot? {
        Logger.log(TAG, "OnGetRoot: clientPackageName=$clientPackageName",
                "; clientUid=$clientUid ; rootHints=", rootHints)

        // Rejected callers still connect but get the empty_root id, which onLoadChildren answers
        // with an empty list, and no extras.
        if (!packageValidator!!.isTrustedPackage(this, clientPackageName, clientUid)) {
            Logger.error(TAG, "OnGetRoot: IGNORING request from untrusted package $clientPackageName")
            return BrowserRoot("empty_root", null)
        }

        // These hints opt the root in to Android Auto tabs and content styling; __ROOT__ is also
        // the id that login and logout pass to notifyChildrenChanged so connected browsers reload.
        val bundle = Bundle()
        bundle.putBoolean("android.media.browse.AUTO_TABS_OPT_IN_HINT", true)
        bundle.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
        bundle.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
        bundle.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
        return BrowserRoot("__ROOT__", bundle)
    }

    override fun onLoadChildren(
        parentMediaId: String, result: Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        Logger.log(TAG, "OnLoadChildren: parentMediaId=", parentMediaId)
        // detach() lets the result be sent after this method returns, which the browse tree needs
        // because it answers through a callback; each branch must still send exactly once.
        result.detach()
        when {
            "empty_root".contentEquals(parentMediaId) -> {
                result.sendResult(ArrayList())
            }
            // Without API tokens the session state is refreshed with the login prompt text and the
            // browser gets an empty list, the same text the logout intent sets.
            !ApiService.getInstance().hasTokens() -> {
                playbackManager!!.refreshState(getString(R.string.android_auto_login_text))
                result.sendResult(ArrayList())
            }
            else -> {
                contentTree?.loadChildren(parentMediaId, ChildrenResultCallback(result))
            }
        }
    }

    /**
     * Adapts the browse tree's callback to the detached Result; the library throws if sendResult
     * is called a second time on the same Result, so onItemsLoaded must fire once per request.
     */
    class ChildrenResultCallback(
        private val result: Result<List<MediaBrowserCompat.MediaItem>>
    ) : MediaBrowseTree.ResultCallback {

        override fun onItemsLoaded(list: List<MediaBrowserCompat.MediaItem>) {
            result.sendResult(list)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Logger.log(TAG, "onCreate")

        contentTree = MediaBrowseTree(this, ServiceLocator.provideRemoteConfig())
        packageValidator = PackageValidator(this)
        sessionExtras = Bundle()

        mediaSession = MediaSessionCompat(this, "MusicService")
        // Inside apply, sessionToken is the new session's token; it is copied to the service first
        // because the MediaControllerCompat below is built from the service's token.
        mediaSession!!.apply {
            this@MusicService.sessionToken = sessionToken
            try {
                transportControls = MediaControllerCompat(
                    this@MusicService, this@MusicService.sessionToken!!
                ).transportControls
                mediaNotificationManager = MediaNotificationManager(this@MusicService)
            } catch (exception: RemoteException) {
                throw IllegalStateException("Could not create a MediaNotificationManager", exception)
            }

            // The same collector instance goes to QueueManager and LocalPlayback, and the same
            // AudioBookQuotaManager to LocalPlayback and PlaybackManager, so both sides work on
            // one object.
            val durationCollector = StreamDurationCollector()
            // QueueManager needs this listener and PlaybackManager needs QueueManager, so the
            // listener receives PlaybackManager afterwards through setPlaybackManager.
            val queueManagerCallback = MediaSessionListener(this, applicationContext, sessionExtras!!)

            queueManager = QueueManager(
                applicationContext,
                queueManagerCallback,
                serviceScope,
                durationCollector,
                LoggerHolder.logger
            )
            val audioBookQuotaManager = AudioBookQuotaManager(
                scope = serviceScope,
                transportControls = transportControls,
                queueManager = queueManager,
                feedSender = FeedSender.get(),
                capabilityManager = CapabilityManager.instance,
                userProvider = AccountHelper.getInstance(),
                logger = LoggerHolder.logger,
                tokenManager = ApiService.getInstance().tokenManager
            )

            val localPlayback = LocalPlayback(
                context             = this@MusicService,
                queueManager        = queueManager,
                listenedMediaCounter= ListenedMediaCounter.getInstance(),
                scope               = serviceScope,
                playerSkipCountManager = SkipCountManager(serviceScope, PreferenceStorage.getInstance().mediaCache, DeviceTimeSource.getInstance()),
                durationCollector   = durationCollector,
                audioBookQuotaManager = audioBookQuotaManager,
                timeProvider        = DeviceTimeSource.getInstance(),
                explicitSettingsProvider = UserSettingsStore.getInstance()
            )

            sessionConnector = SessionPlaybackBridge(
                mediaSession         = this,
                playerController     = localPlayback,
                mediaNotificationManager = mediaNotificationManager,
                musicService         = this@MusicService,
                sessionExtras        = sessionExtras!!,
                mediaController      = transportControls!!
            )

            val playerLockManager = PlayerLockManager(serviceScope, localPlayback, queueManager!!)
            val stringResolver = StringResolver(this@MusicService)
            playbackManager = PlaybackManager(
                prefs = PreferenceStorage.getInstance(),
                connector             = sessionConnector!!,
                queueManager         = queueManager!!,
                playback             = localPlayback,
                serviceScope            = serviceScope,
                playerLockManager     = playerLockManager,
                recommendedMediaManager = RecommendedMediaManager(
                    MediaSourceUseCase(resourceProvider = stringResolver)
                ),
                audioBookQuotaManager = audioBookQuotaManager,
                userSettingsStore = UserSettingsStore.getInstance(),
                apiService = ApiService.getInstance(),
                favoriteManager = FavoriteManager.getInstance()
            )

            queueManagerCallback.setPlaybackManager(playbackManager!!)
            playbackManager!!.browseTree = contentTree

            // Session commands and media buttons are handled by PlaybackManager's callback, which
            // restoreLastPlayingMedia also calls directly.
            setCallback(playbackManager!!.mediaCallback)
            setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

            val context = applicationContext
            val intent = Intent(context, MainActivity::class.java)
            // Opening the session activity launches MainActivity; FLAG_UPDATE_CURRENT keeps one
            // PendingIntent for this request code and replaces its extras.
            val pi = PendingIntent.getActivity(
                context, 99, intent,
                withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
            )
            setSessionActivity(pi)

            setExtras(sessionExtras)
            // The state is refreshed without message text, then the notification helper is removed
            // and the channel created before anything is posted.
            playbackManager!!.refreshState(null)
            mediaNotificationManager?.removeNotificationHelper()

            mediaNotificationManager?.createNotificationChannel()
        }

        // These periodic jobs are stopped by the matching calls in onDestroy.
        FeedSender.get().schedulePeriodic()
        EvsaToManager.getInstance().startPeriodicSync()
        AudioBookFeedManager.requireInstance().startPeriodicRefresh()

        val getUserInfo = GetUserInfo(UserRepository(AccountHelper.getInstance()))
        // The controller takes the bridge, managers and controls built above, so it can only be
        // created after the apply block.
        androidAutoController = PlaybackSocketController(
            context                     = this,
            player                      = sessionConnector,
            playbackManager             = playbackManager,
            queueManager                = queueManager,
            transportControls           = transportControls,
            logger                      = LoggerHolder.logger,
            userInfoUseCase             = getUserInfo,
            deviceInfoStore             = PreferenceStorage.getInstance().getMediaCache(),
            menuProvider                = MenuCache.getInstance(),
            apiService                  = ApiService.getInstance()
        )
        // Runs last because it reads the session, the shared queue store and PlaybackManager, and
        // sends a custom action through its callback.
        restoreLastPlayingMedia()
        DeviceTimeSource.getInstance().registerReceiver()
    }

    override fun onDestroy() {
        Logger.log(TAG, "onDestroy")

        DeviceTimeSource.getInstance().unregisterReceiver()
        // The job is cancelled first so coroutines in serviceScope stop before playback is
        // stopped, the notification removed and the session released.
        serviceJob.cancel()
        playbackManager!!.handleStopRequest(null)
        mediaNotificationManager!!.stopNotification()
        mediaSession!!.release()
        androidAutoController?.release()
        FeedSender.get().stop()
        EvsaToManager.getInstance().stopPeriodicSync()
        AudioBookFeedManager.requireInstance().stopPeriodicRefresh()
        // These singletons are reached through getInstance and are not recreated with the service,
        // so their state is reset here for the next instance.
        SleepTimerManager.getInstance().cancelSleepTimer()
        PlayerStateFlows.reset()
        MediaAdsProvider.resetConditions()
    }

    /**
     * Returning START_STICKY asks the system to recreate the service after it is killed and call
     * this with a null intent, which the safe call on action ignores.
     */
    override fun onStartCommand(startIntent: Intent?, flags: Int, startId: Int): Int {
        startIntent?.action?.let { action ->
            when {
                "com.sysabex.gncplay.ACTION_LOGIN" == action -> {
                    mediaNotificationManager!!.removeNotificationHelper()
                    notifyChildrenChanged("__ROOT__")
                    // On login, the player state is reset to STATE_NONE and the state is refreshed
                    // without the login text that logout sets.
                    playbackManager!!.player!!.setPlaybackState(PlaybackStateCompat.STATE_NONE)
                    playbackManager!!.refreshState(null)
                }

                "com.sysabex.gncplay.ACTION_LOGOUT" == action -> {
                    // Login and logout both remove the notification helper and make browsers
                    // reload the root; only logout leaves the login prompt in the state, matching
                    // onLoadChildren without tokens.
                    mediaNotificationManager!!.removeNotificationHelper()
                    notifyChildrenChanged("__ROOT__")
                    playbackManager!!.refreshState(getString(R.string.android_auto_login_text))
                }

                "com.sysabex.gncplay.musicservice.action".equals(action, ignoreCase = true) -> {
                    val actionName = startIntent.getSerializableExtra("com.sysabex.gncplay.musicservice.action.name")
                    val serviceAction = actionName as PlaybackAction

                    // Each command first removes the notification helper, then goes either to the
                    // transport controls, which reach the session callback, or straight to
                    // PlaybackManager.
                    when (serviceAction) {
                        PlaybackAction.PLAY_OR_PAUSE -> {
                            mediaNotificationManager!!.removeNotificationHelper()
                            // A prepared player whose session state is playing is paused,
                            // anything else gets play().
                            if (playbackManager!!.player!!.isPrepared &&
                                mediaSession!!.controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                                transportControls!!.pause()
                            } else {
                                transportControls!!.play()
                            }
                        }

                        PlaybackAction.NEXT -> {
                            mediaNotificationManager!!.removeNotificationHelper()
                            transportControls!!.skipToNext()
                        }

                        PlaybackAction.PREVIOUS -> {
                            mediaNotificationManager!!.removeNotificationHelper()
                            transportControls!!.skipToPrevious()
                        }

                        PlaybackAction.PLAY -> {
                            mediaNotificationManager!!.removeNotificationHelper()
                            // PLAY goes to PlaybackManager directly as a play request tagged with
                            // a player action, not through transportControls.play() as in
                            // PLAY_OR_PAUSE.
                            playbackManager!!.handlePlayRequest(
                                PlayRequest.WithPlayerAction(
                                    PlayerAction.PLAY
                                )
                            )
                        }

                        PlaybackAction.PAUSE -> {
                            mediaNotificationManager!!.removeNotificationHelper()
                            playbackManager!!.handlePause()
                        }

                        PlaybackAction.STOP -> {
                            mediaNotificationManager!!.removeNotificationHelper()
                            playbackManager!!.handleStopRequest(null)
                        }

                        else -> {}
                    }
                }
            }
        }

        return Service.START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Logger.log(TAG, "onTaskRemoved")
        // Removing the app's task stops the service, so onDestroy runs and tears down playback and
        // the session.
        stopSelf()
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Rebuilds the queue from the saved lists when the session has no metadata, or uses the live
     * metadata and queue otherwise, then replays the playing id through the
     * action.init.last.playing.media custom action. Example: shuffle on, a saved shuffled list of
     * five items with at least one playable, and a saved id equal to the third item's id: the list
     * is stored as the queue, the index is looked up from it, and the restore runs if the index is
     * not -1.
     */
    fun restoreLastPlayingMedia() {
        var lastMediaItemId: String? = ""
        var currentRadioId: String? = ""
        var radioSongId: String? = ""
        // Any path that leaves this at -1 skips the restore block below; the reset paths never
        // change it.
        var lastIndexOfPlayingMediaIdInQueue: Int = -1

        if (mediaSession!!.controller?.metadata == null ||
            QueueManager.sharedStore.getPlayingQueueOrEmpty() == null) {

            // The saved list that matches the saved shuffle flag is the one restored.
            val playingList = if (PreferenceStorage.getInstance().isShuffleEnabled())
                PreferenceStorage.getInstance().lastShuffledList
            else
                PreferenceStorage.getInstance().lastOriginList

            // A saved list with no playable item is dropped as a whole and nothing is
            // restored. An empty or null list falls through to the else branch.
            if (playingList != null && playingList.isNotEmpty() && !MediaUtils.anyPlayable(
                    playingList
                )
            ) {
                resetQueue()
            } else {
                lastMediaItemId = PreferenceStorage.getInstance().playingMediaId

                // A list with an empty saved playing id is kept in preferences but not loaded into
                // the queue, so the index stays -1.
                if (playingList != null && playingList.size > 0 && !TextUtils.isEmpty(
                        lastMediaItemId
                    )
                ) {
                    // A list whose first item has media type 3 is cleared while the migration flag
                    // is unset; markRadioPlaylistMigrated is also called at the end of every call
                    // of this method.
                    if (playingList[0].mediaType == 3L
                        && !PreferenceStorage.getInstance().isRadioPlaylistMigrated()
                    ) {
                        PreferenceStorage.getInstance().markRadioPlaylistMigrated()
                        resetQueue()
                    } else {
                        lastIndexOfPlayingMediaIdInQueue =
                            QueueUtils.indexOfMediaId(playingList, lastMediaItemId)

                        // Restored items carry FizyMediaSource.UNKNOWN as their source.
                        val queueItems = playingList.toQueueItems(
                            null, FizyMediaSource.UNKNOWN
                        )
                        QueueManager.sharedStore.setQueues(queueItems)
                    }
                }
            }
        } else {
            val metadata = mediaSession!!.controller.metadata
            lastMediaItemId = metadata.description.mediaId

            // For media type 3 the title is taken as the radio id and a missing radioSongId
            // becomes an empty string; the radio extras below are added only when that title is
            // non-empty.
            if (metadata.getLong("extra.media.type") == 3L) {
                currentRadioId = metadata.description.title?.toString()
                val tempId = metadata.getString("session.extra.radio.radioSongId")
                radioSongId = if (tempId == null) "" else tempId
            }

            lastIndexOfPlayingMediaIdInQueue = QueueManager.sharedStore.getPlayingQueueOrEmpty().findIndexByMediaId(lastMediaItemId
            )
        }

        if (lastIndexOfPlayingMediaIdInQueue != -1) {
            val extras = Bundle()
            extras.putString("extra.media.id", lastMediaItemId)
            extras.putBoolean("session.extra.radio.isActive", PreferenceStorage.getInstance().isRadio())

            if (!TextUtils.isEmpty(currentRadioId)) {
                extras.putString("session.extra.radio.id3", currentRadioId)
                extras.putString("session.extra.radio.radioSongId", radioSongId)
                extras.putLong("session.extra.radio.isExplicit", BooleanUtils.booleanToLong(false))
            }

            // The repeat mode is copied from the shared session extras; Bundle.getInt gives 0 when
            // the key was never set.
            extras.putInt(
                "session.extra.repeat.mode",
                sessionExtras!!.getInt("session.extra.repeat.mode")
            )

            // The custom action goes through PlaybackManager's session callback directly rather
            // than through the transport controls.
            playbackManager!!.mediaCallback!!.onCustomAction(
                "action.init.last.playing.media", extras
            )

            // Only when the player reports STATE_NONE are STATE_STOPPED and a fresh state applied.
            if (playbackManager!!.player!!.state == PlaybackStateCompat.STATE_NONE) {
                playbackManager!!.player!!.setPlaybackState(PlaybackStateCompat.STATE_STOPPED)
                playbackManager!!.refreshState(null)
            }

            // Pending ad items that are neither content-resumed nor all completed are passed to
            // preJingleStateChanged.
            if (playbackManager!!.adItems != null && !playbackManager!!.adItems!!.isContentResumeOrAllCompleted()) {
                playbackManager!!.preJingleStateChanged(playbackManager!!.adItems!!)
            }

            // The queue manager receives PlaybackManager's current speed before stopPlayback is
            // called.
            queueManager?.setPlaybackSpeed(playbackManager!!.getPlaybackSpeed())

            playbackManager?.stopPlayback()
        }

        // Runs whether or not anything was restored.
        PreferenceStorage.getInstance().markRadioPlaylistMigrated()
    }
}
