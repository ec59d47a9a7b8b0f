/*
 * Process-wide holder that forwards cached-response loads and saves to a DAO; init must run before
 * requireInstance, which otherwise throws a NullPointerException.
 */
package app.cache

import com.sysabex.gncplay.AppDb

class CacheApiResponseProvider(private val cacheApiResponseDao: CacheApiResponseDao) {

    companion object {
        private var instance: CacheApiResponseProvider? = null

        fun requireInstance(): CacheApiResponseProvider {
            return instance!!
        }

        fun init(appDb: AppDb) {
            // Each call replaces the held instance, so later callers use the DAO from the latest
            // database passed in.
            instance = CacheApiResponseProvider(appDb.getShowDao())
        }
    }

    suspend fun loadResponse(key: String, userId: Long): CacheApiResponse? {
        return cacheApiResponseDao.findByKeyAndUserId(key, userId)
    }

    suspend fun saveResponse(data: CacheApiResponse) {
        cacheApiResponseDao.insert(data)
    }
}
