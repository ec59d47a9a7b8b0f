/*
 * Bundles an album id with a cached flag that stays mutable after construction.
 */
package api.params

data class GetAlbumParams(val albumId: String, var cached: Boolean)
