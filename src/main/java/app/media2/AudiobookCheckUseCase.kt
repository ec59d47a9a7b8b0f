/*
 * Checks isAudioBookFavorite for an id, turning the Long into its decimal string first, so 42
 * becomes "42".
 */
package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase

class AudiobookCheckUseCase(private val audiobookRepository: AudioBookRepository) :
    UseCase<Long, Boolean>() {
    override suspend fun execute(audiobookId: Long): Boolean {
        return audiobookRepository.isAudioBookFavorite(audiobookId.toString())
    }
}
