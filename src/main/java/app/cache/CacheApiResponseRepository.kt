/*
 * Implements CacheStore by writing each value as JSON under its key for the current user, stamped
 * with the current time in milliseconds, and parsing it back with the caller's type on load.
 */
package app.cache

import app.user.UserProvider
import app.cache4.CacheStore
import com.google.gson.Gson
import java.lang.reflect.Type

class CacheApiResponseRepository(private val userProvider: UserProvider, private val gson: Gson, private val cacheApiResponseDao: CacheApiResponseDao) : CacheStore {

    companion object {}

    override suspend fun <T> save(key: String, value: T) {
        val userId = userProvider.currentUserId()
        val content = gson.toJson(value)
        val date = System.currentTimeMillis()
        val the = CacheApiResponse(key, userId , content, date)
        cacheApiResponseDao.insert(the)
    }

    override suspend fun <T> load(key: String, type: Type): T? {
        try {
            val userId = userProvider.currentUserId()
            val cached = cacheApiResponseDao.findByKeyAndUserId(key, userId)
            // A missing row passes a null string to gson, which yields null; any lookup or parse
            // failure is also turned into null below.
            return gson.fromJson(cached?.content, type)
        }
        catch (e: Exception) {
            return null
        }
    }
}
