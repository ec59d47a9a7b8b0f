/*
 * Handles a selected item in three steps: it lowers the view model's song count, posts
 * ItemSelected with a flag for a liked-songs playlist, and then refreshes the offline state.
 */
package app.ui.playlistdetail

import app.extensions.isLikedSongsType
import app.media3.ResultState
import com.sysabex.model.Playlist

private class PlayPlaylistAction(
    private val viewModel: SongListDetailViewModel,
    private val id: Int,
    private val mediaId: String,
    private val playlist: Playlist
) {
    fun invokeSuspend() {
        viewModel.decrementSongCount()
        viewModel.mutableViewState.postValue(
            ResultState.ItemSelected(
                id,
                mediaId,
                playlist.isLikedSongsType()
            )
        )
        viewModel.refreshOfflineState()
    }

}
