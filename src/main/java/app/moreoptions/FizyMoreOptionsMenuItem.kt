package app.moreoptions

/**
 * Model of a more options menu item.
 * @param action The id of the item's action.
 * @param title The display name of the menu item.
 * @param resId The resource id of the item.
 * @param menuData The additional data needed for performing actions, e.g. artist info.
 * @param enableGradientBorder Whether a gradient border is enabled for the item.
 */
data class FizyMoreOptionsMenuItem(
    val action: Int,
    val title: String,
    val resId: Int,
    val menuData: MenuData? = null,
    val enableGradientBorder: Boolean = false
)
