/*
 * Bundles the audiobook screen's callbacks into one value; every handler defaults to a no-op, so
 * callers override only what they handle.
 */
package app.audiobook.ui

import app.compose.toolbar.ContentItem

/**
 * Tag and genre handlers receive both id and name.
 */
data class CombinedAudioBookClicks(
    val addToMyList: () -> Unit = {},
    val share: () -> Unit = {},
    val onClickPlay: () -> Unit = {},
    val onTrailerClick: () -> Unit = {},
    val endNavigation: () -> Unit = {},
    val onOptionClick: () -> Unit = {},
    val onTagClick: (tagId: Long, tagName: String) -> Unit = { _, _ -> },
    val onGenreClick: (genreId: Long, genreName: String) -> Unit = { _, _ -> },
    val onDownloadClick: () -> Unit = {},
    val onAddToListCompleted: (Boolean) -> Unit = {},
    val onDiscoverBookClick: (ContentItem<*>) -> Unit = {},
    val onDiscoverBookMoreClick: (List<ContentItem<*>>) -> Unit = {},
)
