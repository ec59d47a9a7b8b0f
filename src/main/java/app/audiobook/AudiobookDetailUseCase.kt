/*
 * Loads one audiobook's detail by forwarding the id and offline flag from the nested Params to the
 * repository and returning the AudioBook it gives back.
 */
package app.audiobook

import app.repository.AudioBookRepository
import app.usecase.UseCase
import com.sysabex.model.AudioBook

class AudiobookDetailUseCase(
    private val audiobookRepository: AudioBookRepository
) : UseCase<AudiobookDetailUseCase.Params, AudioBook>() {

    /**
     * Bundles the audiobook id with the flag the repository receives as forceOffline.
     */
    data class Params(
        val id: Long,
        val forceOffline: Boolean
    )

    override suspend fun execute(params: Params): AudioBook {
        return audiobookRepository.getAudioBookDetail(
            id = params.id,
            forceOffline = params.forceOffline
        )
    }
}
