/*
 * Names the two avatar shapes: a square or a circle with waves.
 */
package app.media3

enum class AvatarShape {
    SQUARE,
    CIRCLE_WITH_WAVES
}
