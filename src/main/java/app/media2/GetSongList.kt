/*
 * Requests one page of songs for an id from the song repository, forwarding page, page size and
 * order type unchanged, and returns that list.
 */
package app.media2

import app.repository.SongRepository
import app.usecase.UseCase
import com.sysabex.model.Song

class GetSongList(private val songRepository: SongRepository): UseCase<ArtistSongsParams, ArrayList<Song>>() {

    override suspend fun execute(parameters: ArtistSongsParams): ArrayList<Song> {
        return songRepository.getSongsPage(parameters.id, parameters.page, parameters.pageSize, parameters.orderType)
    }
}
