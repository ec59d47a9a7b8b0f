/*
 * Checks the main timeline's end time against the wall clock. While time remains, it hands the
 * remaining milliseconds to the view model's competition timer. Once the end time has passed, it
 * marks the current timeline section as started and cancels timelineJob.
 */
package com.sysabex.gncplay.view.fragment.discovery.main

import discover.models.DiscoverLoadState
import android.util.Log
import app.compose.toolbar.Section

/**
 * Starts the time line countdown logic.
 */
internal class CountdownAction(private val endTimeMs: Long, private val viewModel: DiscoverViewModel2) {

    operator fun invoke() {
        val remainingMs: Long = endTimeMs - System.currentTimeMillis()

        Log.i("DiscoverViewModel", "remainTime $remainingMs ms")

        if (remainingMs > 0) {
            viewModel.setCompetitionTimer(remainingMs)
        } else {
            val mainTimelineHolder = viewModel.getContainerState(viewModel.mainTimelineContainer)
            // If the holder is not in a ResultState, no section is re-emitted, but timelineJob is
            // still cancelled.
            val currentResultState = mainTimelineHolder.uiState.value as? DiscoverLoadState.ResultState<*>
            (currentResultState?.data as Section.TimeLineSection?)?.let { timelineSection ->
                val updatedTimeLineSection = timelineSection.copy(isTimeLineStarted = true)
                mainTimelineHolder.emitUiState(
                    DiscoverLoadState.ResultState(updatedTimeLineSection.key, updatedTimeLineSection)
                )
            }
            viewModel.timelineJob?.cancel()
        }
    }
}
