/*
 * Fetches a page of audiobooks matching a key and id filter by handing the params straight to the
 * repository's filter lookup.
 */
package app.audiobook

import app.repository.AudioBookRepository
import app.usecase.UseCase
import com.sysabex.model.AudioBook

class AudiobookGenreTagUseCase(
    private val audiobookRepository: AudioBookRepository,
) : UseCase<AudiobookGenreTagParams, List<AudioBook>>() {

    override suspend fun execute(params: AudiobookGenreTagParams): List<AudioBook> {
        return audiobookRepository.getAudioBooksByFilter(params)
    }
}
