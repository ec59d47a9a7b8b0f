/*
 * Contract for a node's coordinate space: its size, its parent, its attachment, conversions of
 * Long-valued positions between local, window, screen, root and another node's space, and matrix
 * transforms.
 */
package layout

import k0.i_2

interface LayoutCoordinates {
    val size: Long
    val parentLayoutCoordinates: LayoutCoordinates?
    val isAttached: Boolean
    fun localToWindow(relativeToLocal: Long): Long
    fun localToScreen(relativeToLocal: Long): Long
    fun transformToScreen(matrix: FloatArray)
    fun windowToLocal(relativeToWindow: Long): Long
    fun positionIn(sourceCoordinates: LayoutCoordinates, relativeToSource: Long): Long
    fun positionInRoot(relativeToLocal: Long): Long
    fun localPositionOf(sourceCoordinates: LayoutCoordinates, relativeToSource: Long, clipBounds: Boolean): Long
    /**
     * clipBounds defaults to true, so callers that pass only a source get clipped bounds.
     */
    fun boundsIn(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean = true): i_2
    fun transformFrom(sourceCoordinates: LayoutCoordinates, matrix: FloatArray)
}
