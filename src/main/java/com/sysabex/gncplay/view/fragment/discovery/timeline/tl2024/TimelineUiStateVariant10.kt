/*
 * Timeline state whose item, if present, supplies the waiting time in milliseconds.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import app.timeline.TimeLineData

class TimelineUiStateVariant10(item: TimeLineData?) : TimelineUiState(item)
