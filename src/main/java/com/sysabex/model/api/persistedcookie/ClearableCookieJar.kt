package com.sysabex.model.api.persistedcookie

import okhttp3.CookieJar

/**
 * A CookieJar whose cookies can be dropped: all of them on logout, or only the named session
 * cookies (ApiService.removeAuthCookies keeps others such as "geo").
 */
interface ClearableCookieJar : CookieJar {

    fun clear()

    fun clearNamedCookies(vararg names: String)
}
