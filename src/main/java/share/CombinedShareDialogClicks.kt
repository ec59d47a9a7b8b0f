package share

import com.sysabex.model.FilteredShareAppsItem

/**
 * Holds all click-handling callables for the combined share dialog.
 */
data class CombinedShareDialogClicks(
    val onShareAppClick: (FilteredShareAppsItem) -> Unit = {},
    val onShareRadioClick: () -> Unit = {},
    val onShareMediaClick: () -> Unit = {}
)
