/*
 * Plays songs, videos, radio playlists and other media through one ExoPlayer that is built in the
 * constructor and kept until release. playFrom is the entry point. It records the media id,
 * numeric type and content kind, then picks a path: a downloaded copy, a non-HTTP URI, a radio
 * playlist fetched in a coroutine, a stream URL resolved in a coroutine, or a cached copy. Every
 * path ends in buildMediaSource, with an optional IMA ad wrapper around the source, and then
 * prepare or prepareRadio. Player, analytics and tracker callbacks read the recorded fields, feed
 * the playback, quota and cache trackers, and forward events to the single listener.
 */
package app.audiobook2

import ads.ImaAdCallback
import ads.ImaAdController
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.media3.common.AdViewProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ShuffleOrder
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.sysabex.api.ApiService
import com.sysabex.gncplay.R
import com.sysabex.gncplay.ads.media.ImaAdItems
import com.sysabex.gncplay.domain.NoUrlException
import com.sysabex.gncplay.domain.RadioPlaylistEmpty
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.gncplay.util.FizyUtils
import app.prefs.PreferenceStorage
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.mimicId3
import capability.CapabilityManager
import app.player.PlayableMediaContent
import app.usecase.Result as UseCaseResult
import app.download2.FizyDownloadManager
import com.sysabex.gncplay.manager.IOManager
import app.user.UserSettingsStore as ExplicitSettingsProvider
import player.errors.RetryErrorHandlingPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import ads.playback.MediaPlayerListener as FizyPlayerListener
import app.logging.Logger as FizyLogger
import app.cache3.CacheManager
import okhttp3.CacheControl
import app.repository.PlayUrlRepository
import app.time3.TimeSource as TimeProvider
import tlogger.FileLogger
import app.util.PlayUrlBuilder
import app.media2.RedirectUrlUseCase2
import app.extensions.UriType
import app.extensions.isHttpUri
import app.extensions.resolveUriType
import app.extensions.getPlayerOptions
import app.audiobook2.QueueUtils.isOnlinePlayableMedia
import java.io.IOException

/**
 * ExoPlayer based player for songs, videos, radio playlists and audio books,
 * including pre-roll jingles served through IMA.
 */
