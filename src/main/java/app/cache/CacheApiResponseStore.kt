package app.cache

import app.user.UserProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CacheApiResponseStore(val cacheApiResponseProvider: CacheApiResponseProvider, val userProvider: UserProvider, val gson: Gson) {

    /**
     * Builds the same row as CacheApiResponseRepository.save, but writes through
     * CacheApiResponseProvider. date is epoch milliseconds.
     */
    suspend fun <T> save(key: String, value: T) {
        val userId = userProvider.currentUserId()
        val content = gson.toJson(value)
        val date = System.currentTimeMillis()
        val the = CacheApiResponse(key, userId , content, date)
        cacheApiResponseProvider.saveResponse(the)
    }

    /**
     * The value kept under key for the current user, read back with gson; null when none is kept or it no longer
     * parses.
     */
    suspend inline fun <reified T> getCachedResponse(key: String): T? = try {
        gson.fromJson<T>(
            cacheApiResponseProvider.loadResponse(key, userProvider.currentUserId())?.content,
            object : TypeToken<T>() {}.type
        )
    } catch (e: Exception) {
        null
    }
}
