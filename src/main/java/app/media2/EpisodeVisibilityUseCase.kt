/*
 * Passes a sybeTraId and a public flag to setSybeTraVisibility and returns the repository's
 * Boolean unchanged.
 */
package app.media2

import app.playlist.EpisodesRepository
import app.usecase.UseCase

class EpisodeVisibilityUseCase(private val episodesRepository: EpisodesRepository) :
    UseCase<EpisodeVisibilityUseCase.Params, Boolean>() {
    override suspend fun execute(params: Params): Boolean {
        return episodesRepository.setSybeTraVisibility(params.sybeTraId, params.isPublic)
    }

    /**
     * Being a data class, two Params with the same id and flag compare equal.
     */
    data class Params(val sybeTraId: String, val isPublic: Boolean)
}
