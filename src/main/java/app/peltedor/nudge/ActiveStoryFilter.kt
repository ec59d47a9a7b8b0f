/*
 * Predicate that keeps a group item only when it is active and not hidden.
 */
package app.peltedor.nudge

import app.document.type.PeltedorGroupItem

internal object ActiveStoryFilter : (PeltedorGroupItem) -> Boolean {
    override fun invoke(peltedorGroupItem: PeltedorGroupItem): Boolean {
        return !peltedorGroupItem.isHidden && peltedorGroupItem.isActive
    }
}
