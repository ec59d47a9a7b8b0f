package app.repository

import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow

class LikeRepositoryImpl : ApiRepository(), ItemListRepository {
    override suspend fun addItemToList(itemId: String, type: String): Boolean {
        // Like and unlike both hand false to successOrThrow as the fallback value.
        return awaitApiResponse(getApiService().likeMedia(itemId, type)).successOrThrow(false)
    }

    override suspend fun removeItemFromList(itemId: String, type: String): Boolean {
        return awaitApiResponse(getApiService().unlikeMedia(itemId, type)).successOrThrow(false)
    }

    override suspend fun getItemCount(itemId: String): Int {
        // The count comes from the song like-status endpoint for any item, with 0 as the fallback.
        return awaitApiResponse(getApiService().getLikeStatusSong(itemId)).successOrThrow(0)
    }
}
