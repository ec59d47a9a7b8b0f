package player.preview.composeui

/** Which way the preview's progress arc grows: RIGHT clockwise, LEFT counterclockwise. */
enum class ProgressDirection {
    RIGHT,
    LEFT
}
