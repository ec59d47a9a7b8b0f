/*
 * Forwards the given string list unchanged to the artist repository's skipTopArtists and returns
 * its Boolean answer.
 */
package app.media2

import app.artists.ArtistRepository
import app.usecase.UseCase

class CheckArtistsSaved(private val artistRepository: ArtistRepository): UseCase<List<String>, Boolean>() {

    override suspend fun execute(parameters: List<String>): Boolean {
        return artistRepository.skipTopArtists(parameters)
    }
}
