/*
 * Contract for anything that can supply a token string on demand.
 */
package app.auth2

interface TokenSource {
    fun token(): String
}
