/*
 * The set of modes a toolbar can switch between.
 */
package app.compose.toolbar

enum class ToolbarMode {
    NONE,
    OPTIONS,
    EDIT,
    SAVE,
    FINISH,
}
