/*
 * Two states for marking something as shown or hidden.
 */
package app.visibility

internal enum class Visibility {
    SHOW,
    HIDE
}
