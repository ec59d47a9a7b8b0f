package app.cache.peltedor

import android.content.Context
import database.CacheDatabaseProvider
import androidx.media3.datasource.DefaultDataSourceFactory
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.FileDataSource
import com.fentavio.peltedor.exoplayer2.datasource.upstream.cache.CacheDataSource
import com.fentavio.peltedor.exoplayer2.datasource.upstream.cache.CacheDataSink
import com.fentavio.peltedor.exoplayer2.datasource.upstream.cache.SimpleCache
import eviction.MaxSizeCacheEvictor
import java.io.File

/**
 * Builds a data source factory that reads and writes through one stored video cache, the one
 * returned by cacheOf.
 */
class VideoCacheFactory(
    private val context: Context,
    private val userAgent: String,
) {
    /**
     * Built on first access, so the cache directory and database are opened only when playback
     * first asks for the factory.
     */
    val dataSourceFactory by lazy {
        val cache = cacheOf(context)

        val cacheFactory = CacheDataSink.Factory().setCache(cache)

        val upstreamFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setCacheWriteDataSinkFactory(cacheFactory)
            .e(FileDataSource.Factory())
            .h(
                DefaultDataSourceFactory.Builder(context, HttpDataSource.Builder().apply { setUserAgent(userAgent) })
            )
            // FLAG_IGNORE_CACHE_ON_ERROR
            .g(2)

        upstreamFactory
    }

    companion object {
        @Deprecated("")
        @Volatile
        @Suppress("DEPRECATION")
        private var cache: SimpleCache? = null

        fun cacheOf(context: Context): SimpleCache {
            return cache ?: synchronized(this) {
                val videoCachePath = File(context.cacheDir, "stryly_videos")
                // Cap is 200 * 1024 * 1024 = 209,715,200 bytes of cached video.
                val evictor = MaxSizeCacheEvictor(200 * 1024 * 1024L)
                val storage = CacheDatabaseProvider(context)

                val newCache = SimpleCache(
                    videoCachePath,
                    evictor,
                    storage
                )

                // Stored in the volatile field before returning, so later calls return it without
                // taking the lock.
                cache = newCache
                newCache
            }
        }
    }
}
