/*
 * Fetches one SybeTra for a string key from the episodes repository and returns it as is.
 */
package app.media2

import app.playlist.EpisodesRepository
import com.sysabex.model.SybeTra
import app.usecase.UseCase

class SybeTraUseCase(
    private val episodesRepository: EpisodesRepository
) : UseCase<String, SybeTra>() {

    override suspend fun execute(key: String): SybeTra {
        return episodesRepository.fetchSybeTra(key)
    }
}
