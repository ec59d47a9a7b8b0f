/*
 * Wraps a size-bounded cache built from a CachePolicy, adds expiry after write only when the
 * duration is positive, and ignores null puts.
 */
package app.cache4

import com.dropbox.android.external.cache3.Cache
import com.dropbox.android.external.cache3.CacheBuilder

class CacheWrapper(
    cachePolicy: CachePolicy
) {
    private val cache: Cache<Any, Any> = CacheBuilder.newBuilder()
        .maximumSize(cachePolicy.maxSize)
        .let {
            // A duration of zero means entries never expire
            if (cachePolicy.duration > 0) {
                it.expireAfterWrite(cachePolicy.duration, cachePolicy.timeUnit)
            } else {
                it
            }
        }
        .build()

    /**
     * Returns null when the key is absent or its entry was evicted or expired.
     */
    operator fun get(key: Any): Any? {
        return cache.getIfPresent(key)
    }

    fun clear() {
        cache.invalidateAll()
    }

    fun put(key: Any, value: Any?) {
        if (value == null) {
            return
        }
        cache.put(key, value)
    }
}
