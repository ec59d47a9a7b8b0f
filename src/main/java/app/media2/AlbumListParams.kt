package app.media2

/**
 * GetAlbumList's parameter: the cache key its album list is kept under (empty: not cached).
 */
data class AlbumListParams(val cacheKey: String = "")
