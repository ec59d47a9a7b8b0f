/*
 * Routes values into one of three lazily built caches, each configured by a CachePolicy, and reads
 * them back by key. Writes pick the cache from the given policy, defaulting to the five-minute
 * one, and drop null values. Reads check the unbounded cache first, then the short-term one, then
 * the long-term one. A single shared instance is created on demand under a lock.
 */
package app.cache4

/**
 * Holds one in-memory cache per [CachePolicy].
 */
class CacheManager {
    val shortTermCache: CacheWrapper by lazy {
        CacheWrapper(CachePolicy.ShortTermPolicy)
    }
    val longTermCache: CacheWrapper by lazy {
        CacheWrapper(CachePolicy.LongTermPolicy)
    }
    val unboundedCache: CacheWrapper by lazy {
        CacheWrapper(CachePolicy.UnboundedPolicy)
    }

    /**
     * A null value returns early, so it never overwrites or removes an entry already stored under
     * the key.
     */
    fun put(key: Any, value: Any?, cachePolicy: CachePolicy = CachePolicy.ShortTermPolicy) {
        if (value == null) {
            return
        }
        when (cachePolicy) {
            CachePolicy.ShortTermPolicy -> {
                shortTermCache.put(key, value)
            }

            CachePolicy.LongTermPolicy -> {
                longTermCache.put(key, value)
            }

            CachePolicy.UnboundedPolicy -> {
                unboundedCache.put(key, value)
            }
        }
    }

    /**
     * The value kept for the key, looked up in the unbounded cache, then the five-minute one, then
     * the fifteen-minute one; null when none holds it or it is of another type.
     */
    inline fun <reified T> get(key: Any): T? =
        (unboundedCache[key] ?: shortTermCache[key] ?: longTermCache[key]) as? T

    fun putDefault(key: Any, value: Any?) {
        put(key, value, CachePolicy.UnboundedPolicy)
    }

    /**
     * Passing no policy, or null, falls through to the else branch and clears all three caches.
     */
    fun clearCache(cachePolicy: CachePolicy? = null) {
        when (cachePolicy) {
            CachePolicy.ShortTermPolicy -> shortTermCache.clear()
            CachePolicy.LongTermPolicy -> longTermCache.clear()
            CachePolicy.UnboundedPolicy -> unboundedCache.clear()
            else -> {
                shortTermCache.clear()
                longTermCache.clear()
                unboundedCache.clear()
            }
        }
    }

    companion object {
        private var instance: CacheManager? = null

        @JvmStatic
        fun getInstance(): CacheManager {
            ensureInstance()
            return instance!!
        }

        @JvmStatic
        fun ensureInstance() {
            // The lock on the companion lets concurrent first callers create only one instance
            // between them.
            synchronized(this) {
                if (instance == null) {
                    instance = CacheManager()
                }
            }
        }
    }
}
