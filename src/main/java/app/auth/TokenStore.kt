/*
 * Contract for reading and writing nullable access and refresh tokens.
 */
package app.auth

interface TokenStore {
    fun getAccessToken(): String?
    fun getRefreshToken(): String?
    fun setAccessToken(token: String?)
    fun setRefreshToken(token: String?)
}
