package app.media2

import app.repository.SongRepository
import app.usecase.UseCase
import com.sysabex.model.lyrics.LyricsResult

/**
 * The lyrics of a song by the song's lyrics key (Song.lyrics); null when the server has none.
 */
class LyricsUseCase(private val songRepository: SongRepository) : UseCase<LyricsUseCase.Params, LyricsResult?>() {

    data class Params(val lyricsId: String)

    override suspend fun execute(params: Params): LyricsResult? = songRepository.getLyrics(params.lyricsId)
}
