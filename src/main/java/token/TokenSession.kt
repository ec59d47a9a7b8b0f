/*
 * Holds access and refresh tokens, checks validity and clears both.
 */
package token

interface TokenSession {
    var refreshToken: String?
    var accessToken: String?
    val isSessionValid: Boolean
    fun clear()
}
