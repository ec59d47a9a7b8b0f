/*
 * Wraps one read-only cached flag as a value compared by content.
 */
package api.params

data class GetLikedSongsParams(val cached: Boolean)
