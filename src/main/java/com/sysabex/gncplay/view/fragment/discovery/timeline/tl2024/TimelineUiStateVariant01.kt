/*
 * Timeline state passing its nullable item unchanged to the base class.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.tl2024

import app.timeline.TimeLineData

class TimelineUiStateVariant01(item: TimeLineData?) : TimelineUiState(item)
