/*
 * Carries the page number and page size for a category audiobook request.
 */
package app.audiobook

data class AudiobookCategoryParams(
    val page: Int,
    val limit: Int
)
