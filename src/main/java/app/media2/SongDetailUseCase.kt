package app.media2

import app.repository.SongRepository
import app.usecase.UseCase
import com.sysabex.model.Song

/**
 * One song by id (null when the server has none).
 */
class SongDetailUseCase(
    private val songRepository: SongRepository,
) : UseCase<SongInfoParams, Song?>() {

    override suspend fun execute(params: SongInfoParams): Song? =
        songRepository.getSong(params.id)
}
