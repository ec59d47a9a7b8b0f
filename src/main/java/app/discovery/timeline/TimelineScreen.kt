/*
 * Draws a full-width timeline block: a header built from timeLineUiData, a 10dp gap, then a card
 * section listing items. Item clicks go to onClickSectionItem, and isFooterVisible is passed as
 * the section's footer flag. No state is kept here, so whatever calls this supplies every value on
 * each recomposition.
 */
package app.discovery.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.toolbar.ContentItem
import app.discovery.bottomsheet.TimeLineUiData
import com.sysabex.gncplay.R
import discovery.compose.timelineCardSection
import androidx.compose.ui.res.stringResource
import kotlin.Unit

@Composable
fun showTimeline(
    timeLineUiData: TimeLineUiData,
    items: List<ContentItem<*>>,
    onClickSectionItem: (ContentItem<*>) -> Unit,
    isFooterVisible: Boolean,
) {
    // Modifier order matters: the first 14dp top padding sits outside the translucent background,
    // and the second padding insets the content inside the tinted area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 14.dp)
            .background(Color(0x11FFFFFF))
            .padding(start = 14.dp, top = 14.dp, end = 8.dp, bottom = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        timeLineHeader(
            timeLineUiData
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The creator text is resolved from resources during composition, and the "rvTimeline" tag
        // lets UI tests locate this section.
        timelineCardSection(
            items = items,
            timelineCreatorText = stringResource(R.string.timeline_after_container_video_text),
            shouldFooterShow =isFooterVisible,
            onClickSectionItem = onClickSectionItem,
            testTag = "rvTimeline"
        )
    }
}
