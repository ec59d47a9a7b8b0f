/*
 * UNKNONWN covers a missing or non-boolean showCloseButton value.
 */
package app.browser

enum class CloseVisibility {
    UNKNONWN,
    SHOW,
    HIDE,
}
