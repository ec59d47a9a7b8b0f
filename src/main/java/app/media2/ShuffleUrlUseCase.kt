package app.media2

import app.repository.SongRepository
import app.usecase.UseCase
import com.sysabex.model.ShuffleUrlResult

/**
 * The shuffle link of a song (a deeplink the player opens, with its action type).
 */
class ShuffleUrlUseCase(
    private val songRepository: SongRepository,
) : UseCase<String, ShuffleUrlResult?>() {

    override suspend fun execute(params: String): ShuffleUrlResult? = songRepository.getShuffleUrl(params)
}
