package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import app.timeline.TimeLineData

/**
 * UI state of the timeline; carries the item whose waiting time drives the progress counter.
 */
sealed class TimelineUiState(val item: TimeLineData? = null) {
    /**
     * This state has no item, so start() sees zero waiting time and starts nothing.
     */
    data object NoneState : TimelineUiState() {
        override fun toString(): String {
            return "None"
        }
    }
}
