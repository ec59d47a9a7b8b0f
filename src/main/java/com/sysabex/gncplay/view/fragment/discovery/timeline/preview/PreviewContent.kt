/*
 * Renders the timeline preview inside the app theme, giving TimelineContent the image URLs cached
 * in TimelineCache along with the host fragment's dismiss, show-timeline and screen-analytics
 * callbacks.
 */
package com.sysabex.gncplay.view.fragment.discovery.timeline.preview

import androidx.compose.runtime.Composable
import com.sysabex.gncplay.util.TimelineCache
import theme.AppTheme
import timeline.TimelineContent

@Composable
internal fun PreviewContent(
    fragment: TimelinePreviewFragment
) {
    AppTheme {
        TimelineContent(
            imageUrls = TimelineCache.getInstance().imageUrls,
            dismiss = fragment.dismissFragment,
            showTimeline = fragment.showTimeline,
            sendScreenAnalytics = fragment.sendScreenAnalytics
        )
    }
}
