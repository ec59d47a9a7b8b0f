package com.sysabex.model.api.persistedcookie

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * The cookie jar of ApiService's client. Cookies set by the server are sent back on later calls
 * to matching URLs; those with an expiry date are also written to the persistor, so they survive
 * an app restart, while session cookies live as long as the process.
 */
class PersistentCookieJar(
    private val cache: SetCookieCache,
    private val persistor: SharedPrefsCookiePersistor
) : ClearableCookieJar {

    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        val (persistent, session) = cookies.partition { it.persistent }
        persistor.saveAll(persistent)
        persistor.removeAll(session)
    }

    /**
     * Expired cookies are dropped here, from the cache and from storage.
     */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = ArrayList<Cookie>()
        val valid = ArrayList<Cookie>()
        for (cookie in cache) {
            if (cookie.expiresAt < now) {
                expired.add(cookie)
            } else if (cookie.matches(url)) {
                valid.add(cookie)
            }
        }
        if (expired.isNotEmpty()) {
            expired.forEach { cache.remove(it) }
            persistor.removeAll(expired)
        }
        return valid
    }

    @Synchronized
    override fun clear() {
        cache.clear()
        persistor.clear()
    }

    @Synchronized
    override fun clearNamedCookies(vararg names: String) {
        val named = cache.filter { it.name in names }
        named.forEach { cache.remove(it) }
        persistor.removeAll(named)
    }
}
