/*
 * Attaches the given media items as chapters of an audiobook by passing both straight to the
 * repository, which returns nothing.
 */
package app.media2

import app.repository.AudioBookRepository
import com.sysabex.model.AudioBook
import com.sysabex.model.base.BaseMedia
import app.usecase.UseCase

class AudioBookChaptersUseCase(
    private val audioBookRepository: AudioBookRepository,
) : UseCase<AudioBookChaptersUseCase.Params, Unit>() {

    override suspend fun execute(params: Params) {
        audioBookRepository.addMediaToAudioBook(params.audioBook,params.chapters)
    }

    /**
     * The chapters list is passed to the repository unchanged.
     */
    data class Params(val audioBook: AudioBook,val chapters: ArrayList<BaseMedia>)
}
