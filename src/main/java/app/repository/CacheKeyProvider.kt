/*
 * Supplies one cacheKey string; FizyApiCaller receives one, and UserSegmentationCacheKeyProvider
 * builds it for each user.
 */
package app.repository

interface CacheKeyProvider {
    val cacheKey: String
}
