/*
 * Carries a search key together with page and limit values for a paged search.
 */
package app.media2

data class SearchAlbumParams(val searchKey: String,val page : Int,val limit : Int)
