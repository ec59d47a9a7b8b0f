/*
 * Implements the listen repository over a ListenedEpisodeDao and a remote service. Local reads and
 * writes go straight to the DAO. Sending awaits the API call and turns its unwrapped response into
 * a Boolean.
 */
package app.listen.data2

import app.listen.data.ListenEntity
import app.listen.data.ListenedEpisodeDao
import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.api.getData
import com.sysabex.model.ListenedEpisode
import com.sysabex.model.api.ApiResponse

class ListenRepositoryImpl(private val listenDao: ListenedEpisodeDao) : ApiRepository(),
    ListenRepository {
    override suspend fun insertEpisode(listenEntity: ListenEntity) {
        // Hands the entity unchanged to the DAO's insert.
        listenDao.insert(listenEntity)
    }

    override suspend fun insertEpisodes(listenedEpisodes: List<ListenEntity>) {
        listenDao.deleteList(listenedEpisodes)
    }

    override suspend fun sendListenedEpisodes(list: List<ListenedEpisode>) : Boolean {
        // The service call is awaited, then getData unwraps it, and the result may be null.
        val apiResponse =
            awaitApiResponse(
                getService2().sendPodcastListenedEpisodes(list)
            ).getData()
        // A null response or null result gives false; a non-Boolean result throws.
        return apiResponse?.result ?: false
    }

    override suspend fun getTop50(limit: Long): List<ListenEntity> {
        // The limit is passed through unchanged, so the DAO query sets the size, not the method
        // name.
        return listenDao.getTop50(limit)
    }
}
