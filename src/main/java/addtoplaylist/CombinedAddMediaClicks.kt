/*
 * Groups the add-media sheet's callbacks into one value that is passed around as a unit.
 */
package addtoplaylist

import app.compose.toolbar.ContentItem

/**
 * Every callback defaults to a no-op, so callers supply only the handlers they need.
 */
data class CombinedAddMediaClicks(
    val addOrRemoveExistMedia: (ContentItem<*>) -> Unit = { _ -> },
    val addOrRemoveNotExistMedia: (ContentItem<*>) -> Unit = { _ -> },
    val setDialogDraggable: (Boolean) -> Unit = { _ -> },
    val createNewPlayList: (String) -> Unit = { _ -> },
    val setCreateNewPlayListAvailability: () -> Unit = {},
    val onCompleteClick: () -> Unit = {},
    val makeItFullyVisible: () -> Unit = {}
)
