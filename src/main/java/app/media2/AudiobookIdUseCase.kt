/*
 * Asks the audiobook repository whether the book with the given string id is liked, taking that id
 * through a single-field Params class.
 */
package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase

class AudiobookIdUseCase(
    private val audiobookRepository: AudioBookRepository
) : UseCase<AudiobookIdUseCase.Params, Boolean>() {
    data class Params(val bookId: String)

    override suspend fun execute(parameters: Params): Boolean {
        return audiobookRepository.isAudioBookLiked(parameters.bookId)
    }
}
