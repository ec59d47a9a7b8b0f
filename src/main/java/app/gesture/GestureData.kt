package app.gesture

import k0.g_2
import x0.C_2

/**
 * Every field has a default and is a var, so an instance starts empty and is updated in place.
 */
internal data class GestureData(
    var dragId: C_2 = C_2.b(-1L),
    var firstPos: g_2 = g_2.b.b(),
    var pos: g_2 = g_2.b.b(),
    var nextPos: g_2 = g_2.b.b(),
    var pointers: Int = 0,
    var maxPointers: Int = 0,
    var isDrag: Boolean = false,
    var isZoom: Boolean = false,
    var isTap: Boolean = false
)
