/*
 * Declares suspending operations for reading offline, liked and cached albums and songs, and for
 * unliking an album.
 */
package music.library

import com.sysabex.model.Album
import com.sysabex.model.Song

interface MusicLibrary {
   suspend fun getOfflineAlbums() : ArrayList<Album>

   suspend fun getLikedAlbums() : List<Album>

   suspend fun unlikeAlbum(album: Album) : Boolean

   suspend fun getCachedAlbumSongs(albumId: String) : ArrayList<Song>
}
