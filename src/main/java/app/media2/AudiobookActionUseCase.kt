/*
 * Passes the given string to AudioBookRepository.clearAudioBookCache and returns nothing once that
 * call finishes.
 */
package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase

class AudiobookActionUseCase(private var audioBookRepository: AudioBookRepository): UseCase<String, Unit>() {
    override suspend fun execute(params:String) {
        audioBookRepository.clearAudioBookCache(params)
    }
}
