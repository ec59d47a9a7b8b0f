/*
 * Holds a filter key and id, plus paging, for filtered audiobook lookups.
 */
package app.audiobook

data class AudiobookGenreTagParams(
    val key: String, val id: Long, val page: Int, val limit: Int
)
