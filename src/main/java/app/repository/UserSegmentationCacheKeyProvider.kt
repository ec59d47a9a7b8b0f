/*
 * Builds cacheKey on every read from a fixed prefix and userProvider.getUserId(), so the key
 * follows the user reported at that moment.
 */
package app.repository

import app.user.UserProvider

open class UserSegmentationCacheKeyProvider(
    private val userProvider: UserProvider
) : CacheKeyProvider {
    override val cacheKey: String
        get() = buildCacheKey(
            "CACHE_KEY_USER_SEGMENTATION",
            userProvider.getUserId()
        )

    /**
     * Joins the prefix and each part with underscores; for example, the prefix and user id "42"
     * give "CACHE_KEY_USER_SEGMENTATION_42", and with no parts only the prefix is returned.
     */
    private fun buildCacheKey(prefix: String, vararg parts: String): String {
        return buildString {
            append(prefix)
            parts.forEach { part ->
                append("_").append(part)
            }
        }
    }

    companion object {}
}
