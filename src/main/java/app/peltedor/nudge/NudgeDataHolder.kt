/*
 * Keeps the current NudgeData in a SynchronizedHolder whose value starts as null.
 */
package app.peltedor.nudge

import app.screen.SynchronizedHolder

internal class NudgeDataHolder {
    var nudgeData = SynchronizedHolder<NudgeData?>(
        value = null
    )
}
