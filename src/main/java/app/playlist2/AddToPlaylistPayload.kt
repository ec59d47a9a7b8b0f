/*
 * Bundles a playlist, the media to add and a cache flag.
 */
package app.playlist2

import com.sysabex.model.Playlist
import com.sysabex.model.base.BaseMedia

data class AddToPlaylistPayload(val playlist: Playlist, val mediaList: ArrayList<BaseMedia>, val addToCache: Boolean)
