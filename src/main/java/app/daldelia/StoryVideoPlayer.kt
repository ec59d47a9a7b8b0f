/*
 * Drives playback through a list of group items. A factory maps each item to a view handler that
 * may prepare the shared player; if it does not, a countdown of pendingTimeMs runs instead.
 * playGroupItem starts either a delayed progress tracker or that timer, and when the timer
 * finishes, selectedItem is handed back through onItemSelected. initPlayer must run first for the
 * prepared path to be possible, and release tears everything down.
 */
package app.daldelia

import android.content.Context
import app.document.type.PeltedorGroupItem
import app.screen.CountdownTimer
import app.screen.GroupItemUtils
import com.fentavio.peltedor.exoplayer2.common.Player
import com.fentavio.peltedor.exoplayer2.core.e_2

internal class StoryVideoPlayer(val context: Context) {

    var player: e_2? = null

    /**
     * When true, findNextGroupItem skips items whose media is null.
     */
    var filterPlayable = true
    var onItemSelected: ((PeltedorGroupItem?) -> Unit)? = null
    var onVideoSizeChanged: ((PeltedorGroupItem?, K4.d_2) -> Unit)? = null
    var itemHandlerFactory: ((PeltedorGroupItem?) -> BaseDaldeLiaView?)? = null

    var selectedItem: PeltedorGroupItem? = null
    /**
     * Read on each playGroupItem call, either as the countdown length or passed to the
     * ProgressListener; when it is null, no timer is created.
     */
    var pendingTimeMs: Long? = null
    var loadingTimer: CountdownTimer? = null
    var pendingDelayedPlay: ProgressTracker? = null

    /**
     * Example with ids [a, b, c]: selected b gives c, and selected c (the last) wraps to a. A
     * selected id that is not in the list gives index -1, so index 0, the first item. A null list
     * returns null.
     */
    fun findNextGroupItem(currentGroupItems: List<PeltedorGroupItem>?): PeltedorGroupItem? {
        val groupItems = if (filterPlayable) {
            currentGroupItems?.filter { it.media != null }
        } else {
            currentGroupItems
        }

        return if (groupItems?.lastOrNull()?.id == selectedItem?.id) {
            groupItems?.firstOrNull()
        } else {
            val newIndex = groupItems?.indexOfFirst { it.id == selectedItem?.id } ?: -1
            groupItems?.let {
                // When this call returns null, the first item is used instead.
                GroupItemUtils.getOrNull(it, newIndex + 1)
            } ?: groupItems?.firstOrNull()
        }
    }

    fun playGroupItem(selectedItem: PeltedorGroupItem?, currentGroupItems: List<PeltedorGroupItem>) {
        if (currentGroupItems.isEmpty()) {
            return
        }

        // The current item stays while its timer is active or the player is playing and it is still visible
        val timer = loadingTimer
        val player = player
        val isPlaying = (timer != null && !timer.running && !timer.cancelled) || (player != null && player.e())
        // The id check uses the previous selectedItem, not the argument, so a new selection is
        // ignored while the current one is active and still listed.
        if (isPlaying && currentGroupItems.firstOrNull { it.id == this.selectedItem?.id } != null) {
            return
        }

        val selectedItemHandler = itemHandlerFactory?.invoke(selectedItem)
        // selectedItem becomes the handler's item, or null when there is no factory or no handler.
        this.selectedItem = selectedItemHandler?.peltedorGroupItem
        // preparePlayer receives the possibly null player; only an explicit true takes the tracker
        // branch.
        val playerPrepared: Boolean? = selectedItemHandler?.preparePlayer(this.player)

        val preparedPlayer = this.player?.let { if (playerPrepared == true) it else null }
        if (preparedPlayer != null) {
            val time = pendingTimeMs
            // Any earlier tracker's queued runnable is removed, so only one tracker stays pending.
            cancelDelayedPlay()
            val tracker = ProgressTracker(preparedPlayer)
            tracker.progressListener = ProgressListener(time, this)
            tracker.stopped = false
            // The first progress check runs 200 ms later; the tracker is stored so
            // cancelDelayedPlay can remove it.
            tracker.handler.postDelayed(tracker.progressRunnable, 200L)
            pendingDelayedPlay = tracker
        } else {
            val time = pendingTimeMs
            // The older timer is cancelled and dropped before the replacement; with a null
            // pendingTimeMs, loadingTimer ends up null.
            cancelLoadingTimer()
            loadingTimer = time?.let {
                // Counts down pendingTimeMs in 200 ms steps; on finish, resetPlayback stops the
                // player and reports the item through onItemSelected.
                CountdownTimer(context, it, 200L)
                    .also { newTimer ->
                        newTimer.onFinish = { resetPlayback() }
                        newTimer.start()
                    }
            }
        }
    }

    fun pausePlayback() {
        this.player?.pause()
        loadingTimer?.pause()
        // The handler view is looked up and paused only when the timer reports running after
        // pause() was called.
        if (loadingTimer?.running == true) {
            val selectedGroupView = itemHandlerFactory?.invoke(selectedItem)
            selectedGroupView?.pause()
        }
    }

    fun resumePlayback() {
        this.player?.play()
        loadingTimer?.resume()
        // The view resumes only for a timer that exists, is not running and is not cancelled.
        if (loadingTimer?.running == false && loadingTimer?.cancelled == false) {
            val selectedGroupView = itemHandlerFactory?.invoke(selectedItem)
            selectedGroupView?.resume()
        }
    }

    /**
     * Only a loading timer's onFinish calls this. Both pending mechanisms are cleared before
     * notifying, so a playGroupItem call from the callback is not blocked by the old timer.
     */
    private fun resetPlayback() {
        this.player?.stop()
        cancelDelayedPlay()
        cancelLoadingTimer()
        onItemSelected?.invoke(selectedItem)
    }

    /**
     * Pending work is cancelled only when the removed item is the selected one; ids are compared,
     * so two null ids also match.
     */
    fun onItemRemoved(groupItem: PeltedorGroupItem?) {
        if (groupItem?.id == this.selectedItem?.id) {
            cancelLoadingTimer()
            cancelDelayedPlay()
        }
    }

    /**
     * Callbacks are cleared before cancelling, while the factory is still set so the selected
     * item's handler can be released.
     */
    fun release() {
        if (player?.e() == true) {
            player?.stop()
        }
        player?.release()
        player = null
        onItemSelected = null
        onVideoSizeChanged = null
        itemHandlerFactory?.invoke(selectedItem)?.release()
        cancelDelayedPlay()
        cancelLoadingTimer()
    }

    /**
     * Sets stopped and removes the queued runnable from the tracker's handler.
     */
    fun cancelDelayedPlay() {
        pendingDelayedPlay?.let {
            it.stopped = true
            it.handler.removeCallbacks(it.progressRunnable)
        }
        pendingDelayedPlay = null
    }

    fun cancelLoadingTimer() {
        loadingTimer?.cancel()
        loadingTimer = null
    }

    /**
     * The registered listener forwards each q videoSize, together with the current selectedItem,
     * to onVideoSizeChanged.
     */
    fun initPlayer() {
        player = e_2
            .b_2(context)
            .e()
        player?.b(object : Player.d_2 {
            override fun q(videoSize: K4.d_2) {
                super.q(videoSize)
                onVideoSizeChanged?.invoke(selectedItem, videoSize)
            }
        })
    }
}
