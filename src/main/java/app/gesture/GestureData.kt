/*
 * Holds mutable state for one gesture in progress; every field has a default, so GestureData()
 * starts with zero offsets, zero counts and every flag false.
 */
package app.gesture

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

internal data class GestureData(
    var dragId: PointerId = PointerId(-1L),
    var firstPos: Offset = Offset.Zero,
    var pos: Offset = Offset.Zero,
    var nextPos: Offset = Offset.Zero,
    var pointers: Int = 0,
    var maxPointers: Int = 0,
    var isDrag: Boolean = false,
    var isZoom: Boolean = false,
    var isTap: Boolean = false
)
