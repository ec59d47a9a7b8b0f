/*
 * Sizes a least-recently-used cache evictor, capping it at the smaller of a percentage of free
 * disk space and a configured megabyte limit.
 */
package app.cache3

import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor

import android.util.Log

import app.extensions.getPlayerOptions

import java.io.File

import kotlin.math.min

class MediaCache(private val cacheDirectory: File) {

    val mediaCacheDirectory: File = File(cacheDirectory,"fizyCache")

    val cache: LeastRecentlyUsedCacheEvictor = LeastRecentlyUsedCacheEvictor(computeMaxCacheSize())

    fun computeMaxCacheSize(): Long {

        // No player options means a limit of zero bytes.
        val playerOptions = getPlayerOptions()?:return 0
        // A cacheDiskRatio of 20 with 10000 bytes usable gives 2000.
        val usableCache = (cacheDirectory.usableSpace * playerOptions.cacheDiskRatio / 100)
        // Megabytes to bytes: 100 becomes 104857600.
        val cacheMaxSize = playerOptions.cacheMaxSize * 1024 * 1024L

        Log.i("CacheItems", "usableCache : $usableCache , cacheMaxSize: $cacheMaxSize")

        return min(usableCache, cacheMaxSize)

    }

}
