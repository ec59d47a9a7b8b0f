/*
 * Declares one suspending call that fetches non-null text for a key.
 */
package app.repository

interface TextRepository {
    suspend fun fetchText(key: String): String
}
