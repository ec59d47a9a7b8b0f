/*
 * Builds fixed placeholder lists for the timeline search screen. One list holds six references to
 * a single blank rectangle theme item, and the other holds four references to a single blank
 * timeline item. TimelineSearchViewModel starts its themes and timelineItems flows with these
 * lists until real data replaces them.
 */
package search.timeline

import app.compose.toolbar.ContentItem
import app.compose.toolbar.ImageShape
import app.compose.toolbar.mainTimelineItem
import app.compose.toolbar.playlistThemeItem
import com.sysabex.model.MainTimelineItem
import com.sysabex.model.PlaylistTheme

/**
 * The id of -1 and the empty strings give the theme no content. It is wrapped with
 * ImageShape.RECTANGLE, the same shape the view model uses for loaded themes.
 */
private val PLACEHOLDER_THEME: ContentItem<PlaylistTheme> = PlaylistTheme().apply {
    id = -1L
    iconUrl = ""
    imageUrl = ""
    rectangleImageUrl = ""
    name = ""
    detailedDescription = ""
}.let { playlistThemeItem(it, ImageShape.RECTANGLE) }

val placeholderThemes: List<ContentItem<PlaylistTheme>> = listOf(
    PLACEHOLDER_THEME,
    PLACEHOLDER_THEME,
    PLACEHOLDER_THEME,
    PLACEHOLDER_THEME,
    PLACEHOLDER_THEME,
    PLACEHOLDER_THEME
)

/**
 * The view model treats a timeline item titled "fake" as a placeholder when it decides whether to
 * load.
 */
private val PLACEHOLDER_ITEM: ContentItem<MainTimelineItem> = MainTimelineItem(
    "fake", "", 0L, "",
    "", "", "",0L,"",
    "", 0, "", "",
    "",0L,"",
).let { mainTimelineItem(it, null) }

val placeholderItems: List<ContentItem<MainTimelineItem>> = listOf(
    PLACEHOLDER_ITEM,
    PLACEHOLDER_ITEM,
    PLACEHOLDER_ITEM,
    PLACEHOLDER_ITEM
)
