/*
 * Declares suspending network operations for artists: fetching one artist or the liked list,
 * unfollowing, and skipping or completing top-artist selection.
 */
package app.artists

import com.sysabex.model.Artist

/**
 * Artist ile ilgili network işlemlerinin sahibi.
 */
interface ArtistRepository {
  suspend fun skipTopArtists(artistIds: List<String>): Boolean
  suspend fun getArtistInfo(artistId: String): Artist?
  suspend fun getLikedArtists(): List<Artist>
  suspend fun unfollowArtist(artist: Artist): Boolean
  suspend fun completeTopArtists(artistIds: List<String>): Boolean
}
