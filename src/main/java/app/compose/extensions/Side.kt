/*
 * Four sides, declared left, right, bottom, top; ordinals follow that order.
 */
package app.compose.extensions

enum class Side {
    LEFT, RIGHT, BOTTOM, TOP
}
