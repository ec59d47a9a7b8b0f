/*
 * Comparator that sorts group items in ascending order of their order value.
 */
package app.peltedor.nudge

import app.document.type.PeltedorGroupItem

internal class StoryOrderComparator<T : PeltedorGroupItem> : Comparator<T> {
    override fun compare(a: T, b: T): Int {

        return compareValues(a.order, b.order)
    }
}
