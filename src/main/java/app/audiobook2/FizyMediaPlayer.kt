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
import com.sysabex.gncplay.util.NetworkUtil
import com.sysabex.model.api.manager.TLoggerManager
import com.sysabex.model.mimicId3
import config.RemoteConfig
import app.player.PlayableMediaContent
import core.UseCaseResult
import di.AppGraph
import app.download2.DownloadTracker
import explicit.ExplicitSettingsProvider
import helper.DebugLog
import app.playback.MediaType
import helper.WakeLockHelper
import hls.HlsSourceExtension
import jingle.JingleScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import listener.FizyPlayerListener
import log.FizyLogger
import app.cache3.CacheManager
import media.CacheTracker
import media.PlaybackTimeTracker
import okhttp3.CacheControl
import radioplaylist.RadioPlaylistManager
import repository.StreamUrlRepository
import throttle.Debouncer
import com.sytavio.shazamkit.internal.TimeProvider
import tlog.TLog
import url.StreamUrlBuilder
import user.UserSettings
import usecase.GetStreamUrlUseCase
import utils.PlayerPreferences
import utils.RemoteSettings
import app.extensions.UriType
import utils.UriTypeResolver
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

    companion object {
        fun httpDataSourceFactory(): HttpDataSource.Factory {
            return OkHttpDataSource.Factory(ApiService.getInstance().okClient)
                .setUserAgent(userAgent())
                .setCacheControl(CacheControl.FORCE_NETWORK)
        }

        fun userAgent(): String {
            return String.format("FizyMediaPlayer %s / Android %s / %s", "", Build.VERSION.RELEASE, Build.MODEL)
        }
    }

    private var mNetworkJob: Job? = null
    private var mRadioJob: Job? = null
    private var mExoPlayer: ExoPlayer? = null
    private var mAudioCapabilities: AudioCapabilities? = null
    private var mAudioCapabilitiesReceiver: AudioCapabilitiesReceiver? = null
    private var mCurrentId3: String? = null
    private var mMediaType: Long = 0L
    private var mDataSourceFactory: DataSource.Factory? = null
    private var mTrackSelector: DefaultTrackSelector? = null
    private var mBandwidthMeter: DefaultBandwidthMeter? = null
    private var mLastPlayWhenReady = false
    private var mLastPlaybackState = 0
    private var mPositionOffset = 0
    private var mPeriod: Timeline.b_2? = null
    private var mPlaybackTimeTracker: PlaybackTimeTracker? = null
    private var mCacheTracker: CacheTracker? = null
    private var mfizyPlayerListener: FizyPlayerListener? = null
    private var mImaAdController: ImaAdController? = null
    private var mBackgroundMode = false
    private var mQuotaWatcher: AudioBookQuotaWatcher? = null

    var name: String = name
        private set

    private val mJingleScheduler = JingleScheduler(timeProvider, RemoteConfig.getInstance())
    private var mMediaId = ""
    private val mMainHandler = Handler()
    private var mDurationOverride = -1
    private var mDownloadTracker: DownloadTracker = AppGraph.getInstance().downloadTracker
    private var mPlayableMediaContent = PlayableMediaContent.NONE
    private val mGetStreamUrlUseCase = GetStreamUrlUseCase(StreamUrlRepository())
    private val mAudioAttributes: AudioAttributes = AudioAttributes.Builder().c(1).b(2).build()
    private val mWakeLockHelper = WakeLockHelper(mContext)
    private val mRadioPlaylistManager = RadioPlaylistManager(mContext, mJingleScheduler)
    private val mDebouncer = Debouncer(scope)

    // Reuses the shared ad container when one is attached, otherwise creates a fresh one
    private val mReusableAdViewProvider = AdViewProvider {
        ImaAdController.adViewGroupReference()?.get() ?: FrameLayout(mContext)
    }

    private val mFreshAdViewProvider = AdViewProvider {
        FrameLayout(mContext)
    }

    val mediaId: String
        get() = mMediaId

    init {
        initPlayer()
    }

    private fun getPlayerDuration(): Long {
        val player = mExoPlayer
        return if (player != null && player.f() || mMediaType != 3L) {
            mExoPlayer!!.duration
        } else {
            -1L
        }
    }

    private fun onRadioSongChanged(id3: String, mediaId: String?, isExplicit: Boolean) {
        mCurrentId3 = id3
        mfizyPlayerListener!!.onRadioMetadataChanged(this, mCurrentId3, mediaId, isExplicit)
    }

    private fun onError(exception: Exception) {
        finishPlayback()
        mfizyPlayerListener!!.onError(this, exception)
    }

    private fun finishPlayback() {
        stopPlayer()
    }

    private fun playFromNetwork(
        type: Long, uri: Uri, format: MediaType, preJingleUrl: String, mediaId: String,
        playWhenReady: Boolean, position: Long, isTokenized: Boolean
    ) {
        val url = uri.toString()
        val isWifi = NetworkUtil.isWifiConnected(mContext)
        val isDataSaving = UserSettings.getInstance().isDataSavingEnabled()
        val streamUri = StreamUrlBuilder.build(
            url, isWifi = isWifi, isDataSaving = isDataSaving, isPlayback = true, isTokenized = isTokenized
        )
        mRadioJob?.cancel()
        mNetworkJob?.cancel()
        mNetworkJob = scope.launch {
            val result = mGetStreamUrlUseCase.execute(GetStreamUrlUseCase.Params(streamUri.toString()))
            yield()
            if (result is UseCaseResult.Success) {
                if (result.data.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        playFromUri(type, Uri.parse(result.data), format, preJingleUrl, mediaId, playWhenReady, position)
                    }
                } else {
                    mFizyLogger.info("FizyMediaPlayer", "playFrom network errorLog: $streamUri")
                    withContext(Dispatchers.Main) {
                        onError(NoUrlException())
                    }
                }
            } else if (result is UseCaseResult.Error) {
                mFizyLogger.info("FizyMediaPlayer", "playFrom network error with exception: $streamUri")
                withContext(Dispatchers.Main) {
                    onError(result.exception)
                }
            }
        }
    }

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
                    mediaId, result.songs, explicitSettingsProvider.isExplicitFilterEnabled()
                )
                val sources = result.songs.mapIndexed { index, song ->
                    val withJingle = if (plan.isJingleEnabled) mRadioPlaylistManager.shouldPlayJingle(index, plan) else false
                    val songUri = StreamUrlBuilder.build(song.streamingUrl, isTokenized = true)
                    var source = buildMediaSource(type, songUri, format.extension, mediaId)
                    source.addEventListener(mMainHandler, this@FizyMediaPlayer)
                    if (withJingle) {
                        val adSource = buildAdsMediaSource(source, preJingleUrl, true)
                        if (adSource != null) {
                            source = adSource
                        }
                    }
                    source
                }
                val playlistSource = ConcatenatingMediaSource(
                    true, true, ShuffleOrder.DefaultShuffleOrder(0), *sources.toTypedArray()
                )
                withContext(Dispatchers.Main) {
                    prepareRadio(uri, playlistSource, playWhenReady, plan.startPosition)
                }
            } else {
                onError(result.error ?: RadioPlaylistEmpty())
            }
        }
    }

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

    private fun clearSource(uri: Uri?) {
        playFrom(uri, MediaType.MP4, "", "", 0L, false)
    }

    private fun prepare(uri: Uri?, source: MediaSource, playWhenReady: Boolean, position: Long) {
        TLoggerManager.log(TLog.Level.INFO, "FizyMediaPlayer", "$position <-> we give this url to player = $uri", null, 0)
        if (uri != null) {
            mExoPlayer?.c0(source)
            mExoPlayer?.prepare()
            if (position != 0L) {
                mExoPlayer?.seekTo(position)
            }
            mExoPlayer?.setPlayWhenReady(playWhenReady)
            setWakeLock(true)
        }
        updateDuration()
    }

    private fun prepareRadio(uri: Uri?, source: MediaSource, playWhenReady: Boolean, startPosition: Pair<Int, Int>?) {
        TLoggerManager.log(TLog.Level.INFO, "FizyMediaPlayer", "$startPosition we give this url to player = $uri", null, 0)
        if (uri != null) {
            mExoPlayer?.c0(source)
            mExoPlayer?.prepare()
            if (startPosition != null) {
                mExoPlayer?.seekTo(startPosition.first, startPosition.second.toLong() * 1000L)
            }
            mExoPlayer?.setPlayWhenReady(playWhenReady)
            mExoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
            setWakeLock(true)
        }
        updateDuration()
    }

    private fun applyDataSaving() {
        val lowBandwidth = UserSettings.getInstance().isDataSavingEnabled() && !NetworkUtil.isWifiConnected(mContext)
        mTrackSelector?.buildUponParameters()?.let { builder ->
            builder.n0(lowBandwidth)
            mTrackSelector?.setParameters(builder)
        }
    }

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
        mPeriod = Timeline.b_2()
        val player = ExoPlayer.Builder(mContext)
            .setTrackSelector(mTrackSelector!!)
            .setBandwidthMeter(mBandwidthMeter!!)
            .s(15000L)
            .r(15000L)
            .setLoadControl(DefaultLoadControl.Builder().setBackBuffer(60000, true).build())
            .build()
        mExoPlayer = player
        player?.P(this)
        mExoPlayer?.R(this)
        mExoPlayer?.setAudioAttributes(mAudioAttributes, false)
        mPlaybackTimeTracker = PlaybackTimeTracker(mExoPlayer!!, this)
        mQuotaWatcher = AudioBookQuotaWatcher(mExoPlayer!!, mQueueManager, audioBookQuotaManager)
        mCacheTracker = CacheTracker(mExoPlayer!!, this)
    }

    private fun defaultDataSourceFactory(): DataSource.Factory {
        return DefaultDataSource.Factory(mContext, httpDataSourceFactory())
    }

    private fun dataSourceFactoryFor(mediaId: String): DataSource.Factory {
        return if (mCacheManager.isActive() && PlayerPreferences.isCacheActive() &&
            mCacheManager.getCachedUrl(mediaId).first && !PlayerPreferences.isCacheExcluded(mediaId) &&
            QueueItemChecks.isCacheable(mQueueManager.currentItem)
        ) {
            mCacheManager.createDataSourceFactory(mediaId)
        } else {
            defaultDataSourceFactory()
        }
    }

    private fun buildMediaSource(type: Long, uri: Uri, extension: String, mediaId: String): MediaSource {
        val downloadedItem = mDownloadTracker.getDownloadedMediaItem(downloadKey(type, mediaId))
        if (downloadedItem != null && isDownloaded(type, mediaId)) {
            return DefaultMediaSourceFactory(mDownloadTracker.getDataSourceFactory()).createMediaSource(downloadedItem)
        }
        val fileName = if (!TextUtils.isEmpty(extension)) {
            "" + extension
        } else {
            uri.lastPathSegment ?: ""
        }
        val contentType = Util.A0(fileName)
        if (contentType != 2) {
            if (contentType != 4) {
                setWakeLock(false)
                throw IllegalStateException("build media source Unsupported type: $contentType")
            }
            if (extension == MediaType.MP4.extension) {
                return ProgressiveMediaSource.Factory(BandwidthDataSourceFactory(mBandwidthMeter))
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            return when (UriTypeResolver.resolve(uri)) {
                UriType.HTTP, UriType.DOWNLOAD -> ProgressiveMediaSource.Factory(dataSourceFactoryFor(mediaId))
                    .createMediaSource(MediaItem.fromUri(uri))
                UriType.OFFLINE -> ProgressiveMediaSource.Factory(OfflineDataSource.factory())
                    .createMediaSource(MediaItem.fromUri(uri))
                else -> {
                    setWakeLock(false)
                    throw IllegalStateException("build media source Unsupported type: $contentType")
                }
            }
        }
        applyDataSaving()
        val source = HlsMediaSource.Factory(dataSourceFactoryFor(mediaId))
            .g(HlsSourceExtension())
            .createMediaSource(MediaItem.fromUri(uri))
        return source
    }

    private fun stopPlayer() {
        mExoPlayer?.setPlayWhenReady(false)
        mExoPlayer?.stop()
        setWakeLock(false)
    }

    private fun cacheCurrentItem() {
        val item = mQueueManager.currentItem
        if (item != null) {
            mCacheManager.cache(item)
        }
    }

    private fun updateDuration() {
        if (mExoPlayer!!.duration > 0L) {
            mfizyPlayerListener!!.onDurationChanged(this, getPlayerDuration())
        }
    }

    private fun cacheUpcomingItems() {
        val options = RemoteSettings.getPlayerOptions() ?: return
        val count = options.preCacheCount
        for (item in mQueueManager.getNextItems(count)) {
            mQueueManager.loadItem(item) { mCacheManager.cache(it) }
        }
    }

    private fun isDownloaded(type: Long, key: String): Boolean {
        if (mDownloadTracker.isDownloaded(key)) {
            if (type == 6L) {
                if (RemoteConfig.getInstance().isOfflineAudioBookEnabled()) {
                    return true
                }
            } else if (RemoteConfig.getInstance().isOfflineEnabled()) {
                return true
            }
        }
        return false
    }

    private fun buildAdsMediaSource(source: MediaSource, preJingleUrl: String, isJingle: Boolean = false): MediaSource? {
        val adsSource: AdsMediaSource?
        if (!TextUtils.isEmpty(preJingleUrl)) {
            TLoggerManager.getInstance().i(TLog.Level.INFO, "FizyMediaPlayer", "prejingle url: $preJingleUrl", null, 0)
            val controller = ImaAdController(mContext, object : ImaAdCallback {
                override fun onAdUpdated() {
                    updateDuration()
                }

                override fun onAdEvent(imaAdItems: ImaAdItems) {
                    if (mMediaType == 3L) {
                        when (imaAdItems.eventType) {
                            AdEvent.AdEventType.LOADED,
                            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED,
                            AdEvent.AdEventType.PAUSED -> {
                            }
                            AdEvent.AdEventType.ALL_ADS_COMPLETED,
                            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                                mfizyPlayerListener?.onAdEvent(this@FizyMediaPlayer, imaAdItems)
                                updateRadioMetadata()
                            }
                            else -> mfizyPlayerListener?.onAdEvent(this@FizyMediaPlayer, imaAdItems)
                        }
                    } else {
                        mfizyPlayerListener?.onAdEvent(this@FizyMediaPlayer, imaAdItems)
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
        } else {
            adsSource = null
        }
        return adsSource
    }

    private fun updateRadioMetadata() {
        mDebouncer.debounce {
            if (mMediaType == 3L) {
                val tag = mExoPlayer?.currentMediaItem?.localConfiguration?.a
                val media = mRadioPlaylistManager.findMedia(mMediaId, (tag ?: "").toString())
                val id3 = media?.mimicId3()
                onRadioSongChanged(id3 ?: "", media?.id, media?.isExplicit ?: false)
            }
        }
    }

    private fun adViewProvider(isJingle: Boolean): AdViewProvider {
        if (isJingle) {
            return mFreshAdViewProvider
        }
        return mReusableAdViewProvider
    }

    private fun downloadKey(type: Long, mediaId: String): String {
        return if (type == 5L && mPlayableMediaContent == PlayableMediaContent.VIDEO) mediaId + "_video" else mediaId
    }

    fun getPlaybackSpeed(): Float {
        return mExoPlayer?.playbackParameters?.speed ?: 1.0f
    }

    fun isPlayingMedia(mediaId: String): Boolean {
        return mMediaId == mediaId && mExoPlayer!!.playbackState == Player.STATE_READY
    }

    fun isAdPlaying(): Boolean {
        return mImaAdController?.isAdPlaying() == true
    }

    fun isPlaying(): Boolean {
        return mExoPlayer?.e() == true
    }

    fun isReady(): Boolean {
        return mExoPlayer!!.playbackState == Player.STATE_READY
    }

    fun pause() {
        mExoPlayer?.setPlayWhenReady(false)
        setWakeLock(false)
    }

    fun stop() {
        mImaAdController?.release()
        stopPlayer()
        clearSource(null)
    }

    fun seekForward() {
        mExoPlayer?.h0()
    }

    fun seekTo(position: Int) {
        mExoPlayer?.seekTo(position.toLong())
    }

    fun setBackgroundMode(enabled: Boolean) {
        if (mBackgroundMode != enabled) {
            mBackgroundMode = enabled
            if (mExoPlayer != null && enabled) {
                mTrackSelector?.buildUponParameters()?.let { builder ->
                    builder.t0(0, true)
                    mTrackSelector?.setParameters(builder)
                }
            }
        }
    }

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
        if (!UriTypeResolver.isRemote(uri)) {
            mFizyLogger.info("FizyMediaPlayer", "playFrom local: $uri")
            playFromUri(mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady, position)
            return
        }
        if (playableMediaContent == PlayableMediaContent.VIDEO) {
            mExoPlayer?.setSeekParameters(SeekParameters.d)
        } else {
            mExoPlayer?.setSeekParameters(SeekParameters.g)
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
                "cacheIsActive: " + PlayerPreferences.isCacheActive() + " cacheManagerActive: " + mCacheManager.isActive()
            )
            val (isCached, cachedUrl) = mCacheManager.getCachedUrl(mediaId)
            if (isCached) {
                mFizyLogger.info("FizyMediaPlayer", "playFrom cache: $cachedUrl")
                playFromUri(mediaType, Uri.parse(cachedUrl), defaultMediaType, preJingleUrl, mediaId, playWhenReady)
            } else {
                playFromNetwork(mediaType, uri, defaultMediaType, preJingleUrl, mediaId, playWhenReady, 0L, isTokenized)
            }
        }
    }

    fun setPlayerListener(playerListener: FizyPlayerListener?) {
        mfizyPlayerListener = playerListener
    }

    fun setSurface(surface: Surface?) {
        if (surface != null) {
            mExoPlayer?.E(surface)
            val trackSelector = mTrackSelector
            if (trackSelector != null) {
                trackSelector.setParameters(trackSelector.buildUponParameters().t0(0, false))
            }
        } else {
            mExoPlayer?.a0()
        }
    }

    fun setVolume(volume: Float): Boolean {
        mExoPlayer?.c(volume)
        return true
    }

    fun resumeAd() {
        mImaAdController?.resume()
    }

    // Jumps to the next non-explicit song of the radio playlist, or stops when none is left
    fun skipExplicitSongs() {
        val currentIndex = mExoPlayer?.z() ?: -1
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
        mImaAdController?.release()
    }

    fun seekBack() {
        mExoPlayer?.g0()
    }

    fun release() {
        stopPlayer()
        mExoPlayer?.release()
        mAudioCapabilitiesReceiver?.unregister()
        mAudioCapabilitiesReceiver = null
    }

    fun getCurrentPosition(): Long {
        return mPositionOffset.toLong() + mExoPlayer!!.C()
    }

    fun getDuration(): Long {
        val durationOverride = mDurationOverride
        return if (durationOverride >= 0) {
            durationOverride.toLong()
        } else {
            mExoPlayer!!.duration
        }
    }

    fun isLoading(): Boolean {
        return mExoPlayer?.s() == true
    }

    fun getPlayableMediaContent(): PlayableMediaContent {
        return mPlayableMediaContent
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (mMediaType != 3L) {
            return
        }
        if (reason != 0) {
            if (reason == 1 || reason == 3) {
                updateRadioMetadata()
            }
        } else if (explicitSettingsProvider.isExplicitFilterEnabled()) {
            skipExplicitSongs()
        } else {
            updateRadioMetadata()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        DebugLog.d(
            "FizyMediaPlayer",
            "$name onPlayerStateChanged() called with: playWhenReady = [$playWhenReady], playbackState = [$playbackState]"
        )
        if (mLastPlayWhenReady != playWhenReady || mLastPlaybackState != playbackState) {
            mLastPlaybackState = playbackState
            mLastPlayWhenReady = playWhenReady
            mPlaybackTimeTracker?.onPlayerStateChanged(playWhenReady, playbackState)
            mQuotaWatcher?.onPlayerStateChanged(playWhenReady, playbackState)
            mCacheTracker?.onPlayerStateChanged(playWhenReady, playbackState)
            mfizyPlayerListener?.onStateChanged(this, playWhenReady, playbackState)
            if (playbackState == Player.STATE_ENDED && playWhenReady) {
                finishPlayback()
                mfizyPlayerListener?.onCompletion(this)
            }
            if (playbackState == Player.STATE_READY && playWhenReady) {
                mfizyPlayerListener?.onPrepared(this)
                updateDuration()
                mfizyPlayerListener?.onPlaybackStarted(this)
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
        if (!wasCanceled) {
            TLoggerManager.log(TLog.Level.ERROR, "FizyMediaPlayer", "ExtractorMediaSource error-->", error, 0)
        }
        setWakeLock(false)
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        val height = videoSize.height
        val ratio = if (height == 0) 1.0f else videoSize.width * videoSize.pixelWidthHeightRatio / height
        mfizyPlayerListener?.onAspectRatioChanged(this, ratio)
    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {
        AudioSessionIdHolder.getInstance().setAudioSessionId(audioSessionId)
    }

    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData
    ) {
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        DebugLog.d(
            "FizyMediaPlayer",
            "onPlayerError() called with: error = [" + Log.getStackTraceString(error) + "] playing mediaId= " + mMediaId
        )
        setWakeLock(false)
        onError(error)
    }

    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
    }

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

    override fun onSecondElapsed(second: Int) {
        if (second == 30) {
            mfizyPlayerListener?.onThirtySecondsPlayed(this)
        }
        if (isAdPlaying()) {
            return
        }
        if (mMediaType == 3L) {
            return
        }
        var threshold = PlayerPreferences.getListenThreshold(-1)
        if (second == threshold && threshold != 0) {
            mfizyPlayerListener!!.onListenThresholdReached(this, second)
        }
        threshold += 15
        if (second == threshold) {
            mfizyPlayerListener?.onListenThresholdPassed(this)
        }
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        val notSuppressed = playbackSuppressionReason == 0
        if (playbackSuppressionReason == 1) {
            mfizyPlayerListener!!.onPlaybackSuppressed(this, playbackSuppressionReason)
        }
        mfizyPlayerListener?.onStateChanged(this, notSuppressed, mLastPlaybackState)
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        retryCount: Int
    ) {
    }

    override fun onProgress(position: Long, duration: Long) {
        mfizyPlayerListener?.onProgressUpdate(this, position, duration)
    }

    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {}

    override fun onCacheCheckpoint(second: Int) {
        if (second == 15) {
            cacheUpcomingItems()
        }
        if (second == 30) {
            cacheCurrentItem()
        }
    }
}
