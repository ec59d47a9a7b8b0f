/*
 * Declares one suspending call that supplies recent searches as strings.
 */
package app.media2

interface HistoryProvider {
    suspend fun getRecentSearches(): List<String>
}
