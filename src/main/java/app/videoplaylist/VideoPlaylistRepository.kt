/*
 * Implements the video-playlist repository operations against a Retrofit-based API. Endpoints are
 * reached either through RetrofitAPI.getInstance().service or through getService2() from
 * ApiRepository. Each call suspends on awaitApiResponse and is then unwrapped with successOrThrow,
 * successOrThrowNull or getData. Playlist listing is the one path with local state: a network
 * result is written through IOManager, and a network failure is answered from IOManager's stored
 * playlists instead. Create and update send multipart form parts, and a missing file leaves out
 * the image part.
 */
package app.videoplaylist

import com.sysabex.gncplay.manager.IOManager
import app.extensions.joinMediaIdsWithComma
import app.playlist4.SourceType
import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.gncplay.util.ResourceProvider
import com.sysabex.api.getData
import com.sysabex.api.successOrThrow
import com.sysabex.api.successOrThrowNull
import com.sysabex.model.Video
import com.sysabex.model.VideoPlayList
import com.sysabex.model.VideoPlaylistVideos
import com.sysabex.model.api.RetrofitAPI
import com.sysabex.model.base.BaseMedia
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class VideoPlaylistRepository(private val resourceProvider: ResourceProvider) : ApiRepository(),
    VideoListRepository {

    override suspend fun unfollowVideoPlayList(list: VideoPlayList): Boolean {
        val response = RetrofitAPI.getInstance().service.videoPlaylistUnfollow(list.id).awaitApiResponse()
        return response.successOrThrow(false)
    }


    override suspend fun createVideoPlaylist(name: String, isPublic: Boolean, response: ArrayList<BaseMedia>?): VideoPlayList? {
        val request = RetrofitAPI.getInstance().service.createVideoPlaylist(name, isPublic, response.joinMediaIdsWithComma()).awaitApiResponse()
        // A null unwrapped result becomes a bare Exception, so despite the nullable return type
        // this method never returns null and callers must handle the throw.
        return request.successOrThrowNull() ?: throw Exception()
    }

    override suspend fun createVideoPlaylistWithImage(file: File?, name: String,description: String, isPublic: Boolean) : VideoPlayList? {
        // With a null file the chain short-circuits and null is passed as the image part.
        // Otherwise the file becomes a part named image with a fixed file name, and the other
        // three fields go as text parts, with isPublic as the string true or false.
        val pictureBodyPart = file?.asRequestBody()?.let {
           MultipartBody.Part.createFormData(
               "image", "videoplaylist_pic.png", it)
        }

        return  getService2().createVideoPlaylist(
            pictureBodyPart,
            MultipartBody.Part.createFormData("name",name),
            MultipartBody.Part.createFormData("description",description),
            MultipartBody.Part.createFormData("isPublic",isPublic.toString())
        ).awaitApiResponse().getData()?.result
    }

    override suspend fun getCachedVideoList(id: String): List<Video> {
        return IOManager.getInstance().getCachedVideos(id)
    }

    override suspend fun getVideoPlaylists(isPublic: Boolean): ArrayList<VideoPlayList> {
        val result = fetchPlaylistsFromNetworkOrFile(isPublic)
        // A null list from either source becomes an empty list rather than null.
        val playlists = result.second ?: return ArrayList()
        // Only network results are saved, so lists read from the file fallback are not written
        // back over the store they came from.
        if (result.first == SourceType.NETWORK) {
            IOManager.getInstance().saveAllVideoPlaylists(playlists)
        }
        return playlists
    }

    override suspend fun updateVideoPlayList(
        id: String,
        file: File?,
        name: String,
        description: String,
        isPublic: Boolean
    ): VideoPlayList? {
        // Image handling matches createVideoPlaylistWithImage: a null file passes null for the
        // image part, while name, description and isPublic are always sent.
        val pictureBodyPart = file?.asRequestBody()?.let {
            MultipartBody.Part.createFormData(
                "image", "videoplaylist_pic.png", it)
        }

        return  getService2().updateVideoPlayList(
            id,
            pictureBodyPart,
            MultipartBody.Part.createFormData("name",name),
            MultipartBody.Part.createFormData("description",description),
            MultipartBody.Part.createFormData("isPublic",isPublic.toString())
        ).awaitApiResponse().getData()?.result
    }

    override suspend fun removeVideoPlaylist(list: VideoPlayList): Boolean {
        return RetrofitAPI.getInstance().service.removeVideoPlaylist(list.id).awaitApiResponse().successOrThrow(false)
    }

    override suspend fun addVideoToPlaylist(playlistId: String?, videoId: String?) : Boolean{
        return RetrofitAPI.getInstance().service.addVideoToPlaylist(playlistId,videoId).awaitApiResponse().successOrThrow(false)
    }

    override suspend fun addVideosToVideoPlayList(videos: VideoPlaylistVideos): Boolean {
        return getService2().addVideoToVideoPlayList(
            videos
        ).awaitApiResponse().successOrThrow(false)
    }

    override suspend fun getVideosFromVideoList(id: String): List<Video> {
        return  getService2().getVideosFromVideoList(id,false).awaitApiResponse().successOrThrow(
            mutableListOf()
        )
    }

    override suspend fun updateVideoPlayListSongs(videos: VideoPlaylistVideos): Boolean {
        return getService2().updateVideoPlayListSongs(
            videos
        ).awaitApiResponse().successOrThrow(false)
    }

    override suspend fun deleteVideoPlaylistImage(id: String): Boolean {
        return getService2().deleteVideoPlaylistImage(id).awaitApiResponse().successOrThrow(false)
    }


    // Falls back to the locally stored playlists when the network request fails
    private suspend fun fetchPlaylistsFromNetworkOrFile(isPublic:Boolean): Pair<SourceType, ArrayList<VideoPlayList>?> = try {
        val response = RetrofitAPI.getInstance().service.getVideoPlaylist(isPublic).awaitApiResponse()
        // Any exception raised here or by the request, including one from successOrThrow, is
        // caught below and turns the call into a file read tagged SourceType.FILE.
        val playlists = response.successOrThrow(ArrayList<VideoPlayList>())
        Pair(SourceType.NETWORK, playlists)
    } catch (e: Exception) {
        // The FILE tag lets getVideoPlaylists skip re-saving this stored copy.
        val playlists = IOManager.getInstance().downloadedVideoPlaylists
        Pair(SourceType.FILE, playlists)
    }

}
