/*
 * Maps each edge side to the start and end points of a linear gradient that runs from that edge
 * across the full width or height.
 */
package app.compose.extensions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

fun getFadeGradient(size: Size, side: Side): Pair<Offset, Offset> = when (side) {
    Side.LEFT -> Offset.Zero to Offset(size.width, 0f)
    Side.RIGHT -> Offset(size.width, 0f) to Offset.Zero
    Side.BOTTOM -> Offset(0f, size.height) to Offset.Zero
    Side.TOP -> Offset.Zero to Offset(0f, size.height)
}
