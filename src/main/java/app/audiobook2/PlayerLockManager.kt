/*
 * Pauses playback after an idle period when the current queue item requires forced shuffle.
 * onPlayerAction cancels any pending timer and starts a new one for playback-starting actions.
 * onPlaybackPaused records the paused flag and restarts a running timer on resume. When a timer
 * finishes, it sets the companion isLocked flag, which every instance shares, and pauses the
 * player.
 */
package app.audiobook2

import android.util.Log
import capability.CapabilityManager
import com.sysabex.gncplay.player.PlayerController
import com.sysabex.gncplay.player.QueueManager
import com.sysabex.model.shouldForceShuffle
import app.extensions.PlaybackAction
import app.extensions.getPlayerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class PlayerLockManager(
    private val scope: CoroutineScope,
    val playback: PlayerController,
    private var queueManager: QueueManager
) {
    companion object {
        /**
         * Only a finished lock job in this class sets it; isLockActive also requires the paused
         * flag.
         */
        var isLocked = false
    }

    private val tag = "PlayerLockManager"
    private var lockJob: Job? = null
    private var active = false
    private var lastAction: PlaybackAction? = null

    private fun cancelLockJob() {
        lockJob?.also {
            Log.i(tag, "Lock job canceled")
            it.cancel()
            lockJob = null
        }
    }

    private fun isLockingAction(action: PlaybackAction?) = when (action) {
        PlaybackAction.PLAY,
        PlaybackAction.SKIP,
        PlaybackAction.PREV,
        PlaybackAction.SKIP_TO_POSITION,
        PlaybackAction.SEEK,
        PlaybackAction.PLAY_FROM_ID,
        PlaybackAction.SHUFFLE_AND_PLAY -> true
        else -> false
    }

    private fun startLockJob() {
        // Callers cancel any previous job first, because this method only overwrites lockJob.
        if (CapabilityManager.instance.isForceShuffle) {
            val item = queueManager.getCurrentItem()
            if (item != null) {
                val shuffleType = item.description?.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0
                if (shuffleType.shouldForceShuffle()) {
                    val idleTime = getPlayerOptions()?.idleTime ?: 0
                    // An idle time of 0, or missing options, disables the lock.
                    if (idleTime == 0) return
                    // Idle time is in minutes, so 30 gives 30 * 60 * 1000 = 1,800,000 ms.
                    val time = idleTime * 60 * 1000L
                    Log.i(tag, "Lock job started for $time ms")
                    lockJob = scope.launch {
                        delay(time)
                        yield()
                        isLocked = true
                        playback.pause()
                        Log.i(tag, "Lock job ended")
                    }
                }
            }
        }
    }

    val isLockActive: Boolean
        get() = isLocked && active

    fun onPlayerAction(playerAction: PlaybackAction) {
        lastAction = playerAction
        Log.i(tag, "playerAction : " + playerAction.name)

        cancelLockJob()
        if (isLockingAction(playerAction)) {
            startLockJob()
        }
    }

    fun onPlaybackPaused(paused: Boolean) {
        active = paused
        if (!paused) {
            lockJob?.also {
                // A job that has already run or been cancelled is inactive, so only a pending
                // timer restarts, and it restarts with a full delay.
                if (it.isActive) {
                    cancelLockJob()
                    startLockJob()
                }
            }
        }
    }
}
