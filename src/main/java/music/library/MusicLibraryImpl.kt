/*
 * Implements the library with two sources: IOManager supplies downloaded albums and cached songs,
 * and the remote API handles liked albums and unliking. Liked albums are first requested from the
 * network and tagged with their source. If the request throws, the downloaded albums are used
 * instead, and the tag is dropped before the result is returned.
 */
package music.library

import com.sysabex.gncplay.manager.IOManager
import app.playlist4.SourceType
import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow
import com.sysabex.model.Album
import com.sysabex.model.Song
import com.sysabex.model.api.RetrofitAPI
import kotlin.coroutines.cancellation.CancellationException

class MusicLibraryImpl : MusicLibrary {

    override suspend fun getOfflineAlbums(): ArrayList<Album> {
        return IOManager.getInstance().downloadedAlbums
    }

    override suspend fun getLikedAlbums(): List<Album> {
        return fetchLikedAlbums().second
    }

    override suspend fun unlikeAlbum(album: Album): Boolean {
        return RetrofitAPI.getInstance().service.albumUnlike(album.id).awaitApiResponse().successOrThrow(false)
    }

    override suspend fun getCachedAlbumSongs(albumId: String): ArrayList<Song> {
        return IOManager.getInstance().getCachedAlbumSongs(albumId)
    }

    // Liked albums from the network, falling back to the offline albums on any failure
    private suspend fun fetchLikedAlbums(): Pair<SourceType, ArrayList<Album>> {
        return try {
            val s = SourceType.NETWORK
            // Requests page 1 with a page size of Int.MAX_VALUE, so the liked albums are asked for
            // in one call.
            s to RetrofitAPI.getInstance().service.userLikedAlbums(1, Int.MAX_VALUE).awaitApiResponse().successOrThrow(arrayListOf())
        } catch (ex: CancellationException) {
            // Rethrown so that a cancelled coroutine stops, instead of being caught by the general
            // handler and treated as a failed request.
            throw ex
        } catch (ex: Exception) {
            // Any other exception from the request falls back to the offline albums.
            SourceType.FILE to getOfflineAlbums()
        }
    }
}
