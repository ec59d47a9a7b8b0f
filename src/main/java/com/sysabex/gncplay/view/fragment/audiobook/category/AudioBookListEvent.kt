/*
 * Declares list events: Update carries a replacement item list, Clear carries no data.
 */
package com.sysabex.gncplay.view.fragment.audiobook.category

import app.compose.toolbar.ContentItem
import com.sysabex.model.AudioBook

sealed class AudioBookListEvent {
    class Update(val data: List<ContentItem<AudioBook>>) : AudioBookListEvent()
    object Clear : AudioBookListEvent()
}
