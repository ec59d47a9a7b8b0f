package app.media2

import app.repository.SongRepository
import app.usecase.UseCase
import com.sysabex.model.CheckSongData
import com.sysabex.model.Song

/**
 * Asks the server which song to play in place of a forced-shuffle item: the current item's stream url and the
 * previous one go to the freemium check; null keeps the current item.
 */
class CheckSongUseCase(private val api: SongRepository) : UseCase<CheckSongUseCase.CheckSongParams, Song?>() {

    data class CheckSongParams(val streamingUrl: String, val previousStreamingUrl: String = "")

    override suspend fun execute(params: CheckSongParams): Song? =
        api.checkSong(CheckSongData(params.streamingUrl, params.previousStreamingUrl))
}
