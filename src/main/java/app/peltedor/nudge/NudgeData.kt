/*
 * Pairs the optional nudge settings with the list of group items; settings may be null, while
 * groups is a non-null list.
 */
package app.peltedor.nudge

import app.document.type.PeltedorGroupItem
import app.document.type.PeltedorNudgeSettings

internal data class NudgeData(
    val settings: PeltedorNudgeSettings?,
    val groups: List<PeltedorGroupItem>,
) {
    /**
     * Reports the type as PeltedorNudgeData, not NudgeData.
     */
    override fun toString(): String {
        return "PeltedorNudgeData(" +
                "settings=$settings, " +
                "groups=$groups)"
    }
}
