/*
 * Holds paging input for the audiobook use cases; an empty cacheKey turns caching off there.
 */
package app.media2

data class PageParams(
    val cacheKey: String = "",
    var key: String = "",
    var page: Int = 0,
    var limit: Int = 0
) {
    override fun toString(): String =
        "Params(cacheKey=$cacheKey, key=$key, page=$page, limit=$limit)"
}
