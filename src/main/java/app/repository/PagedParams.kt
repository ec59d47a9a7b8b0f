/*
 * Bundles paging request values; the defaults are page 1, limit 20, and empty cacheKey, key and
 * orderType.
 */
package app.repository

data class PagedParams(
    val cacheKey: String = "",
    val key: String = "",
    val page: Int = 1,
    val limit: Int = 20,
    val orderType: String = ""
)
