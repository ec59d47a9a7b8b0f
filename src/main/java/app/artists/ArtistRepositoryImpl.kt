/*
 * Implements the artist repository with one pattern per method: build a call on the shared
 * Retrofit service, suspend on it with awaitApiResponse, then hand the response to successOrThrow.
 * No state is kept between calls.
 */
package app.artists

import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow
import com.sysabex.model.Artist
import com.sysabex.model.OnBoardingLikeRequest
import com.sysabex.model.api.RetrofitAPI

class ArtistRepositoryImpl : ArtistRepository {
  /**
   * Sends the ids inside an OnBoardingLikeRequest, the same request type that completeTopArtists
   * posts to its own endpoint.
   */
  override suspend fun skipTopArtists(artistIds: List<String>): Boolean {
    val response = RetrofitAPI.getInstance().service
      .postTopArtistsSkip(OnBoardingLikeRequest(artistIds))
      .awaitApiResponse()
    return response.successOrThrow(false)
  }

  override suspend fun getArtistInfo(artistId: String): Artist? {
    val response = RetrofitAPI.getInstance().service.getArtistInfo(artistId).awaitApiResponse()
    return response.successOrThrow()
  }

  override suspend fun getLikedArtists(): List<Artist> {
    // Passes the fixed arguments 1 and Int.MAX_VALUE, so this method offers callers no choice of
    // paging.
    val response = RetrofitAPI.getInstance().service
      .getLikedArtists(1, Int.MAX_VALUE)
      .awaitApiResponse()
    return response.successOrThrow(arrayListOf())
  }

  override suspend fun unfollowArtist(artist: Artist): Boolean {
    val response = RetrofitAPI.getInstance().service
      .unFollowArtist(artist.id)
      .awaitApiResponse()
    return response.successOrThrow(false)
  }

  override suspend fun completeTopArtists(artistIds: List<String>): Boolean {
    val response = RetrofitAPI.getInstance().service
      .postTopArtistsComplete(OnBoardingLikeRequest(artistIds))
      .awaitApiResponse()
    return response.successOrThrow(false)
  }
}
