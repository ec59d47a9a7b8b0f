/*
 * Models the category screen's state: idle until data arrives, then loaded items.
 */
package com.sysabex.gncplay.view.fragment.podcast.category

import app.compose.toolbar.ContentItem

sealed class PodcastCategoryState {
    object Idle : PodcastCategoryState()

    class Loaded(val data: List<ContentItem<*>>) : PodcastCategoryState()
}
