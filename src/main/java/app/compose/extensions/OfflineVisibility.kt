package app.compose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.compose.toolbar.ContentItem
import app.download3.DownloadStateRepositoryImpl
import kotlinx.coroutines.flow.collectLatest

/**
 * Reports whether the item's offline mark ([OfflineIcon]) is showing: true while its download
 * state has a progress (above -1), false otherwise. Written for the recent-search rows
 * (search/primary/ui/SearchHistoryScreen), which lay out their text by it.
 */
@Composable
fun setVisibilityCallback(item: ContentItem<*>, onVisibilityChanged: (Boolean) -> Unit) {
    LaunchedEffect(key1 = item.title) {
        DownloadStateRepositoryImpl.getRepository().getFlow(item.title).collectLatest { state ->
            onVisibilityChanged(state.progress > -1)
        }
    }
}
