/*
 * Read-only view of a node's layoutDirection, coordinates and attachment state.
 */
package layout

interface LayoutInfo {
    val layoutDirection: Y0.v_2
    val coordinates: LayoutCoordinates
    val isAttached: Boolean
}
