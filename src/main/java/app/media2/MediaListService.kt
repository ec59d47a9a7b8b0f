package app.media2

import com.sysabex.model.ContainerPlaylistResult
import com.sysabex.model.Radio

/**
 * The home containers' lists that come page by page: the most popular playlists and the radios.
 */
interface MediaListService {

    suspend fun fetchMostPopularPlaylists(page: Int, limit: Int): ContainerPlaylistResult?

    suspend fun fetchRadios(page: Int, limit: Int): List<Radio>
}
