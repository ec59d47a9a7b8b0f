/*
 * Card layout variants a section or list item can use.
 */
package app.compose.toolbar

enum class CardStyle {
    SMALL_CARD,
    LARGE_CARD,
    VERTICAL_CARD,

    SMALL_RECTANGLE_CARD,
    VIDEO_CARD,
}
