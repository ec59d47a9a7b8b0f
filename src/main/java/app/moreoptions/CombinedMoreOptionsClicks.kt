package app.moreoptions

/**
 * Click handlers for more options menu items and the premium action.
 */
data class CombinedMoreOptionsClicks(
    val onMoreOptionsMenuItemClick: (moreOptionsMenuItem: FizyMoreOptionsMenuItem) -> Unit,
    val onPremiumClick: () -> Unit,
)
