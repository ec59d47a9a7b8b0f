package app.audiobooks2

import app.audiobooks.AudioBooksFilterType
import app.compose.toolbar.ContentItem

/**
 * Groups the click callbacks of the audiobooks library content.
 *
 * Every callback defaults to a no-op.
 */
data class CombinedAudioBooksClicks(
    /**
     * Callback when a library item is clicked.
     */
    val onItemClick: (ContentItem<*>) -> Unit = { _ -> },

    /**
     * Callback when a category filter is clicked.
     */
    val onAudioBooksCategoryClick: (AudioBooksFilterType) -> Unit = {},

    /**
     * Callback when delete is requested for an item.
     */
    val onDeleteClick: (ContentItem<*>) -> Unit = { _ -> },

    /**
     * Callback when edit is clicked.
     */
    val onEditClick: () -> Unit = {},

    /**
     * Callback when "load more" is clicked.
     */
    val onLoadMoreClick: () -> Unit = {},

    /**
     * Callback when navigation ends.
     */
    val endNavigation: () -> Unit = {},
)
