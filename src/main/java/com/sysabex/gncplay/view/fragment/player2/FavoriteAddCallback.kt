/*
 * Handles the add-to-playlist sheet's dismiss request. It detaches itself from the sheet, rechecks
 * whether the media is in the user's playlist, shows a confirmation toast and refreshes the
 * favorite state of the current media.
 */
package com.sysabex.gncplay.view.fragment.player2

import addtoplaylist.AddMediaToPlayListsBottomSheet
import android.support.v4.media.MediaMetadataCompat
import com.sysabex.gncplay.R
import com.sysabex.model.Song

internal class FavoriteAddCallback(
    private val dialog: AddMediaToPlayListsBottomSheet,
    private val fragment: PlayerFragment,
    private val currentMetadata: MediaMetadataCompat?,
    private val mediaItem: Song?
) : AddMediaToPlayListsBottomSheet.DismissListener {

    override fun onDismissRequested() {
        // Detaches this callback from the sheet, which would otherwise keep a reference to it and,
        // through it, to the fragment.
        dialog.listener = null
        fragment.playerViewModel.checkMediaInMyPlaylist()

        val message = fragment.getString(R.string.add_song_to_mylist_change_done_msg)
        fragment.showToastMsg(message)

        // If there is no metadata, description or media id, an empty string is passed instead of
        // null.
        val mediaId = currentMetadata?.description?.mediaId.orEmpty()
        fragment.updateFavoriteMediaState(mediaId, mediaItem)
    }
}
