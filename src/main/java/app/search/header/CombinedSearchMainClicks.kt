package app.search.header

import app.compose.toolbar.ContentItem

/**
 * Groups the click callbacks of the search main screen.
 *
 * Every callback defaults to a no-op.
 */
data class CombinedSearchMainClicks(
    /**
     * Callback when a search direction is clicked; receives a flag.
     */
    val onSearchDirectionClick: (Boolean) -> Unit = {},

    /**
     * Callback when the "What is playing" section is clicked.
     */
    val onLansaFenClick: () -> Unit = {},

    /**
     * Callback when an item from the section list is clicked.
     */
    val onFizySectionItemClick: (ContentItem<*>) -> Unit = {},
)
