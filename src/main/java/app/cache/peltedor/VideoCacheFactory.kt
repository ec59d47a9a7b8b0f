/*
 * Builds a Media3 data source factory that serves video from one process-wide disk cache and falls
 * back to the network. The companion creates that SimpleCache once, under a lock. The lazy
 * dataSourceFactory then uses it as the store for cache reads, writes and lookups, in front of an
 * HTTP upstream that sends the given user agent.
 */
package app.cache.peltedor

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

class VideoCacheFactory(
    private val context: Context,
    private val userAgent: String,
) {
    val dataSourceFactory by lazy {
        val cache = cacheOf(context)

        val cacheFactory = CacheDataSink.Factory().setCache(cache)

        val upstreamFactory = CacheDataSource.Factory()
            .setCache(cache)
            .setCacheWriteDataSinkFactory(cacheFactory)
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory().apply { setUserAgent(userAgent) })
            )
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

        upstreamFactory
    }

    companion object {
        @Deprecated("")
        @Volatile
        @Suppress("DEPRECATION")
        private var cache: SimpleCache? = null

        fun cacheOf(context: Context): SimpleCache {
            return cache ?: synchronized(this) {
                // Checked again under the lock because another thread may have created the cache
                // while this one waited, and SimpleCache allows only one instance per directory.
                cache?.let { return it }
                val videoCachePath = File(context.cacheDir, "stryly_videos")
                val evictor = LeastRecentlyUsedCacheEvictor(200 * 1024 * 1024L)
                val storage = StandaloneDatabaseProvider(context)

                val newCache = SimpleCache(
                    videoCachePath,
                    evictor,
                    storage
                )

                cache = newCache
                newCache
            }
        }
    }
}
