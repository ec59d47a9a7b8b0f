/*
 * Declares suspend queries for the browse screens: playlist themes, artists, featured playlists,
 * playlists by artist or genre, and paged container fetches for playlists, timeline items, generic
 * items, videos and audiobooks. The container methods share the same containerCode, page and limit
 * shape and return nullable results. The list methods return a List, except getBasicPlaylistItems,
 * which returns an ArrayList.
 */
package app.repository

import com.sysabex.model.Artist
import com.sysabex.model.AudioBook
import com.sysabex.model.BasicPlaylistItem
import com.sysabex.model.ContainerItem
import com.sysabex.model.ContainerPlaylistResult
import com.sysabex.model.ContainerResult
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.Mood
import com.sysabex.model.Playlist
import com.sysabex.model.PlaylistTheme
import com.sysabex.model.Video

interface PlaylistRepository2 {

    suspend fun getPlaylistThemes(): List<PlaylistTheme>

    suspend fun getArtists(): List<Artist>

    suspend fun getPlaylists(): List<Playlist>

    suspend fun getPlaylistsByArtist(artistId: String): List<Playlist>

    suspend fun getPlaylistsByGenre(genreId: String): List<Playlist>

    suspend fun getFeaturedPlaylists(): List<Playlist>

    /**
     * Unlike the other container calls, this takes no containerCode, only paging values.
     */
    suspend fun getPlaylistContainerPage(
        page: Int,
        limit: Int
    ): ContainerPlaylistResult?

    suspend fun getPlaylistContainer(
        containerCode: String,
        page: Int,
        limit: Int
    ): ContainerPlaylistResult?

    suspend fun getMainTimelineItems(
        containerCode: String,
        page: Int,
        limit: Int
    ): ContainerResult<MainTimelineItem>?

    suspend fun getContainerItems(
        containerCode: String,
        page: Int,
        limit: Int
    ): ContainerResult<ContainerItem>?

    suspend fun getVideoContainer(
        containerCode: String,
        page: Int,
        limit: Int
    ): ContainerResult<Video>?

    suspend fun getMoods(containerCode: String): List<Mood>

    /**
     * Takes only a page number, so the page size is up to the implementation.
     */
    suspend fun getArtistsPage(page: Int): List<Artist>

    /**
     * Returns a mutable ArrayList, so callers may add or remove entries in place.
     */
    suspend fun getBasicPlaylistItems(page: Int, limit: Int): ArrayList<BasicPlaylistItem>

    suspend fun getAudioBookContainer(
        containerCode: String,
        page: Int,
        limit: Int
    ): ContainerResult<AudioBook>?
}
