package app.search

import app.compose.toolbar.ContentItem

/**
 * Result Data class for Search History.
 *
 * @param list content items list
 */
data class SearchHistoryData(val list: List<ContentItem<*>>)
