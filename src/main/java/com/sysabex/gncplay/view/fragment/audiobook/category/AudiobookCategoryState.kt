/*
 * Screen state for audiobook categories: Idle until a load finishes, then Success holding the
 * category content items.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import app.compose.toolbar.ContentItem
import com.sysabex.model.AudioBookCategoryInfo

sealed class AudiobookCategoryState {
    object Idle : AudiobookCategoryState()
    class Success(
        val data: List<ContentItem<AudioBookCategoryInfo>>
    ) : AudiobookCategoryState()
}
