/*
 * Caches both tokens loaded from TokenStore and writes every assignment back to the store.
 */
package token

import app.auth.TokenStore

class TokenSessionImpl(private val tokenDb: TokenStore) : TokenSession {

    override var accessToken: String? = tokenDb.getAccessToken()
        set(accessToken) {
            field = accessToken
            tokenDb.setAccessToken(accessToken)
        }
    override var refreshToken: String? = tokenDb.getRefreshToken()
        set(refreshToken) {
            field = refreshToken
            tokenDb.setRefreshToken(refreshToken)
        }

    /**
     * Runs after both property initializers have loaded the stored values; clearing through the
     * setters also erases the values from the store.
     */
    init {
        // An access token stored without a refresh token is dropped
        if (refreshToken.isNullOrEmpty() && !accessToken.isNullOrEmpty()) {
            accessToken = null
            refreshToken = null
        }
    }

    /**
     * Uses blank checks rather than init's empty checks, so a whitespace-only refresh token
     * survives init but makes the session invalid.
     */
    override val isSessionValid: Boolean
        get() = !(accessToken.isNullOrBlank() || refreshToken.isNullOrBlank())

    override fun clear() {
        accessToken = null
        refreshToken = null
    }
}
