package com.sysabex.model.api.persistedcookie

import okhttp3.Cookie

/**
 * The cookies of the running process. A cookie replaces an earlier one with the same name, domain
 * and path, as a Set-Cookie header does. ApiService iterates it to read single cookies ("geo",
 * "otp_rtkn").
 */
class SetCookieCache : Iterable<Cookie> {

    private val cookies = LinkedHashMap<String, Cookie>()

    private fun keyOf(cookie: Cookie) = "${cookie.name}|${cookie.domain}|${cookie.path}"

    @Synchronized
    fun addAll(newCookies: Collection<Cookie>) {
        for (cookie in newCookies) {
            cookies[keyOf(cookie)] = cookie
        }
    }

    @Synchronized
    fun remove(cookie: Cookie) {
        cookies.remove(keyOf(cookie))
    }

    @Synchronized
    fun clear() {
        cookies.clear()
    }

    /**
     * Iterates over a copy, so the cache can change while a caller walks it.
     */
    @Synchronized
    override fun iterator(): Iterator<Cookie> = ArrayList(cookies.values).iterator()
}
