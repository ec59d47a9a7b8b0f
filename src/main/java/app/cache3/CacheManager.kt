/*
 * Manages one on-disk Media3 SimpleCache that prefetches HLS songs as the playback queue advances,
 * and reports whether a media id is fully cached. getOrCreate builds the instance, and init opens
 * the cache and starts cleanup. onQueueItemChanged resolves a stream URL through
 * SongStreamUrlUseCase and downloads it with HlsDownloader, using the same CacheDataSource setup
 * the player gets from createDataSourceFactory. A finished download records the URL per media id
 * in HlsUrlStore, and checkCached needs both that record and a matching cache key holding more
 * than 99% of its content. Background work runs on one IO coroutine scope, and cacheStates exposes
 * a flow per id to observers.
 */
package app.cache3

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.StreamKey
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.exoplayer.hls.offline.HlsDownloader
import app.audiobook2.FizyMediaPlayer
import com.sysabex.gncplay.manager.IOManager
import app.extensions.AppConditions
import app.extensions.getPlayerOptions
import app.logging.Logger
import app.media2.SongStreamUrlUseCase
import app.prefs.PreferenceStorage
import app.radio.prefs.UniqueIdProvider
import app.repository.SongApi
import capability.CapabilityManager
import com.sysabex.api.getData
import com.sysabex.gncplay.player.cache.PlayerBridge
import com.sysabex.gncplay.util.FizyUtils
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@OptIn(markerClass = [UnstableApi::class])
class CacheManager(
    context: Context,
    cacheDir: File?,
    fizyLogger: Logger,
    private val deviceInfoStore: UniqueIdProvider
) : PlayerBridge {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: CacheManager? = null
        private val EMPTY_RESULT = Pair(false, "")

        /**
         * Synchronized so that concurrent first calls build only one SimpleCache, because Media3
         * rejects a second SimpleCache on the same folder. Once the instance exists, the arguments
         * of later calls are ignored.
         */
        @Synchronized
        fun getOrCreate(
            context: Context,
            cacheDir: File?,
            fizyLogger: Logger,
            deviceInfoStore: UniqueIdProvider
        ): CacheManager {
            if (instance == null) {
                instance = CacheManager(
                    context.applicationContext,
                    cacheDir,
                    fizyLogger,
                    deviceInfoStore
                )
            }
            return instance!!
        }
    }

    var context: Context = context
        private set
    var logger: Logger = fizyLogger
        private set
    /**
     * The scope uses a plain Job, so any uncaught failure in a launched task cancels the scope for
     * all later tasks.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Maps each media id to the stream URL of its finished download; checkCached and
     * launchSyncPreferences both read it.
     */
    private var mediaKeyGenerator: HlsUrlStore = HlsUrlStore(context)
    private var enabled: Boolean = false
    var cache: SimpleCache? = null
        private set
    var downloader: SongStreamUrlUseCase? = null
        private set
    /**
     * Derived from the device id in init and passed to both the cache read factory and the cache
     * write factory.
     */
    private var cacheKey: String? = null

    init {
        cacheDir?.let {
            try {
                // Set before the constructors run, so any exception below sets it back to false. A
                // null cacheDir leaves the manager disabled, with cache and downloader both null.
                enabled = true
                val mediaCache = MediaCache(cacheDir)
                this.cache = SimpleCache(
                    mediaCache.mediaCacheDirectory,
                    mediaCache.cache,
                    StandaloneDatabaseProvider(context)
                )
                this.downloader = SongStreamUrlUseCase(context, SongApi())
                // Must be set before any data source factory is built, since
                // buildDataSourceFactory passes it to both the read side and the write side.
                cacheKey = buildCacheKey()
                initCache()
                logger.info(
                    "CacheManager",
                    "Max Cache Size :${mediaCache.computeMaxCacheSize()} Byte, Cached Media Size: ${getTotalCachedBytes()} Byte"
                )
            } catch (e: Exception) {
                enabled = false
                logger.log("CacheManager", "cache init error", e)
            }
        } ?: run {
            enabled = false
        }
    }

    fun isDisabled(): Boolean {
        return !enabled
    }

    fun createDataSourceFactory(mediaId: String): DataSource.Factory {
        return buildDataSourceFactory(HlsCacheKeyFactory(mediaId))
    }

    fun initCache() {
        // Does nothing when no player options are available. A max size of 0 or a failed
        // eligibility check wipes the cache; otherwise only partly cached entries are removed.
        // Each path and the preference sync is a separate launch, so they can run in any order.
        getPlayerOptions()?.let { playerOptions ->
            if (playerOptions.cacheMaxSize == 0 || !AppConditions.isRadioAdEligible()) {
                clearCache()
            } else {
                launchDeleteIncomplete()
            }
            launchSyncPreferences()
        }
    }


    fun onQueueItemChanged(queueItem: MediaSessionCompat.QueueItem) {
        if (isDisabled()) return
        // Prefetch happens only when the manager is enabled, shuffle is not forced, the
        // eligibility check passes and IOManager reports status 1 for this id. The !! operators
        // below throw if the queue item has no uri or no id.
        if (CapabilityManager.instance.isForceShuffle) return
        if (!AppConditions.isRadioAdEligible()) return
        val mediaUri = queueItem.description.mediaUri!!
        val mediaId = queueItem.description.mediaId!!
        if (IOManager.getInstance().getCacheStatus(mediaId) != 1) return
        // Skips ids that checkCached already finds complete, so a repeated queue event for a
        // stored song does not start a new download.
        if (!checkCached(mediaId).first) {
            cacheSong(
                mediaUri,
                mediaId
            )
        }
    }

    private fun cacheSong(mediaUri: Uri, mediaId: String) {
        if (isDisabled()) return
        // Runs on the IO scope. Both early returns end the task quietly when no downloader exists
        // or the URL lookup gives no data.
        scope.launch {
            supervisorScope {
                val params = SongStreamUrlUseCase.SongStreamParams(
                    mediaUri = mediaUri,
                    isWifiConnected = FizyUtils.isWifiConnected(context),
                    isRadio = true,
                    isNetSaverEnabled = PreferenceStorage.getInstance().isAccountDataSaverEnabled(),
                    isGuestUser = false,
                    isDownload = false
                )
                val result = downloader?.execute(params) ?: return@supervisorScope
                val data = result.getData() ?: return@supervisorScope
                try {
                    val builder = MediaItem.Builder()
                    // StreamKey(0, 0) limits the download to the first variant stream of the HLS
                    // playlist.
                    val streamKeys = Collections.singletonList(StreamKey(0, 0))
                    val mediaItem = builder.setUri(data).setStreamKeys(streamKeys).build()
                    val downloader =
                        HlsDownloader(mediaItem, buildDataSourceFactory(HlsCacheKeyFactory(mediaId)))
                    // download blocks this coroutine until every segment is stored, and the
                    // callback reports progress along the way.
                    downloader.download { contentLength, bytesDownloaded, percentDownloaded ->
                        Log.i(
                            "CacheManager",
                            "contentLength: $contentLength, bytesDownloaded: $bytesDownloaded, percentDownloaded: $percentDownloaded"
                        )
                        // Only an exact 100% saves the URL and sets an existing flow to true. A
                        // flow exists only if getCacheState was called for this id earlier.
                        if (percentDownloaded == 100F) {
                            mediaKeyGenerator.save(mediaId, data)
                            cacheStates[mediaId]?.value = true
                            logger.info("CacheManager", "cacheSong: $data")
                        }
                    }
                } catch (e: Exception) {
                    logger.log("CacheManager", "cacheSong error: ${e.message}", e)
                }
            }
        }

    }


    private fun buildDataSourceFactory(cacheKeyFactory: HlsCacheKeyFactory): CacheDataSource.Factory {
        // cache!! throws when the manager is disabled, so callers must check isDisabled first.
        // FLAG_BLOCK_ON_CACHE makes a read wait while the same cache key is locked, rather than
        // reading from upstream.
        return CacheDataSource.Factory()
            .setCache(cache!!)
            .setUpstreamDataSourceFactory(FizyMediaPlayer.httpDataSourceFactory())
            .setCacheReadDataSourceFactory(CacheReadDataSourceFactory(cacheKey))
            .setCacheWriteDataSinkFactory(CacheWriteDataSinkFactory(cache, 2097152L, cacheKey))
            .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
            .setEventListener(eventListener)
            .setCacheKeyFactory(cacheKeyFactory)
    }

    /**
     * Only logs events; it does not change how data is read or written.
     */
    private val eventListener: CacheEventListener = CacheEventListener()

    private val progressListener =
        CacheWriter.ProgressListener { contentLength, bytesCached, newBytesCached ->
            if (contentLength > 0 && contentLength == bytesCached) {
                logger.info("CacheManager", "Song cache completed")
            }
        }

    /**
     * Removes every key that does not contain #mediaId#. For example, clearCache("42") keeps any
     * key containing #42# and removes the rest. A null id becomes #null#. Errors are swallowed, so
     * one failed removal stops the loop and leaves the later keys in place.
     */
    fun clearCache(mediaId: String? = "") {
        scope.launch {
            supervisorScope {
                try {
                    val ignoreMediaId = "#$mediaId#"
                    cache?.keys?.forEach { key ->
                        if (!key.contains(ignoreMediaId)) cache!!.removeResource(key)
                    }
                    logger.info("CacheManager", "All cache deleted")
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Removes keys whose stored bytes are at most 99% of the recorded length. A key with unknown
     * length (-1) gives a negative percent and is removed as well.
     */
    private fun launchDeleteIncomplete() {
        scope.launch {
            supervisorScope {
                try {
                    cache?.keys?.forEach { key ->
                        if (!isCompletelyCached(getCacheStats(key))) {
                            cache?.removeResource(key)
                            Log.i("CacheManager", "Non Fully cache deleted")
                        }
                    }
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Drops store entries whose stream URL no longer appears in any cache key, so the store
     * matches what clearing or eviction left behind. An empty store wipes the whole cache instead,
     * because checkCached can never accept data that has no stored record.
     */
    private fun launchSyncPreferences() {
        scope.launch {
            supervisorScope {
                try {
                    val cacheKeys = mediaKeyGenerator.getAll()
                    if (cacheKeys.isEmpty()) {
                        clearCache()
                        return@supervisorScope
                    }
                    val currentKeys = cache?.keys

                    val deleteList = cacheKeys.filterTo(
                        mutableMapOf()
                    ) { (_, value) ->
                        currentKeys?.filter { it.contains(value.toString()) }.isNullOrEmpty()
                    }

                    deleteList.forEach { (key, _) ->
                        mediaKeyGenerator.remove(key)
                        Log.i("CacheManager", "$key deleted from CachePreferences")
                    }
                    Log.i("CacheManager", "Cache Preferences Updated")
                } catch (ignore: Exception) {
                }
            }
        }
    }

    // Uses the device id without dashes, at most 32 characters; shorter ids fall back to a fixed key.
    private fun buildCacheKey(): String {
        var key = ""
        try {
            key = deviceInfoStore.getUniqueId().replace("-", "")
        } catch (ignore: Exception) {
        }
        // For example, a 36-character UUID loses its four dashes and all 32 remaining characters
        // are used. A 40-character id is cut to its first 32. A 12-character id takes the fixed
        // key, and so does a lookup that throws and leaves key empty.
        if (key.length == 0 || key.length < 16) {
            return "REPLACE_ME_KEY16"
        }
        if (key.length > 32) {
            key = key.substring(0, 32)
        }
        return key
    }

    /**
     * Sums the stored bytes over all keys for the startup log, and returns 0 when the cache is
     * null.
     */
    private fun getTotalCachedBytes(): Long {
        var totalCachedBytes = 0L
        cache?.keys?.forEach { key ->
            val stats = getCacheStats(key)
            val (requestLength, bytesAlreadyCached) = stats
            android.util.Log.i(
                "CacheManager",
                "key: $key, requestLength : $requestLength , bytesAlreadyCached : $bytesAlreadyCached"
            )
            totalCachedBytes += bytesAlreadyCached
        }
        return totalCachedBytes
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * The content length comes from cache metadata and is -1 when unknown. getCachedBytes with
     * length -1 counts stored bytes from position 0 onward. Both !! operators throw if the cache
     * is null.
     */
    private fun getCacheStats(key: String): Pair<Long, Long> {
        val requestLength = ContentMetadata.getContentLength(cache!!.getContentMetadata(key))
        val bytesAlreadyCached = cache!!.getCachedBytes(key, 0, -1)
        return Pair(requestLength, bytesAlreadyCached)
    }

    /**
     * Returns null when the cache is null or listing its keys throws; otherwise returns the keys
     * that contain #mediaId#.
     */
    private fun findCacheKeys(mediaId: String): List<String>? {
        val mediaIdKey: String = "#$mediaId#"
        var result: List<String>? = null
        try {
            result = cache?.keys?.filter { it.contains(mediaIdKey) }
        } catch (ignore: Exception) {
        }

        return result
    }

    /** Per media id: whether the player cache holds it completely (PlayerBridge; IOManager's offline source 3). */
    private val cacheStates = ConcurrentHashMap<String, MutableStateFlow<Boolean>>()

    /**
     * Keeps one flow per key so observers continue to get updates, and refreshes its value from
     * checkCached on every call.
     */
    override fun getCacheState(key: String): StateFlow<Boolean> {
        val state = cacheStates.getOrPut(key) { MutableStateFlow(false) }
        state.value = checkCached(key).first
        return state
    }

    /**
     * Returns true plus the matching key with #mediaId# removed. For example, id 42 with stored
     * URL U matches a key containing both #42# and U, provided isMediaCached finds that key
     * complete.
     */
    fun checkCached(mediaId: String): Pair<Boolean, String> {
        if (isDisabled()) return EMPTY_RESULT
        if (!AppConditions.isRadioAdEligible()) return EMPTY_RESULT
        val mediaKey: String = mediaKeyGenerator.get(mediaId)
        if (mediaKey.isEmpty()) return EMPTY_RESULT
        findCacheKeys(mediaId)?.forEach { key ->
            if (key.contains(mediaKey) && isMediaCached(key, mediaId)) {
                return Pair(true, key.replace("#$mediaId#", ""))
            }
        }
        return EMPTY_RESULT
    }

    private fun isMediaCached(key: String, mediaId: String): Boolean {
        if (!enabled) return false
        val (requestLength, bytesAlreadyCached) = getCacheStats(key)
        // Rejects a zero length here, which keeps isCompletelyCached from dividing by zero.
        if (requestLength == 0L) return false
        Log.i(
            "CacheManager",
            "isMediaCached mediaId : $mediaId requestLength : $requestLength , bytesAlreadyCached : $bytesAlreadyCached, key: $key"
        )
        return isCompletelyCached(Pair(requestLength, bytesAlreadyCached))
    }

    // Counts as cached once more than 99% of the content is stored.
    private fun isCompletelyCached(stats: Pair<Long, Long>): Boolean {
        val requestLength = stats.first
        val bytesAlreadyCached = stats.second
        // For example, a length of 1,000,000 with 995,000 bytes stored gives 99.5 and passes,
        // while 990,000 stored gives exactly 99.0 and fails.
        var percent = ((100f * bytesAlreadyCached) / requestLength.toFloat())
        return percent > 99f
    }

    /**
     * Receives read events from every data source built by buildDataSourceFactory and only logs
     * them. The log for an ignored cache does not include the reason code.
     */
    internal class CacheEventListener :
        CacheDataSource.EventListener {

        override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
            android.util.Log.i(
                "CacheManager",
                "cacheSizeBytes : $cacheSizeBytes cachedBytesRead : $cachedBytesRead"
            )
        }

        override fun onCacheIgnored(reason: Int) {
            android.util.Log.i("CacheManager", "cacheIgnored")
        }
    }

}
