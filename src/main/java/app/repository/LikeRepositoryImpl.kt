/*
 * Maps like and unlike actions and the like-status lookup onto API service calls, awaiting each
 * response and reducing it through successOrThrow.
 */
package app.repository

import app.playlists.awaitApiResponse
import com.sysabex.api.successOrThrow

class LikeRepositoryImpl : ApiRepository(), ItemListRepository {
    override suspend fun addItemToList(itemId: String, type: String): Boolean {
        // The argument false matches this method's Boolean return, as 0 does for the Int lookup
        // below.
        return awaitApiResponse(getService().likeMedia(itemId, type)).successOrThrow(false)
    }

    override suspend fun removeItemFromList(itemId: String, type: String): Boolean {
        return awaitApiResponse(getService().unlikeMedia(itemId, type)).successOrThrow(false)
    }

    override suspend fun getItemCount(itemId: String): Int {
        return awaitApiResponse(getService().getLikeStatusSong(itemId)).successOrThrow(0)
    }
}
