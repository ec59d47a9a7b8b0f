/*
 * Fetches the chapters of one audiobook by id, passes the forceOffline flag straight to the
 * repository and returns its AudioBookChapterResult unchanged.
 */
package app.media2

import app.repository.AudioBookChapterResult
import app.repository.AudioBookRepository
import app.usecase.UseCase

class AudioBookByIdUseCase(private val audiobookRepository: AudioBookRepository) :
    UseCase<AudioBookByIdUseCase.AudioBookByIdParams, AudioBookChapterResult>() {
    data class AudioBookByIdParams(val id: Long, val forceOffline: Boolean) {
        /**
         * Gives a fixed log label that names both fields.
         */
        override fun toString(): String = "Params(id=$id, forceOffline=$forceOffline)"
    }
    override suspend fun execute(parameters: AudioBookByIdParams): AudioBookChapterResult {
        return audiobookRepository.getAudioBookChapters(parameters.id, parameters.forceOffline)
    }
}
