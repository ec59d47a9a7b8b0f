/*
 * Wraps the single playlist that a delete request targets.
 */
package app.playlist2

import com.sysabex.model.Playlist

data class DeletePlaylistPayload(val playlist: Playlist)
