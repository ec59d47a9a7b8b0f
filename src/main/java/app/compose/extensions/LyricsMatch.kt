/*
 * True only for FastSearch items typed "song" whose extra flags a lyrics match.
 */
package app.compose.extensions

import app.compose.toolbar.ContentItem
import com.sysabex.model.FastSearch

fun ContentItem<*>.isLyricsSongResult(): Boolean {
    return when (val item = item) {
        is FastSearch -> item.type == "song" && item.extra.isLyricsMatch
        else -> false
    }
}
