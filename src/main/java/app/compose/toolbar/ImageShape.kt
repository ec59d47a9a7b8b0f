/*
 * Aspect choice for images: square or rectangular.
 */
package app.compose.toolbar

enum class ImageShape {
    SQUARE,
    RECTANGLE
}
