/*
 * Picks the song row layout: ordered playlists get the numbered row with image, and all others get
 * the plain image row.
 */
package com.sysabex.gncplay.view.fragment.playlistDetail

import com.sysabex.gncplay.R
import com.sysabex.model.Playlist

fun Playlist.songRowLayout() = when {
    this.isOrdered() -> R.layout.row_list_song_with_number_and_image
    
    else -> R.layout.row_list_song_with_image
}
