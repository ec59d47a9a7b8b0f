/*
 * Bundles a search key with page and limit; FastSearchUseCase takes it as input.
 */
package app.media2

data class SearchArtistParams(val searchKey: String,val page : Int,val limit : Int)
