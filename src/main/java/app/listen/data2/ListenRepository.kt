/*
 * Declares the suspend operations for saving listened-episode entities locally, sending listened
 * episodes to the server and reading a limited list of stored entities.
 */
package app.listen.data2

import app.listen.data.ListenEntity
import com.sysabex.model.ListenedEpisode

interface ListenRepository {
    suspend fun insertEpisode(listenEntity: ListenEntity)
    suspend fun insertEpisodes(listenedEpisodes: List<ListenEntity>)
    suspend fun sendListenedEpisodes(list: List<ListenedEpisode>) : Boolean
    suspend fun getTop50(limit: Long): List<ListenEntity>

}
