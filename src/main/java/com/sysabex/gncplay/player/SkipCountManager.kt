/*
 * Enforces a skip limit within a time window for items whose shuffle type forces shuffle. Each
 * such skip raises a count persisted in SkipPrefs, and once the count reaches the restriction's
 * skipCount the shared skipAllowedFlow turns false until a coroutine counter ends the window. The
 * window start and the count are kept in SkipPrefs; on construction the remaining time is
 * recomputed from them and the counter restarted. Server SkipStatus updates overwrite the local
 * count, the window start and the counter. The flows and the suppression flag live in the
 * companion object, so all instances share them.
 */
package com.sysabex.gncplay.player

import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import app.audiobook2.restrictionToMillis
import app.audiobook2.toMillis
import app.radio.prefs.SkipPrefs
import app.time3.TimeSource
import capability.CapabilityManager
import com.sysabex.gncplay.analytics.PlayRequest
import com.sysabex.gncplay.analytics.isEmpty
import com.sysabex.gncplay.analytics.isSkipAction
import com.sysabex.gncplay.base.capability.data.SkipRestriction
import com.sysabex.gncplay.socket.model.ws.incoming.SkipStatus
import com.sysabex.model.shouldForceShuffle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Manages skip counting logic with time-based restrictions.
 * Handles skip tracking, counter management, and skip limit enforcement.
 */
