/*
 * Selector that returns a group item's order, usable as the key for an ascending sort.
 */
package app.peltedor.nudge

import app.document.type.PeltedorGroupItem

internal object StoryOrderSelector : (PeltedorGroupItem) -> Int {
    override fun invoke(peltedorGroupItem: PeltedorGroupItem): Int {
        return peltedorGroupItem.order
    }
}
