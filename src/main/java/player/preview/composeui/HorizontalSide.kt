/*
 * Public two-value enum naming the left or right horizontal side.
 */
package player.preview.composeui

enum class HorizontalSide {
    LEFT,
    RIGHT
}
