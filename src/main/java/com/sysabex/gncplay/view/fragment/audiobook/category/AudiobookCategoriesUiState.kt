package com.sysabex.gncplay.view.fragment.audiobook.category

import app.compose.toolbar.ContentItem
import com.sysabex.model.AudioBook

/**
 * The all-audiobooks page's state: loading until the books arrive, then the books (maybe none).
 */
sealed class AudiobookCategoriesUiState {
    object Loading : AudiobookCategoriesUiState()
    class Success(val data: List<ContentItem<AudioBook>>) : AudiobookCategoriesUiState()
}
