/*
 * Fetches the audiobook quota through the repository's getAudioBookQuota2 call; it takes no input,
 * so callers pass Unit.
 */
package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase
import com.sysabex.model.AudioBookQuotaResult

class AudioBookQuotaUseCase(private val audioBookRepository: AudioBookRepository) :
    UseCase<Unit, AudioBookQuotaResult>() {
    override suspend fun execute(parameters: Unit): AudioBookQuotaResult {
        return audioBookRepository.getAudioBookQuota2()
    }
}
