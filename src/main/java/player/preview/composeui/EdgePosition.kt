/*
 * Private two-value enum for a start or end edge, visible only inside this file.
 */
package player.preview.composeui

private enum class EdgePosition {
    START,
    END
}
