package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase

/**
 * Takes an audiobook off the user's My Music list: AudioBookRepository.isAudioBookDownloaded is the
 * "delete audiobook actions" call in AudioBookRepositoryImpl. The id comes as the list item's key.
 */
class AudiobookCheckUseCase2(
    private val audioBookRepository: AudioBookRepository,
) : UseCase<String, Boolean>() {

    override suspend fun execute(params: String): Boolean =
        audioBookRepository.isAudioBookDownloaded(params.toLong())
}
