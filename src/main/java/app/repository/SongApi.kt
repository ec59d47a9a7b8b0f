/*
 * Fetches song data from a backend service and unwraps each reply. Most methods await a call on
 * service, take its data with getData and return its result, falling back to false, null, an empty
 * list or ShuffleUrlResult.default() when there is none. getShareUrl and getSongsPage go through
 * successOrThrow and successOrThrowNull instead. getSongUrl alone runs a raw call on apiService,
 * takes the Location header and parses the body as JSON only when that header is missing or empty.
 */
package app.repository

import app.playlists.awaitApiResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.reflect.TypeToken
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.model.CheckSongData
import com.sysabex.model.ShuffleUrlResult
import com.sysabex.model.Song
import com.sysabex.model.UpdateSongInMyPlayList
import com.sysabex.model.api.ApiResponse
import com.sysabex.model.lyrics.LyricsResult
import com.sysabex.model.util.ModelUtils

class SongApi : ApiRepository(), SongRepository {
    override suspend fun isSongInMyPlaylist(songId: String): Boolean {
        val response = service.isSongAvailableInMyPlaylist(songId).awaitApiResponse().getData()
        return response?.result ?: false
    }

    override suspend fun getSongUrl(songId: String): String? {
        val call = apiService.getRedirectUrlForPlay(songId)
        // This is a synchronous execute, so the coroutine's thread waits here until the response
        // arrives.
        val response = FirebasePerfOkHttpClient.execute(call)
        var url: String? = response.header("Location")
        // Without a Location header the URL comes wrapped in a JSON ApiResponse body
        if (url.isNullOrEmpty()) {
            // A response body can be read only once, so it is held in a local string before
            // parsing.
            val body: String? = response.body?.string()
            val stResult = ModelUtils.getGsonCompat()
                .fromJson<ApiResponse<String>>(body, RedirectResponseType().getType())
            // A null body or a JSON null makes stResult null, so url stays null and the caller
            // gets null.
            url = stResult?.result
        }
        // Closing releases the connection, which is why it comes after the body has been read.
        response.close()
        return url
    }

    override suspend fun updateSongInMyPlaylist(updateSongInfoData: UpdateSongInMyPlayList): Boolean {
        val response = service.updateSongInMyPlayList(updateSongInfoData).awaitApiResponse().getData()
        return response?.result ?: false
    }


    override suspend fun getSong(songId: String): Song? {
        val response = service.getSongInfo(songId).awaitApiResponse().getData()
        return response?.result
    }

    override suspend fun getLyrics(songId: String): LyricsResult? {
        val response = service.getLyrics(songId).awaitApiResponse().getData()
        return response?.result
    }

    override suspend fun getShareUrl(songKey: String): String? {
        return service.getRedirectUrl(songKey).awaitApiResponse().successOrThrow()
    }

    override suspend fun getShuffleUrl(songId: String): ShuffleUrlResult {
        val response = service.getShuffleUrl(songId).awaitApiResponse().getData()
        return response?.result ?: ShuffleUrlResult.default()
    }

    override suspend fun checkSong(checkData: CheckSongData): Song? {
        val response = service.checkFreemiumSong(checkData).awaitApiResponse().getData()
        return response?.result
    }

    override suspend fun getPlaylistSongs(isrcs: String): java.util.ArrayList<Song> {
        val response = service.getSongsFromISRCS(isrcs).awaitApiResponse().getData()
        return response?.result ?: java.util.ArrayList()
    }

    override suspend fun getSongsPage(
        id: String,
        page: Int,
        size: Int,
        sort: String
    ): java.util.ArrayList<Song> {
        val response = service.getArtistSongs(id, page, size, sort, false)
        // A null from successOrThrowNull becomes an empty list, so callers get an empty page
        // instead of null.
        return response.awaitApiResponse().successOrThrowNull() ?: java.util.ArrayList()
    }

    /**
     * The subclass keeps the String type argument at runtime, so Gson can build
     * ApiResponse<String> instead of a raw ApiResponse.
     */
    private class RedirectResponseType : TypeToken<ApiResponse<String>>()
}
