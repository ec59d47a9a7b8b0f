/*
 * Bundles the Discover screen's click, scroll and update callbacks into one value that can be
 * handed down as a single parameter. Every callback defaults to a no-op lambda, so callers set
 * only the ones they handle; as a data class, instances compare by their lambda references.
 */
package discover.ui

import app.compose.toolbar.ContentItem
import app.compose.toolbar.Section
import discover.models.CategoryType

data class CombinedDiscoverClicks(
    val onItemClick: (card: ContentItem<*>, Section) -> Unit = { _, _ -> },
    val onAllItemsClick: (section: Section) -> Unit = {},
    val onUserProfileClick: () -> Unit = {},
    val onDiscoverCategoryClick: (categoryType: CategoryType) -> Unit = {},
    val onComingTimelineClick: (String) -> Unit = {},
    val onVideoItemPlayClick: (item: ContentItem<*>, videoItems: List<ContentItem<*>>, section: Section) -> Unit = { _, _, _ -> },
    val onVideoActionClick: (item: ContentItem<*>, section: Section) -> Unit = { _, _ -> },
    val onFizyCampaignWidgetClick: () -> Unit = {},
    val onFizyCampaignWidgetDeepLinkClick: () -> Unit = {},
    val onFizyCampaignWidgetCloseClick: () -> Unit = {},
    val onDiscoverScrolled: () -> Unit = {},
    val onPeltedorUpated: () -> Unit = {}
)
