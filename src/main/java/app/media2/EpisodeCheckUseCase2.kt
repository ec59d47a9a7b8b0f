/*
 * Checks an episode by its id and returns the episodes repository's boolean answer unchanged.
 */
package app.media2

import app.playlist.EpisodesRepository
import app.usecase.UseCase

class EpisodeCheckUseCase2(
    private val episodesRepository: EpisodesRepository
) : UseCase<String, Boolean>() {
    override suspend fun execute(episodeId: String): Boolean {
        return episodesRepository.checkEpisode(episodeId)
    }

}