@OptIn(markerClass = [UnstableApi::class])
class FizyMediaPlayer(
    name: String,
    private val scope: CoroutineScope,
    private val mContext: Context,
    private val mQueueManager: QueueManager,
    private val mCacheManager: CacheManager,
    private val mFizyLogger: FizyLogger,
    private val audioBookQuotaManager: AudioBookQuotaManager,
    private val timeProvider: TimeProvider,
    private val explicitSettingsProvider: ExplicitSettingsProvider
) : AudioCapabilitiesReceiver.Listener, BandwidthMeter.EventListener, Player.Listener, MediaSourceEventListener,
    PlaybackTimeTracker.Listener, AnalyticsListener, CacheTracker.Listener {

    /**
     * httpDataSourceFactory reuses the OkHttp client of ApiService and sends FORCE_NETWORK, so
     * OkHttp's own HTTP cache never answers these requests. Ad media and the non-cached path in
     * dataSourceFactoryFor both load through it, by way of defaultDataSourceFactory.
     */
    companion object {
        fun httpDataSourceFactory(): HttpDataSource.Factory {
            return OkHttpDataSource.Factory(ApiService.getInstance().okClient)
                .setUserAgent(userAgent())
                .setCacheControl(CacheControl.FORCE_NETWORK)
        }

        /**
         * Formats the platform release and the device model into a fixed template for the
         * User-Agent header.
         */
        fun userAgent(): String {
            return String.format("FizyMediaPlayer %s / Android %s / %s", "", Build.VERSION.RELEASE, Build.MODEL)
        }
    }

    /**
     * The stream URL resolution started by playFromNetwork. playFrom and playFromNetwork cancel
     * it, so a request that has been replaced cannot start playback after the newer one.
     */
    private var mNetworkJob: Job? = null
    /**
     * The playlist fetch started by playRadio. It is cancelled by playFrom, playFromNetwork and
     * playRadio itself before any new work begins.
     */
    private var mRadioJob: Job? = null
    private var mExoPlayer: ExoPlayer? = null
    private var mAudioCapabilities: AudioCapabilities? = null
    private var mAudioCapabilitiesReceiver: AudioCapabilitiesReceiver? = null
    private var mCurrentId3: String? = null
    /**
     * Numeric media type set by playFrom. 3 routes to radio playback and also changes duration, ad
     * event and discontinuity handling; 5 and 6 resolve over the network; 1 and 2 check the cache
     * first.
     */
    private var mMediaType: Long = 0L
    private var mDataSourceFactory: DataSource.Factory? = null
    private var mTrackSelector: DefaultTrackSelector? = null
    private var mBandwidthMeter: DefaultBandwidthMeter? = null
    /**
     * Together with mLastPlaybackState, holds the last pair reported to onPlayerStateChanged, so
     * repeated identical callbacks are dropped.
     */
    private var mLastPlayWhenReady = false
    private var mLastPlaybackState = 0
    /**
     * Added to the player position in getCurrentPosition.
     */
    private var mPositionOffset = 0
    private var mPeriod: Timeline.Period? = null
    private var mPlaybackTimeTracker: PlaybackTimeTracker? = null
    private var mCacheTracker: CacheTracker? = null
    private var mfizyPlayerListener: FizyPlayerListener? = null
    /**
     * The most recently built controller. isAdPlaying and resumeAd look only at this one, even
     * when a radio playlist has built several.
     */
    private var mImaAdController: ImaAdController? = null
    // Every controller built since the last release: a radio playlist has one for each jingled song
    private val mImaAdControllers = ArrayList<ImaAdController>()
    private var mBackgroundMode = false
    /**
     * Receives the same deduplicated state changes as the time and cache trackers.
     */
    private var mQuotaWatcher: AudioBookTicker? = null

    var name: String = name
        private set

    /**
     * Shared with mRadioPlaylistManager, which builds the jingle plan for radio playlists from it.
     */
    private val mJingleScheduler = JingleScheduler(timeProvider, CapabilityManager.instance)
    private var mMediaId = ""
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this player. Media
     * source and bandwidth meter events are delivered on that thread.
     */
    private val mMainHandler = Handler()
    /**
     * A negative value means no override, and getDuration then falls back to the player's own
     * duration.
     */
    private var mDurationOverride = -1
    private var mDownloadTracker: FizyDownloadManager = IOManager.getInstance().fizyDownloadManager
    /**
     * Set by playFrom. It is read by downloadKey and by the choice of seek parameters.
     */
    private var mPlayableMediaContent = PlayableMediaContent.NONE
    private val mGetStreamUrlUseCase = RedirectUrlUseCase2(PlayUrlRepository())
    private val mAudioAttributes: AudioAttributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build()
    private val mWakeLockHelper = WakeLockHelper(mContext)
    private val mRadioPlaylistManager = RadioPlaylistManager(mContext, mJingleScheduler)
    /**
     * Collapses bursts of radio metadata refreshes into one run; see updateRadioMetadata.
     */
    private val mDebouncer = Debouncer(scope)

    // Reuses the shared ad container when one is attached, otherwise creates a fresh one
    private val mReusableAdViewProvider = AdViewProvider {
        ImaAdController.adViewGroupReference()?.get() ?: FrameLayout(mContext)
    }

    /**
     * Always gives a new, detached container. adViewProvider hands it out for radio jingles.
     */
    private val mFreshAdViewProvider = AdViewProvider {
        FrameLayout(mContext)
    }

    val mediaId: String
        get() = mMediaId

    /**
     * The player exists from construction on. Methods that use mExoPlayer!! rely on this.
     */
    init {
        initPlayer()
    }

    /**
     * The condition groups as (player != null && isPlayingAd) || mMediaType != 3. It yields the
     * player duration while an ad plays or for any non-radio type, and -1 for radio content. For
     * example, type 3 with no ad gives -1, and type 1 gives the ExoPlayer duration.
     */
    private fun getPlayerDuration(): Long {
        val player = mExoPlayer
        return if (player != null && player.isPlayingAd || mMediaType != 3L) {
            mExoPlayer!!.duration
        } else {
            -1L
        }
    }

    /**
     * Keeps the id3 text for the current radio song and reports it. The listener must already be
     * set, because of the !!.
     */
    private fun onRadioSongChanged(id3: String, mediaId: String?, isExplicit: Boolean) {
        mCurrentId3 = id3
        mfizyPlayerListener!!.onPlayerMetadata(this, mCurrentId3, mediaId, isExplicit)
    }

    /**
     * Stops the player before reporting, so the listener sees the error after playback has halted.
     */
    private fun onError(exception: Exception) {
        finishPlayback()
        mfizyPlayerListener!!.onPlayerError(this, exception)
    }

    private fun finishPlayback() {
        stopPlayer()
    }

    /**
     * Builds the stream URL from the Wi-Fi and data-saver state, then resolves it in a coroutine.
     * A non-empty result plays on the main thread. An empty result reports NoUrlException, and a
     * Failure reports its own exception. A result of any other kind does nothing.
     */
    private fun playFromNetwork(
        type: Long, uri: Uri, format: MediaType, preJingleUrl: String, mediaId: String,
        playWhenReady: Boolean, position: Long, isTokenized: Boolean
    ) {
        val url = uri.toString()
        val isWifi = FizyUtils.isWifiConnected(mContext)
        val isDataSaving = PreferenceStorage.getInstance().isAccountDataSaverEnabled
        val streamUri = PlayUrlBuilder.buildStreamUrl(
            url, isWifi = isWifi, isDataSaverOn = isDataSaving, isStreamFromBackendForced = true, isNoFreeEffect = isTokenized
        )
        mRadioJob?.cancel()
        mNetworkJob?.cancel()
        mNetworkJob = scope.launch {
            val result = mGetStreamUrlUseCase(streamUri.toString())
            // Gives a cancellation point right after the URL arrives, so a request replaced
            // meanwhile stops here instead of touching the player.
            yield()
            if (result is UseCaseResult.Success<String?>) {
                if (!result.data.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        playFromUri(type, Uri.parse(result.data), format, preJingleUrl, mediaId, playWhenReady, position)
                    }
                } else {
                    mFizyLogger.info("FizyMediaPlayer", "playFrom network errorLog: $streamUri")
                    withContext(Dispatchers.Main) {
                        onError(NoUrlException())
                    }
                }
            } else if (result is UseCaseResult.Failure) {
                mFizyLogger.info("FizyMediaPlayer", "playFrom network error with exception: $streamUri")
                withContext(Dispatchers.Main) {
                    onError(result.exception)
                }
            }
        }
    }

    /**
     * Fetches the playlist's songs, asks for a jingle plan that respects the hide-explicit
     * setting, and builds one source per song. The plain source or its jingle wrapper is
     * concatenated in song order, so a window index equals the index in result.songs. position and
     * isTokenized are not used on this path; the start point comes from plan.startPosition.
     */
    private fun playRadio(
        type: Long, uri: Uri, format: MediaType, preJingleUrl: String, mediaId: String,
        playWhenReady: Boolean, position: Long = 0L, isTokenized: Boolean = false, radioPlaylistId: String
    ) {
        mCurrentId3 = null
        mRadioJob?.cancel()
        mRadioJob = scope.launch {
            val result = mRadioPlaylistManager.fetchSongs(mediaId, radioPlaylistId)
            if (!result.failed && result.songs.isNotEmpty()) {
                val plan = mRadioPlaylistManager.createJinglePlan(
                    mediaId, result.songs, explicitSettingsProvider.isHideExplicitContent()
                )
                val sources = result.songs.mapIndexed { index, song ->
                    val withJingle = if (plan.isJingleEnabled) mRadioPlaylistManager.shouldPlayJingle(index, plan) else false
                    val songUri = PlayUrlBuilder.buildStreamUrl(song.streamingUrl, isNoFreeEffect = true)
                    // The song's id is its item's tag: updateRadioMetadata finds the playing song by it
                    var source = buildMediaSource(type, songUri, format.extension, mediaId, song.id)
                    // The listener is attached to the content source before any ad wrapping, so
                    // content load events reach this class either way.
                    source.addEventListener(mMainHandler, this@FizyMediaPlayer)
                    if (withJingle) {
                        // Passing true selects the fresh ad container for each jingle. A null
                        // result, which comes from an empty preJingleUrl, leaves the song
                        // unwrapped.
                        val adSource = buildAdsMediaSource(source, preJingleUrl, true)
                        if (adSource != null) {
                            source = adSource
                        }
                    }
                    source
                }
                // Atomic, so the playlist is handled as one item for repeating and shuffling. Lazy
                // preparation prepares each child only when it is needed. The empty shuffle order
                // grows as the sources are inserted.
                val playlistSource = ConcatenatingMediaSource(
                    true, true, ShuffleOrder.DefaultShuffleOrder(0), *sources.toTypedArray()
                )
                withContext(Dispatchers.Main) {
                    prepareRadio(uri, playlistSource, playWhenReady, plan.startPosition)
                }
            } else {
                // A failed fetch reports its own error. A successful fetch with no songs reports
                // RadioPlaylistEmpty.
                onError(result.error ?: RadioPlaylistEmpty())
            }
        }
    }

    /**
     * A null uri does nothing. Otherwise it wraps the source in a pre-roll ad when preJingleUrl is
     * non-empty, using the reusable ad container because isJingle is false, and prepares whichever
     * source results.
     */
    private fun playFromUri(
        type: Long, uri: Uri?, format: MediaType, preJingleUrl: String, mediaId: String,
        playWhenReady: Boolean, position: Long = 0L
    ) {
        mCurrentId3 = null
        if (uri != null) {
            val url = uri.toString()
            val parsedUri = Uri.parse(url)
            val source = buildMediaSource(type, parsedUri, format.extension, mediaId)
            source.addEventListener(mMainHandler, this)
            val adSource = buildAdsMediaSource(source, preJingleUrl)
            prepare(Uri.parse(url), adSource ?: source, playWhenReady, position)
        }
    }

    /**
     * playFrom returns right after resetting mCurrentId3 and cancelling both jobs when the URI is
     * null. The only effect here is to drop pending network and radio work; the media fields stay
     * as they were.
     */
    private fun clearSource(uri: Uri?) {
        playFrom(uri, MediaType.MP4, "", "", 0L, false)
    }

    /**
     * Order matters. The source is set and prepared before seeking, and a position of 0 skips the
     * seek. The wake lock is taken only when a URI exists, but updateDuration runs either way.
     */
    private fun prepare(uri: Uri?, source: MediaSource, playWhenReady: Boolean, position: Long) {
        TLoggerManager.log(FileLogger.Level.INFO, "FizyMediaPlayer", "$position <-> we give this url to player = $uri", null, 0)
        if (uri != null) {
            mExoPlayer?.setMediaSource(source)
            mExoPlayer?.prepare()
            if (position != 0L) {
                mExoPlayer?.seekTo(position)
            }
            mExoPlayer?.setPlayWhenReady(playWhenReady)
            setWakeLock(true)
        }
        // Right after prepare the duration is usually C.TIME_UNSET, which is negative, so
        // updateDuration reports nothing until a later call such as the READY transition.
        updateDuration()
    }

    /**
     * The uri is only logged and null-checked; the playlist comes entirely from source.
     */
    private fun prepareRadio(uri: Uri?, source: MediaSource, playWhenReady: Boolean, startPosition: Pair<Int, Int>?) {
        TLoggerManager.log(FileLogger.Level.INFO, "FizyMediaPlayer", "$startPosition we give this url to player = $uri", null, 0)
        if (uri != null) {
            mExoPlayer?.setMediaSource(source)
            mExoPlayer?.prepare()
            if (startPosition != null) {
                // first is the window index and second is in seconds. For example, (2, 45) seeks
                // to the third song at 45000 ms.
                mExoPlayer?.seekTo(startPosition.first, startPosition.second.toLong() * 1000L)
            }
            mExoPlayer?.setPlayWhenReady(playWhenReady)
            // Loops the whole concatenation. A radio playlist therefore does not reach STATE_ENDED
            // on its own.
            mExoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            setWakeLock(true)
        }
        updateDuration()
    }

    /**
     * Forces the lowest bitrate only when data saver is on and Wi-Fi is off. The setting stays on
     * the track selector until the next HLS source is built.
     */
    private fun applyDataSaving() {
        val lowBandwidth = PreferenceStorage.getInstance().isAccountDataSaverEnabled && !FizyUtils.isWifiConnected(mContext)
        mTrackSelector?.buildUponParameters()?.let { builder ->
            builder.setForceLowestBitrate(lowBandwidth)
            mTrackSelector?.setParameters(builder)
        }
    }

    /**
     * The capabilities receiver is registered once. Bandwidth events arrive on mMainHandler. Seek
     * increments of 15 s serve seekForward and seekBack. A 60 s back buffer is kept from the
     * previous keyframe.
     */
    private fun initPlayer() {
        if (mAudioCapabilitiesReceiver == null) {
            mAudioCapabilitiesReceiver = AudioCapabilitiesReceiver(mContext.applicationContext, this)
            mAudioCapabilitiesReceiver!!.register()
        }
        mDataSourceFactory = DefaultDataSource.Factory(
            mContext,
            DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(mContext, mContext.getString(R.string.app_name)))
        )
        mBandwidthMeter = DefaultBandwidthMeter.Builder(mContext).build()
        mBandwidthMeter?.addEventListener(mMainHandler, this)
        mTrackSelector = DefaultTrackSelector(mContext, AdaptiveTrackSelection.Factory())
        mPeriod = Timeline.Period()
        val player = ExoPlayer.Builder(mContext)
            .setTrackSelector(mTrackSelector!!)
            .setBandwidthMeter(mBandwidthMeter!!)
            .setSeekForwardIncrementMs(15000L)
            .setSeekBackIncrementMs(15000L)
            .setLoadControl(DefaultLoadControl.Builder().setBackBuffer(60000, true).build())
            .build()
        mExoPlayer = player
        player?.addListener(this)
        mExoPlayer?.addAnalyticsListener(this)
        // false means the player does not manage audio focus by itself.
        mExoPlayer?.setAudioAttributes(mAudioAttributes, false)
        // Its seconds are the seconds left of the item: the crossfade starts that many before the end
        mPlaybackTimeTracker = PlaybackTimeTracker(mExoPlayer!!, this, secondsLeft = true)
        // This tracker and CacheTracker share the player and receive state through
        // onPlayerStateChanged.
        mQuotaWatcher = AudioBookTicker(mExoPlayer!!, mQueueManager, audioBookQuotaManager)
        mCacheTracker = CacheTracker(mExoPlayer!!, this)
    }

    private fun defaultDataSourceFactory(): DataSource.Factory {
        return DefaultDataSource.Factory(mContext, httpDataSourceFactory())
    }

    /**
     * Reads from the cache only when five conditions all hold: the cache manager is enabled, the
     * player cache preference is on, the id is cached, the id is not excluded, and the current
     * queue item is online-playable media. Otherwise it loads from the network.
     */
    private fun dataSourceFactoryFor(mediaId: String): DataSource.Factory {
        return if (mCacheManager.isEnabled() && PreferenceStorage.getInstance().isCachePlayerEnabled() &&
            mCacheManager.checkCached(mediaId).first && !PlayerPreferences.isCacheExcluded(mediaId) &&
            mQueueManager.getCurrentItem().isOnlinePlayableMedia()
        ) {
            mCacheManager.createDataSourceFactory(mediaId)
        } else {
            defaultDataSourceFactory()
        }
    }

    /**
     * A downloaded item whose download checks pass always wins. Otherwise the content type is
     * inferred from the extension, or from the last path segment when the extension is empty. Type
     * 2 (HLS) gets an HLS source. Type 4 (other) gets a progressive source. Any other type
     * releases the wake lock and throws. tag lands on the MediaItem.
     */
    private fun buildMediaSource(type: Long, uri: Uri, extension: String, mediaId: String, tag: Any? = null): MediaSource {
        val downloadedItem = mDownloadTracker.getDownloadItem(downloadKey(type, mediaId))
        if (downloadedItem != null && isDownloaded(type, mediaId)) {
            return DefaultMediaSourceFactory(mDownloadTracker.getCacheDataSourceFactory()).createMediaSource(downloadedItem)
        }
        val fileName = if (!TextUtils.isEmpty(extension)) {
            "" + extension
        } else {
            uri.lastPathSegment ?: ""
        }
        val contentType = Util.inferContentType(fileName)
        val mediaItem = MediaItem.Builder().setUri(uri).setTag(tag).build()
        if (contentType != 2) {
            if (contentType != 4) {
                setWakeLock(false)
                throw IllegalStateException("build media source Unsupported type: $contentType")
            }
            // MP4 always loads through the bandwidth-metered factory, so cache and download
            // routing are skipped.
            if (extension == MediaType.MP4.extension) {
                return ProgressiveMediaSource.Factory(BandwidthDataSourceFactory(mBandwidthMeter))
                    .createMediaSource(mediaItem)
            }
            // HTTP and download URIs go through the cache-aware factory, and offline URIs are read
            // as files. Any other URI type throws.
            return when (resolveUriType(uri)) {
                UriType.HTTP, UriType.DOWNLOAD -> ProgressiveMediaSource.Factory(dataSourceFactoryFor(mediaId))
                    .createMediaSource(mediaItem)
                UriType.OFFLINE -> ProgressiveMediaSource.Factory(FileDataSourceFactory.instance)
                    .createMediaSource(mediaItem)
                else -> {
                    setWakeLock(false)
                    throw IllegalStateException("build media source Unsupported type: $contentType")
                }
            }
        }
        // Runs only on the HLS path, just before the source is built, so the adaptive track
        // selector applies the current data-saver setting.
        applyDataSaving()
        val source = HlsMediaSource.Factory(dataSourceFactoryFor(mediaId))
            .setLoadErrorHandlingPolicy(RetryErrorHandlingPolicy())
            .createMediaSource(mediaItem)
        return source
    }

    /**
     * Clears playWhenReady before stop and then releases the wake lock. The media source itself is
     * not cleared.
     */
    private fun stopPlayer() {
        mExoPlayer?.setPlayWhenReady(false)
        mExoPlayer?.stop()
        setWakeLock(false)
    }

    private fun cacheCurrentItem() {
        val item = mQueueManager.getCurrentItem()
        if (item != null) {
            mCacheManager.onQueueItemChanged(item)
        }
    }

    /**
     * Skips while the duration is unknown (C.TIME_UNSET is negative). It reports through
     * onPlayerSeek the value from getPlayerDuration, which is -1 for radio content with no ad.
     */
    private fun updateDuration() {
        if (mExoPlayer!!.duration > 0L) {
            mfizyPlayerListener!!.onPlayerSeek(this, getPlayerDuration())
        }
    }

    /**
     * Without player options nothing is prefetched. Otherwise it prefetches up to
     * cacheNextSongCount upcoming queue items and hands each to the cache manager.
     */
    private fun cacheUpcomingItems() {
        val options = getPlayerOptions() ?: return
        val count = options.cacheNextSongCount
        for (item in mQueueManager.getUpcomingItems(count)) {
            mQueueManager.prefetchNextItem(item) { mCacheManager.onQueueItemChanged(it) }
        }
    }

    /**
     * Returns true only when the tracker holds the key and offline playback is available; the type
     * makes no difference to the result.
     */
    private fun isDownloaded(type: Long, key: String): Boolean {
        if (mDownloadTracker.isDownloaded(key)) {
            if (type == 6L) {
                if (CapabilityManager.instance.isOfflineAvailable()) {
                    return true
                }
            } else if (CapabilityManager.instance.isOfflineAvailable()) {
                return true
            }
        }
        return false
    }

    /**
     * Returns null for an empty preJingleUrl. Otherwise it builds an IMA controller and binds its
     * ads loader to the player, as AdsMediaSource needs before preparation. It then wraps the
     * content with the ad tag URL as the ads id source. The controller becomes mImaAdController
     * and joins the list that releaseAds clears.
     */
    private fun buildAdsMediaSource(source: MediaSource, preJingleUrl: String, isJingle: Boolean = false): MediaSource? {
        val adsSource: AdsMediaSource?
        if (!TextUtils.isEmpty(preJingleUrl)) {
            TLoggerManager.log(FileLogger.Level.INFO, "FizyMediaPlayer", "prejingle url: $preJingleUrl", null, 0)
            val controller = ImaAdController(mContext, object : ImaAdCallback {
                override fun onAdUpdated() {
                    updateDuration()
                }

                override fun onAdEvent(imaAdItems: ImaAdItems) {
                    // For radio, load and pause events are swallowed. Completion and
                    // content-resume events are forwarded and also refresh the song metadata,
                    // since content plays again. Every event for any other type is forwarded.
                    if (mMediaType == 3L) {
                        when (imaAdItems.getAdEventType()) {
                            AdEvent.AdEventType.LOADED,
                            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
                            AdEvent.AdEventType.PAUSED -> {
                            }
                            AdEvent.AdEventType.ALL_ADS_COMPLETED,
                            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                                mfizyPlayerListener?.onPlayerAdItems(this@FizyMediaPlayer, imaAdItems)
                                updateRadioMetadata()
                            }
                            else -> mfizyPlayerListener?.onPlayerAdItems(this@FizyMediaPlayer, imaAdItems)
                        }
                    } else {
                        mfizyPlayerListener?.onPlayerAdItems(this@FizyMediaPlayer, imaAdItems)
                    }
                }
            }, isJingle)
            val adsLoader = controller.getAdsLoader()
            adsLoader.setPlayer(mExoPlayer)
            adsSource = AdsMediaSource(
                source, DataSpec(Uri.parse(preJingleUrl)), 0,
                DefaultMediaSourceFactory(defaultDataSourceFactory()), adsLoader, adViewProvider(isJingle)
            )
            mImaAdController = controller
            mImaAdControllers.add(controller)
        } else {
            adsSource = null
        }
        return adsSource
    }

    /**
     * Reads the tag of the current item, which is the song id for radio, and looks up that song.
     * mMediaType is checked again inside the debounced block because it may change before the
     * block runs. An unknown tag gives an empty id3, a null id and not explicit.
     */
    private fun updateRadioMetadata() {
        mDebouncer.debounce {
            if (mMediaType == 3L) {
                val tag = mExoPlayer?.currentMediaItem?.localConfiguration?.tag
                val media = mRadioPlaylistManager.findMedia(mMediaId, (tag ?: "").toString())
                val id3 = media?.mimicId3()
                onRadioSongChanged(id3 ?: "", media?.id, media?.isExplicit ?: false)
            }
        }
    }

    /**
     * Jingles get a detached container each; pre-rolls reuse the shared container when one is
     * attached.
     */
    private fun adViewProvider(isJingle: Boolean): AdViewProvider {
        if (isJingle) {
            return mFreshAdViewProvider
        }
        return mReusableAdViewProvider
    }

    /**
     * For example, type 5, VIDEO content and id "abc" give "abc_video"; any other combination
     * keeps the id. playFrom sets mPlayableMediaContent before calling this.
     */
    private fun downloadKey(type: Long, mediaId: String): String {
        return if (type == 5L && mPlayableMediaContent == PlayableMediaContent.VIDEO) mediaId + "_video" else mediaId
    }

    fun getPlaybackSpeed(): Float {
        return mExoPlayer?.playbackParameters?.speed ?: 1.0f
    }

    /**
     * True only for the current media id in STATE_READY, which holds while paused as well.
     */
    fun isPlayingMedia(mediaId: String): Boolean {
        return mMediaId == mediaId && mExoPlayer!!.playbackState == Player.STATE_READY
    }

    fun isAdPlaying(): Boolean {
        return mImaAdController?.isAdPlaying() == true
    }

    fun isPlaying(): Boolean {
        return mExoPlayer?.isPlaying == true
    }

    fun isReady(): Boolean {
        return mExoPlayer!!.playbackState == Player.STATE_READY
    }

    fun pause() {
        mExoPlayer?.setPlayWhenReady(false)
        setWakeLock(false)
    }

    /**
     * Releases every ad controller, stops the player, and then cancels pending network and radio
     * jobs through clearSource.
     */
    fun stop() {
        releaseAds()
        stopPlayer()
        clearSource(null)
    }

    fun seekForward() {
        mExoPlayer?.seekForward()
    }

    /**
     * A position in milliseconds within the current item.
     */
    fun seekTo(position: Int) {
        mExoPlayer?.seekTo(position.toLong())
    }

    /**
     * Acts only when the mode changes. Turning it on disables renderer 0. Turning it off leaves
     * that renderer disabled until setSurface receives a non-null surface.
     */
    fun setBackgroundMode(enabled: Boolean) {
        if (mBackgroundMode != enabled) {
            mBackgroundMode = enabled
            if (mExoPlayer != null && enabled) {
                mTrackSelector?.buildUponParameters()?.let { builder ->
                    builder.setRendererDisabled(0, true)
                    mTrackSelector?.setParameters(builder)
                }
            }
        }
    }

    /**
     * Resets the id3 and cancels both jobs before anything else, so a null uri only stops pending
     * work. The media fields are set before the download check, because downloadKey reads
     * mPlayableMediaContent. Downloaded and non-HTTP URIs play at once and keep the previous seek
     * parameters. HTTP media is routed by type: other type values start nothing, and types 1 and 2
     * always start at 0.
     */
    fun playFrom(
        uri: Uri?,
        defaultMediaType: MediaType,
        preJingleUrl: String,
        mediaId: String,
        mediaType: Long,
        playWhenReady: Boolean,
        position: Long = 0L,
        isTokenized: Boolean = false,
        playableMediaContent: PlayableMediaContent = PlayableMediaContent.NONE,
        radioPlaylistId: String = ""
    ) {
        mCurrentId3 = null
        mNetworkJob?.cancel()
        mRadioJob?.cancel()
        if (uri == null) {
            return
        }
        mMediaId = mediaId
        mMediaType = mediaType
        mPlayableMediaContent = playableMediaContent
        if (isDownloaded(mediaType, downloadKey(mediaType, mediaId))) {
            mFizyLogger.info("FizyMediaPlayer", "playFrom offline download: $mediaId - $uri")
            playFromUri(mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady, position)
            return
        }
        if (!isHttpUri(uri)) {
            mFizyLogger.info("FizyMediaPlayer", "playFrom local: $uri")
            playFromUri(mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady, position)
            return
        }
        // Video seeks to the nearest sync frame, while everything else seeks to the exact
        // position.
        if (playableMediaContent == PlayableMediaContent.VIDEO) {
            mExoPlayer?.setSeekParameters(SeekParameters.CLOSEST_SYNC)
        } else {
            mExoPlayer?.setSeekParameters(SeekParameters.EXACT)
        }
        if (mediaType == 3L) {
            playRadio(
                mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady,
                radioPlaylistId = radioPlaylistId
            )
        } else if (mediaType == 5L) {
            playFromNetwork(mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady, position, isTokenized)
        } else if (mediaType == 6L) {
            playFromNetwork(mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady, position, isTokenized)
        } else if (mediaType == 2L || mediaType == 1L) {
            mFizyLogger.info(
                "FizyMediaPlayer",
                "cacheIsActive: " + PreferenceStorage.getInstance().isCachePlayerEnabled() + " cacheManagerActive: " + mCacheManager.isEnabled()
            )
            val (isCached, cachedUrl) = mCacheManager.checkCached(mediaId)
            if (isCached) {
                mFizyLogger.info("FizyMediaPlayer", "playFrom cache: $cachedUrl")
                playFromUri(mediaType, Uri.parse(cachedUrl), defaultMediaType, preJingleUrl, mediaId, playWhenReady)
            } else {
                playFromNetwork(mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady, 0L, isTokenized)
            }
        }
    }

    /**
     * Must be set before playback starts, because several callbacks dereference it with !!.
     */
    fun setPlayerListener(playerListener: FizyPlayerListener?) {
        mfizyPlayerListener = playerListener
    }

    /**
     * A non-null surface also re-enables renderer 0, undoing setBackgroundMode(true).
     */
    fun setSurface(surface: Surface?) {
        if (surface != null) {
            mExoPlayer?.setVideoSurface(surface)
            val trackSelector = mTrackSelector
            if (trackSelector != null) {
                trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(0, false))
            }
        } else {
            mExoPlayer?.clearVideoSurface()
        }
    }

    /**
     * Always returns true.
     */
    fun setVolume(volume: Float): Boolean {
        mExoPlayer?.volume = volume
        return true
    }

    fun resumeAd() {
        mImaAdController?.resume()
    }

    // Jumps to the next non-explicit song of the radio playlist, or stops when none is left
    fun skipExplicitSongs() {
        // Searches forward with wrap-around and never picks the current song. For example, with
        // size 5 and current index 3, it checks 4, 0, 1 and 2, and then seeks to the first
        // non-explicit one at its default position. A playlist of 0 or 1 songs, or all others
        // explicit, stops the player.
        val currentIndex = mExoPlayer?.currentMediaItemIndex ?: -1
        if (currentIndex != -1) {
            val songs = mRadioPlaylistManager.getSongs(mMediaId)
            val size = songs.size
            val nextIndex = (1 until size).asSequence()
                .map { (currentIndex + it) % size }
                .firstOrNull { !songs[it].isExplicit } ?: -1
            if (nextIndex != -1) {
                mExoPlayer?.seekTo(nextIndex, C.TIME_UNSET)
                return
            }
            mExoPlayer?.stop()
            return
        }
    }

    fun play() {
        mExoPlayer?.setPlayWhenReady(true)
        setWakeLock(true)
    }

    fun setWakeLock(awake: Boolean) {
        mWakeLockHelper.setAwake(awake)
    }

    fun setPlaybackSpeed(speed: Float) {
        mExoPlayer?.playbackParameters = PlaybackParameters(speed)
    }

    fun releaseAds() {
        mImaAdControllers.forEach { it.release() }
        mImaAdControllers.clear()
    }

    fun seekBack() {
        mExoPlayer?.seekBack()
    }

    /**
     * Stops playback, releases the ExoPlayer and unregisters the capabilities receiver. initPlayer
     * runs only from init, so this instance cannot play again afterward.
     */
    fun release() {
        stopPlayer()
        mExoPlayer?.release()
        mAudioCapabilitiesReceiver?.unregister()
        mAudioCapabilitiesReceiver = null
    }

    fun getCurrentPosition(): Long {
        return mPositionOffset.toLong() + mExoPlayer!!.currentPosition
    }

    /**
     * A non-negative override wins. Otherwise it returns the raw player duration, which may be
     * C.TIME_UNSET and, unlike getPlayerDuration, gets no radio special case.
     */
    fun getDuration(): Long {
        val durationOverride = mDurationOverride
        return if (durationOverride >= 0) {
            durationOverride.toLong()
        } else {
            mExoPlayer!!.duration
        }
    }

    fun isLoading(): Boolean {
        return mExoPlayer?.isLoading == true
    }

    fun getPlayableMediaContent(): PlayableMediaContent {
        return mPlayableMediaContent
    }

    /**
     * Handles radio only. On an automatic transition (reason 0), an explicit next song skips ahead
     * when explicit content is hidden; otherwise the metadata refreshes. Seeks (1) and skips (3)
     * refresh the metadata, and every other reason is ignored.
     */
    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (mMediaType != 3L) {
            return
        }
        if (reason != 0) {
            if (reason == 1 || reason == 3) {
                updateRadioMetadata()
            }
        } else if (explicitSettingsProvider.isHideExplicitContent() && mRadioPlaylistManager.getSongs(mMediaId).getOrNull(newPosition.mediaItemIndex)?.isExplicit == true) {
            skipExplicitSongs()
        } else {
            updateRadioMetadata()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        Log.d(
            "FizyMediaPlayer",
            "$name onPlayerStateChanged() called with: playWhenReady = [$playWhenReady], playbackState = [$playbackState]"
        )
        if (mLastPlayWhenReady != playWhenReady || mLastPlaybackState != playbackState) {
            mLastPlaybackState = playbackState
            mLastPlayWhenReady = playWhenReady
            mPlaybackTimeTracker?.onPlayerStateChanged(playWhenReady, playbackState)
            mQuotaWatcher?.onPlaybackStateChanged(playWhenReady, playbackState)
            mCacheTracker?.onPlayerStateChanged(playWhenReady, playbackState)
            mfizyPlayerListener?.onPlayerStateChanged(this, playWhenReady, playbackState)
            if (playbackState == Player.STATE_ENDED && playWhenReady) {
                finishPlayback()
                mfizyPlayerListener?.onPlayerStarted(this)
            }
            if (playbackState == Player.STATE_READY && playWhenReady) {
                mfizyPlayerListener?.onPlayerCompleted(this)
                updateDuration()
                mfizyPlayerListener?.onPlayerReady(this)
            }
        }
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Cancelled loads are not logged, but the wake lock is released for every load error.
        if (!wasCanceled) {
            TLoggerManager.log(FileLogger.Level.ERROR, "FizyMediaPlayer", "ExtractorMediaSource error-->", error, 0)
        }
        setWakeLock(false)
    }

    /**
     * Ratio is width times pixel aspect ratio over height. For example, 1920x1080 with square
     * pixels gives about 1.78, and a height of 0 gives 1.0. The ratio goes to
     * onPlayerVolumeChanged.
     */
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        val height = videoSize.height
        val ratio = if (height == 0) 1.0f else videoSize.width * videoSize.pixelWidthHeightRatio / height
        mfizyPlayerListener?.onPlayerVolumeChanged(this, ratio)
    }

    /**
     * Keeps the audio effect controller on the session id the player currently uses.
     */
    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
        AudioEffectController.getInstance().updateAudioSession(audioSessionId)
    }

    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        Log.d(
            "FizyMediaPlayer",
            "onPlayerError() called with: error = [" + Log.getStackTraceString(error) + "] playing mediaId= " + mMediaId
        )
        setWakeLock(false)
        // Stops the player and passes the PlaybackException to the listener.
        onError(error)
    }

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
    }

    /**
     * Only stores the new capabilities.
     */
    override fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities) {
        if (audioCapabilities != mAudioCapabilities) {
            mAudioCapabilities = audioCapabilities
        }
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
    }

    /**
     * At second 30, onPlayerPaused fires even during ads and radio. After that, ads and radio stop
     * here. At the listen threshold (unless 0), onPlayerBufferingChanged fires, and 15 seconds
     * later onPlayerStopped fires. For example, threshold 20 fires at 20 and 35; the default -1
     * never fires the first and fires the second at 14.
     */
    override fun onSecondElapsed(second: Int) {
        if (second == 30) {
            mfizyPlayerListener?.onPlayerPaused(this)
        }
        if (isAdPlaying()) {
            return
        }
        if (mMediaType == 3L) {
            return
        }
        var threshold = PlayerPreferences.getListenThreshold(-1)
        if (second == threshold && threshold != 0) {
            mfizyPlayerListener!!.onPlayerBufferingChanged(this, second)
        }
        threshold += 15
        if (second == threshold) {
            mfizyPlayerListener?.onPlayerStopped(this)
        }
    }

    /**
     * Reason 0 (none) is passed as the playing flag along with the last playback state. Reason 1
     * (transient audio focus loss) is also sent through onPlayerProgress.
     */
    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        val notSuppressed = playbackSuppressionReason == 0
        if (playbackSuppressionReason == 1) {
            mfizyPlayerListener!!.onPlayerProgress(this, playbackSuppressionReason)
        }
        mfizyPlayerListener?.onPlayerStateChanged(this, notSuppressed, mLastPlaybackState)
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        retryCount: Int
    ) {
    }

    /**
     * Passes the position and duration straight to the listener.
     */
    override fun onProgress(position: Long, duration: Long) {
        mfizyPlayerListener?.onPlayerPositionChanged(this, position, duration)
    }

    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {}

    /**
     * Prefetches upcoming items at checkpoint 15 and caches the current item at checkpoint 30.
     * Other checkpoints do nothing.
     */
    override fun onCacheCheckpoint(second: Int) {
        if (second == 15) {
            cacheUpcomingItems()
        }
        if (second == 30) {
            cacheCurrentItem()
        }
    }
}
