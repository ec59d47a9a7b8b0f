package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase

/**
 * Marks the audiobook with bookId as completed (AudioBookDetailViewModel.markAsCompleted);
 * the repository's removeAudioBookFromLibrary is the call that sends completeBook.
 */
class AudiobookSaveUseCase(
    private val audiobookRepository: AudioBookRepository
) : UseCase<AudiobookSaveUseCase.Params, Boolean>() {

    data class Params(val bookId: String)

    override suspend fun execute(parameters: Params): Boolean {
        return audiobookRepository.removeAudioBookFromLibrary(parameters.bookId)
    }
}
