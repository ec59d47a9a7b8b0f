/*
 * Bundles the screen's callbacks, so the sheet wires them to the view model and dialog in one
 * place.
 */
package addmedia

import discovery.compose.FizySectionItem

data class CombinedAddMediaToMediaPlayListClicks(
    val close: () -> Unit,
    val setDialogDraggable: (Boolean) -> Unit,
    val onAddMediaItemClick: (FizySectionItem<*>) -> Unit,
    val onSearchKeyChanged: (String) -> Unit,
    val loadMore: () -> Unit,
)
