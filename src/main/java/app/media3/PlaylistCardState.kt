/*
 * Defines a sealed set of states for a playlist card. Most are singleton objects with no data. A
 * few are classes that carry a payload: a media item with its index, a media list, a count, a
 * playlist id, or drawable and string resource ids. Because the hierarchy is sealed, a `when` over
 * it can be exhaustive without an else branch.
 */
package app.media3

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.sysabex.model.base.BaseMedia

sealed class PlaylistCardState {

    object Idle : PlaylistCardState()
    object Loading : PlaylistCardState()
    object Empty : PlaylistCardState()
    object Failed : PlaylistCardState()
    object Cancelled : PlaylistCardState()

    /**
     * MediaItem and Positioned are plain classes, not data classes, so two instances with equal
     * index and media are not equal and have no generated copy or toString.
     */
    class MediaItem(val index: Int, val media: BaseMedia) : PlaylistCardState()
    object Hidden : PlaylistCardState()
    class IconTitle(@DrawableRes val iconRes: Int, @StringRes val subtitleRes: Int, @StringRes val titleRes: Int) : PlaylistCardState()
    object Dismissed : PlaylistCardState()
    object Expanded : PlaylistCardState()
    object Collapsed : PlaylistCardState()

    object Refreshing : PlaylistCardState()
    object Paused : PlaylistCardState()
    class MediaList(val medias: List<BaseMedia>) : PlaylistCardState()
    object Muted : PlaylistCardState()

    object Selected : PlaylistCardState()
    object Unselected : PlaylistCardState()
    class Count(val count: Int) : PlaylistCardState()
    object Ready : PlaylistCardState()

    object Completed : PlaylistCardState()
    class PlaylistRef(val playlistId: String) : PlaylistCardState()
    /**
     * Unlike the other states, Editing is mutable and a new instance is built each time. Reading
     * name before it is assigned throws UninitializedPropertyAccessException.
     */
    class Editing : PlaylistCardState() {
        lateinit var name: String
        var isEditing = false
    }

    object Pending : PlaylistCardState()
    object Stopped : PlaylistCardState()
    object Started : PlaylistCardState()
    object Blocked : PlaylistCardState()
    object Unavailable : PlaylistCardState()
    object Searching : PlaylistCardState()
    object Retrying : PlaylistCardState()
    class Positioned(val index: Int, val media: BaseMedia) : PlaylistCardState()
}
