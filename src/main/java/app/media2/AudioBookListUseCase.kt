/*
 * Returns a page of audiobooks through the repository's cached-list lookup, passing key, page and
 * limit; cacheKey is not used here.
 */
package app.media2

import app.repository.AudioBookRepository
import app.usecase.UseCase
import com.sysabex.model.AudioBook

class AudioBookListUseCase(private val audioBookRepository: AudioBookRepository) :
    UseCase<PageParams, List<AudioBook>>() {
    override suspend fun execute(parameters: PageParams): List<AudioBook> {
        return audioBookRepository.getCachedAudioBookList(
            parameters.key,
            parameters.page,
            parameters.limit
        )
    }
}
