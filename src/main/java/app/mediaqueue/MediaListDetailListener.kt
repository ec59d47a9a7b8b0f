package app.mediaqueue

import app.media3.PlaylistCardState
import com.sysabex.model.base.BaseMedia
import com.sysabex.gncplay.base.arch.Event

/**
 * Callbacks from [MediaListController] to the screen that hosts the media list.
 */
interface MediaListDetailListener {

    /**
     * Total seconds of all rows, sent after every bind, insertion and removal.
     */
    fun notifyDuration(newDurationSeconds: Int)
    fun playMedia(mediaToPlay: BaseMedia, allSongs: ArrayList<BaseMedia>)
    fun showPopUpEvent(event: Event<out PlaylistCardState>)
    fun scrollRecyclerView(position: Int)
    fun onAdapterHolderLoaded()
}
