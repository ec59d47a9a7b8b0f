/*
 * Maps the cached songs stored for a song id into media items through MediaUtils, using the
 * context this use case holds.
 */
package app.playlist3

import android.content.Context
import app.album.AbstractMediaItem
import app.extensions.MediaUtils
import app.playlist4.PlaylistDataSource
import com.sysabex.model.base.BaseMedia
import app.usecase.UseCase

class SongMediaUseCase(
    private var context: Context,
    private var songListRepository: PlaylistDataSource,
) : UseCase<SuggestionParams, List<AbstractMediaItem<BaseMedia>>>() {
    /**
     * A null cache result gives an empty list rather than failing.
     */
    override suspend fun execute(input: SuggestionParams) : List<AbstractMediaItem<BaseMedia>> =
        songListRepository.getCachedPlaylistSongs(input.songId).orEmpty().map { MediaUtils.toMediaItem(it, 0, context) }
}
