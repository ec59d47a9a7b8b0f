/*
 * Predicate that keeps every group item not marked hidden, whatever its active flag.
 */
package app.peltedor.nudge

import app.document.type.PeltedorGroupItem

internal object HiddenStoryFilter : (PeltedorGroupItem) -> Boolean {
    override fun invoke(peltedorGroupItem: PeltedorGroupItem): Boolean {
        return !peltedorGroupItem.isHidden
    }
}
