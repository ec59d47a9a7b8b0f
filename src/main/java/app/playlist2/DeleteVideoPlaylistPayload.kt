/*
 * Wraps the single video playlist that a delete request targets.
 */
package app.playlist2

import com.sysabex.model.VideoPlayList

data class DeleteVideoPlaylistPayload(val playlist: VideoPlayList)