class SkipCountManager(
    private val scope: CoroutineScope,
    val skipValueStore: SkipPrefs,
    private val systemTimeProvider: TimeSource,
) {
    /**
     * Non-null while a window is running; null means the next counted skip opens a new window.
     */
    var counterJob: Job? = null
    val tag = "PlayerSkipCountManager"

    companion object {
        /**
         * Starts true and is read through isSkipAllowed and by collectors of getSkipAllowedFlow.
         */
        private val skipAllowedFlow = MutableStateFlow(true)
        /**
         * Created with no replay and no buffer, so an emission reaches only collectors active at
         * that moment.
         */
        private val skipResetEvents = MutableSharedFlow<Unit>()
        /**
         * While true, recordSkip still counts but emits no reset event; the end of the counter
         * clears it.
         */
        private var skipSuppressed = false

        fun getSkipAllowedFlow(): MutableStateFlow<Boolean> = skipAllowedFlow

        fun isSkipAllowed(): Boolean = skipAllowedFlow.value

        /**
         * Allows skips again and clears suppression. refreshRestriction calls this on every
         * construction, which affects all instances.
         */
        fun reset() {
            skipAllowedFlow.value = true
            setSkipSuppressed(false)
        }

        fun setSkipSuppressed(suppressed: Boolean) {
            skipSuppressed = suppressed
        }
    }

    init {
        refreshRestriction()
    }

    /**
     * Updates skip status from server response
     */
    fun updateSkipStatus(skipStatus: SkipStatus) {
        Log.i(tag, "updateSkipStatus: $skipStatus")

        // tryEmit on a MutableStateFlow always succeeds, so this simply sets the value.
        skipAllowedFlow.tryEmit(skipStatus.result)
        val counterDurationMillis = skipStatus.toMillis()

        CapabilityManager.instance.getSkipRestriction()?.let {
            // Stores the restriction limit minus the server count; with skipCount 5 and a server
            // count of 2, the stored value is 3.
            val remainingSkipCount = it.skipCount - skipStatus.count
            skipValueStore.setSkipCount(remainingSkipCount)
            // Back-dates the window start so the window ends when the server counter does. With a
            // 3600000 ms restriction, a 600000 ms server counter and current time T, the stored
            // start is T - 3000000, which refreshRestriction reads at T as 600000 ms remaining.
            val firstSkipTime = systemTimeProvider.getCurrentTimeMs() + counterDurationMillis - it.restrictionToMillis()
            skipValueStore.setFirstSkipTime(firstSkipTime)
        }

        // Replaces any running counter with the server's duration, even when no local restriction
        // exists.
        startCounter(counterDurationMillis)
    }

    /**
     * Handles skip request and manages skip counting
     */
    fun onSkipRequested(
        skipRestriction: SkipRestriction?,
        playRequest: PlayRequest,
        currentItem: MediaSessionCompat.QueueItem
    ) {
        // Without a restriction, skips are not counted at all.
        if (skipRestriction == null || skipRestriction.isEmpty) {
            Log.i(tag, "skipRestriction not found")
            return
        }

        if (!playRequest.isSkipAction) return

        Log.i(tag, "action Skip")

        // A missing description or extras gives shuffle type 0, which is then judged by
        // shouldForceShuffle.
        val shuffleType = currentItem.description?.extras?.getInt("extra_media_is_shuffleType", 0) ?: 0

        if (!shuffleType.shouldForceShuffle()) {
            Log.i(tag, "item is not forcedToShuffle")
            return
        }

        when {
            // The first counted skip records itself, stamps the window start and starts a
            // full-length counter. The limit is compared only on later skips within the window.
            counterJob == null -> {
                recordSkip()
                val currentTime = systemTimeProvider.getCurrentTimeMs()
                skipValueStore.setFirstSkipTime(currentTime)
                startCounter(skipRestriction.restrictionToMillis())
            }

            // Inside a window while skips are allowed, the skip is counted and further skips are
            // blocked once the limit is reached. For example, with limit 3 and 2 recorded, this
            // skip makes 3 and sets the flow false. While blocked, nothing is recorded.
            skipAllowedFlow.value -> {
                recordSkip()
                if (skipValueStore.getSkipCount() >= skipRestriction.skipCount) {
                    skipAllowedFlow.tryEmit(false)
                }
            }
        }

        val remainingSkips = skipRestriction.skipCount - skipValueStore.getSkipCount()
        Log.i(tag, "$remainingSkips skip count remained")
    }

    /**
     * Refreshes skip restriction and resets counters
     */
    private fun refreshRestriction() {
        // Shared flags are reset first, so with no restriction skips stay allowed and the stored
        // count is left as it was.
        reset()
        val skipRestriction = CapabilityManager.instance.getSkipRestriction() ?: return

        val firstSkipTime = skipValueStore.getFirstSkipTime()
        val restrictionDuration = skipRestriction.restrictionToMillis()
        val currentTime = systemTimeProvider.getCurrentTimeMs()

        // Time left in the window that began at the stored start. A 3600000 ms restriction started
        // 1000000 ms ago leaves 2600000; a start older than the restriction gives zero or less and
        // takes the reset branch.
        val remainingTime = restrictionDuration - (currentTime - firstSkipTime)

        if (remainingTime > 0) {
            startCounter(remainingTime)

            if (skipValueStore.getSkipCount() >= skipRestriction.skipCount) {
                skipAllowedFlow.tryEmit(false)
            } else {
                skipAllowedFlow.tryEmit(true)
            }
        } else {
            Log.i(tag, "reset skip count")
            skipValueStore.setSkipCount(0)
            skipAllowedFlow.tryEmit(true)
        }
    }

    /**
     * Starts the skip reset counter
     */
    private fun startCounter(durationMillis: Long) {
        // Only one counter runs at a time. Cancelling the old one interrupts its delay, so its
        // end-of-window reset never fires.
        counterJob?.cancel()
        counterJob = scope.launch {
            Log.i(tag, "counter Job started : $durationMillis ms")
            delay(durationMillis)
            // Checks for cancellation once more before the reset is applied.
            yield()
            // End of the window: skips are allowed again, the count is zeroed, suppression is
            // cleared, and counterJob becomes null so the next skip opens a new window.
            skipAllowedFlow.tryEmit(true)
            skipValueStore.setSkipCount(0)
            setSkipSuppressed(false)
            counterJob?.cancel()
            counterJob = null
            Log.i(tag, "counter Job ended")
        }
    }

    /**
     * Records a skip attempt
     */
    private fun recordSkip() {
        if (!skipSuppressed) {
            // The event is emitted from a new coroutine, so recordSkip itself does not suspend;
            // the count is incremented either way.
            scope.launch { skipResetEvents.emit(Unit) }
        }
        skipValueStore.setSkipCount(skipValueStore.getSkipCount() + 1)
    }
}
