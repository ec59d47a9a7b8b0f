/*
 * Deletes the audiobook with the given numeric id and returns the repository's nullable Boolean
 * result unchanged.
 */
package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase

class AudiobookFlagUseCase(private val audiobookRepository: AudioBookRepository
) : UseCase<Long, Boolean?>() {
    override suspend fun execute(parameters: Long): Boolean? {
        return audiobookRepository.deleteAudioBook(parameters)
    }
}
