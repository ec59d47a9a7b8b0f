/*
 * Bundles a video playlist, the media to add and a cache flag.
 */
package app.playlist2

import com.sysabex.model.VideoPlayList
import com.sysabex.model.base.BaseMedia

data class AddToVideoPlaylistPayload(val playlist: VideoPlayList, val mediaList: ArrayList<BaseMedia>, val addToCache: Boolean)
