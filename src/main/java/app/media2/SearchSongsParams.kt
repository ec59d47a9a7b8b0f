package app.media2

/**
 * Input of FastSearchUseCase3 (song search): the text, the page and the page size, as
 * SearchArtistParams and SearchAlbumParams are for their searches.
 */
data class SearchSongsParams(val searchKey: String, val page: Int, val limit: Int)
