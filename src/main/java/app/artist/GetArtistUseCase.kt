/*
 * Looks up one artist by id through the artist repository and returns the result, which may be
 * null.
 */
package app.artist

import app.artists.ArtistRepository
import app.usecase.UseCase
import com.sysabex.model.Artist

class GetArtistUseCase (
    private val repository: ArtistRepository
): UseCase<GetArtistUseCase.Params, Artist?>() {
    override suspend fun execute(params: Params): Artist? {
        return repository.getArtistInfo(params.id)
    }

    data class Params(
        val id: String
    )
}
