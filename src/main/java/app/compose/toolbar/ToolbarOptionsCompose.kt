/*
 * Toolbar settings, defaulting to an empty title and not scrolled below.
 */
package app.compose.toolbar

data class ToolbarOptionsCompose(
    val title: String = "",
    val isScrollBelowToolbar: Boolean = false,
)
