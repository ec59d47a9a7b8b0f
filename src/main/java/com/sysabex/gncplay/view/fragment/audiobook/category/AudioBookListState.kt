/*
 * Models an audiobook list as Loading without data or Loaded with items.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import app.compose.toolbar.ContentItem
import com.sysabex.model.AudioBook

sealed class AudioBookListState {
    object Loading : AudioBookListState()
    class Loaded(val data: List<ContentItem<AudioBook>>) : AudioBookListState()
}
