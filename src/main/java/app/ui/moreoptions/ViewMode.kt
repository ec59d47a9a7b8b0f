/*
 * Enumerates two view modes, LIST and BOTTOM, with no extra state.
 */
package app.ui.moreoptions

enum class ViewMode {
    LIST,
    BOTTOM
}
