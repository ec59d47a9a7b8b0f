/*
 * Reads three flows of the timeline view model and stacks an optional teaser line above the
 * timeline's card section. The teaser appears only while the UI state carries a coming-timeline
 * link. The items and the watched flag pass straight to the section body, and containerKey becomes
 * the list's test tag.
 */
package screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.theme.AppColors
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.discovery.timeline.main.TimelineViewModel
import discovery.compose.FizyMainTimelineCardSectionBody

/**
 * The old home's timeline section: the coming timeline's teaser (when the menu announces one; a tap goes to
 * onClickComingTimeline), then the timeline's lists and video (the video's frame grey once it was watched).
 */
@Composable
fun TimelinePageScreen(
    viewModel: TimelineViewModel,
    containerKey: String,
    onClickComingTimeline: () -> Unit,
    onClickSectionItem: (ContentItem<*>) -> Unit,
) {
    // Each collectAsState is its own subscription, so a change in any of the three recomposes this
    // section.
    val uiState by viewModel.uiState.collectAsState()
    val items by viewModel.items.collectAsState()
    // This flag is what the section body receives as showProgress.
    val videoWatched by viewModel.isVideoWatched.collectAsState()
    Column(modifier = Modifier.fillMaxWidth()) {
        // The link alone decides visibility: an empty link hides the teaser even when its title is
        // set. The link itself is never passed on; the tap calls onClickComingTimeline without it.
        if (uiState.comingTimelineLink.isNotEmpty()) {
            // Because clickable comes before padding, the tap area includes the 16 dp padding
            // around the text.
            Text(
                text = uiState.comingTimelineTitle,
                color = AppColors.titleTextColor(),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onClickComingTimeline)
                    .padding(16.dp),
            )
        }
        // containerKey is used only as this list's test tag.
        FizyMainTimelineCardSectionBody(
            items = items,
            videoTitle = stringResource(R.string.timeline_after_container_video_text),
            showProgress = videoWatched,
            onClick = onClickSectionItem,
            testTagForList = containerKey,
        )
    }
}
