/*
 * Wraps the playlist and liked-song endpoints as suspend calls: each method builds a request,
 * awaits it with awaitApiResponse, then unwraps it in one of three ways, either getData()?.result
 * with a fallback value, successOrThrow with a default, or successOrThrowNull. The full playlist
 * list and the liked songs are asked of the server first and, on any failure other than
 * cancellation, read from IOManager's stored data instead. SourceType tags which path produced a
 * result, and getPlaylists saves through IOManager only when that tag is NETWORK. The import and
 * update builders send the same multipart form fields.
 */
package app.playlist4

import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.gncplay.manager.IOManager
import app.extensions.joinMediaIdsWithComma
import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.model.Playlist
import com.sysabex.model.PlaylistSongs
import com.sysabex.model.Song
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.coroutines.cancellation.CancellationException

open class PlaylistRepositoryImpl(
    private val resourceProvider: ResourceProvider
) : ApiRepository(), PlaylistDataSource {

    /**
     * Returns null instead of throwing when the response has no data or no result.
     */
    private suspend fun getPlaylistInfoById(playlistId: String): Playlist? {
        val response = service2.getPlaylistInfo(playlistId).awaitApiResponse()
        return response.getData()?.result
    }

    // Falls back to the offline playlists when the request fails.
    private suspend fun getPlaylistsFromServer(withPictures: Boolean): Pair<SourceType, ArrayList<Playlist>> {
        return try {
            val response =
                RetrofitAPI.getInstance().getService().getPlaylist(withPictures).awaitApiResponse()
            // Anything thrown here but a cancellation, including by successOrThrow, is caught below
            // and turned into the FILE result.
            SourceType.NETWORK to response.successOrThrow(arrayListOf())
        } catch (e: CancellationException) {
            // Rethrown before the general catch, because a coroutine CancellationException is
            // itself an Exception and would otherwise be swallowed into the offline result.
            throw e
        } catch (e: Exception) {
            SourceType.FILE to getOfflinePlaylists()
        }
    }

    /**
     * With withCache true the network is never touched; otherwise the stored liked songs are used
     * only when the request fails.
     */
    suspend fun loadLikedSongs(withCache: Boolean): Pair<SourceType, ArrayList<Song>> {
        if (withCache) {
            return getLikedSongsForUser()
        }
        return try {
            // One request with the arguments 1 and Int.MAX_VALUE; no further requests are made
            // here.
            val response = RetrofitAPI.getInstance().getService().getLikedSongs(1, Int.MAX_VALUE).awaitApiResponse()
            val body = response.successOrThrow(arrayListOf())
            SourceType.NETWORK to body
        } catch (e: CancellationException) {
            // Kept ahead of the Exception catch so cancellation still propagates rather than
            // falling back to the stored songs.
            throw e
        } catch (e: Exception) {
            getLikedSongsForUser()
        }
    }

    /**
     * Reads IOManager's downloadedPlaylists with no network call; this is the FILE branch of
     * getPlaylistsFromServer.
     */
    fun getOfflinePlaylists(): ArrayList<Playlist> = IOManager.getInstance().downloadedPlaylists

    override suspend fun getPlaylist(playlistId: String): Playlist? {
        return getPlaylistInfoById(playlistId)
    }

    override suspend fun getPlaylists(withPictures: Boolean): ArrayList<Playlist> {
        // The pair's first value decides whether the list is written back, so stored playlists
        // read after a failure are never saved again.
        val (source, playlistList) = getPlaylistsFromServer(withPictures)
        if (source == SourceType.NETWORK) {
            IOManager.getInstance().saveAllPlaylists(playlistList)
        }

        return playlistList
    }

    override suspend fun getPlaylistSongs(playlistId: String): List<Song> {
        val response = service2.getSongs("playlist", playlistId).awaitApiResponse()
        // A missing data or result gives an empty list, so callers cannot tell a failed request
        // from an empty playlist.
        return response.getData()?.result ?: emptyList()
    }

    override suspend fun getDownloadedSongs(playlistId: String): List<Song> {
        val response = service2.getSongs("playlist", playlistId).awaitApiResponse()
        // Unlike getPlaylistSongs, no default is passed, so a failed response reaches the caller
        // through successOrThrow.
        return response.successOrThrow()
    }

    override suspend fun getCachedPlaylistSongs(playlistId: String): List<Song> {
        val response = service2.getRelatedSongs(playlistId).awaitApiResponse()
        return response.getData()?.result ?: emptyList()
    }

    override suspend fun deletePlaylist(playlist: Playlist): Boolean {
        val response = service2.playlistUnfollow(playlist.id).awaitApiResponse()
        return (response.successOrThrow(false))
    }

    override suspend fun savePlaylist(playlist: Playlist): Boolean {
        val response = service2.removePlaylist(playlist.id).awaitApiResponse()
        return response.successOrThrow(false)
    }

    override suspend fun deletePlaylistById(playlistId: String): Boolean {
        val response = service2.deletePlayListImage(playlistId).awaitApiResponse()
        // A missing data or result yields false rather than an exception.
        return response.getData()?.result ?: false
    }

    override suspend fun isPlaylistCached(playlistId: String): Boolean {
        val response = service2.addSongToLansaFenList(playlistId).awaitApiResponse()
        return response.getData()?.result ?: false
    }

    override suspend fun getPlaylistName(playlistId: String): String {
        val call = service2.getUserPlaylistInfo(playlistId)
        val response = call.awaitApiResponse()
        // Takes only the first entry, so an empty result list makes get(0) throw, while null data
        // or a null result gives an empty name.
        val item = response.getData()?.result?.get(0)
        return item?.name ?: ""
    }

    override suspend fun renamePlaylist(playlistId: String?, name: String?): Boolean {
        val response = service2.playlistRename(playlistId, name).awaitApiResponse()
        return response.successOrThrow(false)
    }

    override suspend fun addSongsToPlaylist2(songs: PlaylistSongs): Boolean {
        val body = service2.addSongToPlaylist(songs).awaitApiResponse()
        return body.successOrThrow(false)
    }

    override suspend fun addSongsToPlaylist(playlistId: String, songIds: String?): Boolean {
        // A null songIds string is sent as an empty string.
        val body = service2.addSongsToPlaylist(playlistId, songIds.orEmpty()).awaitApiResponse()
        return body.successOrThrow(false)
    }

    override suspend fun removeSongsFromPlaylist(songs: PlaylistSongs): Boolean {
        // The list keeps the body's songs: the removed ones are left out of it.
        val body = service2.updatePlayListSongs(songs).awaitApiResponse()
        return body.successOrThrow(false)
    }

    override suspend fun createPlaylist(
        name: String,
        isPublic: Boolean,
        list: ArrayList<BaseMedia>?,
    ): Playlist {
        // The media list is flattened into one comma-separated id string by joinMediaIdsWithComma
        // before the request is built.
        val response = service2.createPlaylist(name, isPublic, list.joinMediaIdsWithComma())

        val awaitePlaylist = response.awaitApiResponse()

        // A null from successOrThrowNull becomes a plain Exception, so this method never returns
        // null.
        return awaitePlaylist.successOrThrowNull() ?: throw Exception()
    }

    override suspend fun importPlaylist(
        file: File?,
        name: String,
        description: String,
        isPublic: Boolean
    ): Playlist? {
        // The image part exists only when a file is given; without one, null is passed in its
        // place while the name, description and isPublic parts are always built.
        val requestBody = file?.asRequestBody()
        val body = requestBody?.let { MultipartBody.Part.createFormData("image", "playlist_pic.png", it) }
        val plName = MultipartBody.Part.createFormData("name", name)
        val des = MultipartBody.Part.createFormData("description", description)
        // The boolean goes as the text "true" or "false".
        val isPublicBody = MultipartBody.Part.createFormData("isPublic", isPublic.toString())

        val call = service2.createPlaylist(body, plName, des, isPublicBody)
        val awaitePlaylist = call.awaitApiResponse()
        val responsePlaylist = awaitePlaylist.getData()
        // Returns null when the response has no data; otherwise returns the data's result, which
        // may itself be null.
        var result: Playlist? = null
        if (responsePlaylist != null) {
            result = responsePlaylist.result
        }
        return result
    }

    override suspend fun createPlaylistFromFile(
        playlistId: String,
        file: File?,
        name: String,
        description: String,
        isPublic: Boolean
    ): Playlist? {
        val requestBody = file?.asRequestBody()
        val body = requestBody?.let { MultipartBody.Part.createFormData("image", "playlist_pic.png", it) }
        val plName = MultipartBody.Part.createFormData("name", name)
        val des = MultipartBody.Part.createFormData("description", description)
        val isPublicBody = MultipartBody.Part.createFormData("isPublic", isPublic.toString())

        // Sends the same form parts as importPlaylist, but to updatePlayList under the given
        // playlistId instead of creating a new playlist.
        val response = service2.updatePlayList(playlistId, body, plName, des, isPublicBody).awaitApiResponse()
        var result: Playlist? = null
        val data = response.getData()
        if (data != null) {
            result = data.result
        }

        return result
    }

    override suspend fun getCachedPlayListSongList(
        playlistId: String,
        withCache: Boolean,
    ): ArrayList<Song> {
        // Reads only from IOManager, passing withCache through unchanged.
        return IOManager.getInstance().getCachedPlaylistSongs(playlistId, withCache)
    }

    private suspend fun getLikedSongsForUser(): Pair<SourceType, ArrayList<Song>> {
        // A null or empty likedPlaylistId ends here with an empty FILE result, without reading any
        // stored songs.
        val currentUser = IOManager.getInstance().likedPlaylistId?.takeIf { it.isNotEmpty() }
            ?: return SourceType.FILE to arrayListOf()

        val songs = getCachedPlayListSongList(currentUser)

        // Tagged FILE even when the list comes back empty, since the data never came from the
        // network.
        return SourceType.FILE to songs
    }
}
