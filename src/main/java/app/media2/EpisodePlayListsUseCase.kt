/*
 * Returns the list of SybeTra items that the episodes repository fetches for a string key, with no
 * further processing.
 */
package app.media2

import app.playlist.EpisodesRepository
import com.sysabex.model.SybeTra
import app.usecase.UseCase

class EpisodePlayListsUseCase(
    private val episodesRepository: EpisodesRepository,
) : UseCase<String, List<SybeTra>>() {

    override suspend fun execute(key: String): List<SybeTra> {
        return episodesRepository.fetchEpisodePlayLists(key)
    }
}
