package app.profile2

import app.compose.toolbar.ContentItem
import com.sysabex.model.Playlist

// Reads the item at the index; no content type is given for it.
class ListItemLookupFunctionTwo(private val items: List<ContentItem<Playlist>>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // An index outside the list throws IndexOutOfBoundsException before null is returned.
        items[index]
        return null
    }
}
