/*
 * Fetches a page of audiobooks by passing the category paging params unchanged to the repository's
 * request lookup and returning its list as is.
 */
package app.audiobook

import app.repository.AudioBookRepository
import app.usecase.UseCase
import com.sysabex.model.AudioBook

class AudiobookCategoryUseCase(
    private val audiobookRepository: AudioBookRepository
) : UseCase<AudiobookCategoryParams, List<AudioBook>>() {

    override suspend fun execute(params: AudiobookCategoryParams): List<AudioBook> {
        return audiobookRepository.getAudioBooksByRequest(params)
    }
}
