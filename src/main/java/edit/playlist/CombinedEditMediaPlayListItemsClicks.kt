package edit.playlist

import app.compose.toolbar.ContentItem
import org.burnoutcrew.reorderable.ItemPosition as ReorderItemPosition

/* ---------- Bundle for all clicks ---------- */
data class CombinedEditMediaPlayListItemsClicks(
    val close: () -> Unit = {},
    val controlAndClose: () -> Unit = {},
    val save: () -> Unit = {},
    val setDialogDraggable: (Boolean) -> Unit = {},
    val moveItem: (ReorderItemPosition, ReorderItemPosition) -> Unit = { _, _ -> },
    val canDragOver:((draggedOver: ReorderItemPosition, dragging: ReorderItemPosition) -> Boolean)? = null,
    val addOrRemoveSelectedMedia: (media: ContentItem<*>) -> Unit = {},
    val clearSelectedMedias: () -> Unit = {},
    val removeSelectedMedias: () -> Unit = {},
    val showMediaListStateChanged : (Boolean) -> Unit = {}
)
