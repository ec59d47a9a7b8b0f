package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Counts down the waiting time of a timeline item in the given scope and notifies the listener
 * when it has elapsed. The countdown can be paused and resumed.
 */
class TimelineProgressCounter(
    private val scope: CoroutineScope,
    val listener: ProgressListener
) {
    interface ProgressListener {
        fun onFinished()
    }

    /**
     * Holds the running countdown; startTimer cancels it before launching another, so only one at
     * a time can call onFinished.
     */
    private var job: Job? = null
    private var remainingMillis = 0L
    /**
     * This value is used to determine how much time left when paused.
     */
    private var startedAt = 0L

    private fun startTimer() {
        job?.cancel()
        startedAt = System.currentTimeMillis()

        job = scope.launch {

            delay(remainingMillis)

            // If the job is cancelled after the delay ends, yield throws, so onFinished is
            // skipped.
            yield() // for cancellation

            if (isActive) listener.onFinished()
        }
    }

    /**
     * Starts counting down the waiting time of the state's item; does nothing when it is zero.
     */
    fun start(state: TimelineUiState) {
        this.remainingMillis = state.item?.waitingTimeMs ?: 0
        if (remainingMillis == 0L) return
        Log.i("TimeLineProgressCounter", "started : ${remainingMillis}")
        startTimer()
    }

    fun pause() {
        if (job?.isActive != true) return
        job?.cancel()

        // For example, with 5000 ms left and a pause 1200 ms after starting, 3800 ms remain for
        // resume.
        val elapsedMillis = System.currentTimeMillis() - startedAt
        remainingMillis -= elapsedMillis
        Log.i("TimeLineProgressCounter", "paused : ${remainingMillis}")
    }

    fun resume() {
        // This goes negative when the pause came after the time ran out, so it finishes at once
        // instead of relaunching.
        if (remainingMillis < 0L) {
            listener.onFinished()
            return
        }
        Log.i("TimeLineProgressCounter", "resumed : ${remainingMillis}")
        startTimer()
    }
}
