package search.primary.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.toolbar.ContentItem
import app.ui.theme.textColorPrimary
import com.sysabex.gncplay.view.fragment.search.history.HistoryItem
import discovery.compose.ExplicitIcon
import discovery.compose.FizySectionItemSubTitle
import theme.fontFamilyMedium

/**
 * The title line of a recent-search row: the name, with the explicit mark after it for an
 * explicit entry. While the row's offline mark is showing ([isOfflineContentVisible]) the title
 * keeps to one line so the mark stays beside it.
 */
@Composable
fun ExplicitComposition(item: ContentItem<*>, isOfflineContentVisible: Boolean) {
    val isExplicit = (item.item as? HistoryItem)?.isExplicit == true
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = item.contentId,
            modifier = Modifier.weight(1f, fill = false),
            color = textColorPrimary(),
            fontFamily = fontFamilyMedium(),
            fontSize = 14.sp,
            maxLines = if (isOfflineContentVisible) 1 else 2,
            overflow = TextOverflow.Ellipsis,
        )
        if (isExplicit) {
            ExplicitIcon(Modifier.padding(start = 4.dp).size(12.dp))
        }
    }
}

/**
 * The subtitle line of a recent-search row (the type label the mapper writes in its imageUrl slot); one line, or
 * none when the entry has no subtitle.
 */
@Composable
fun HistoryItemSubtitle(item: ContentItem<*>, isOfflineContentVisible: Boolean) {
    FizySectionItemSubTitle(item.imageUrl, lines = if (isOfflineContentVisible) 1 else 2)
}
