package app.cache

import app.user.UserProvider
import com.google.gson.Gson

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

}
