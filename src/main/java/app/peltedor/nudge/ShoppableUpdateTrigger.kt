/*
 * Asks the manager for a ClientAutomatedShoppableUpdate when invoked.
 */
package app.peltedor.nudge

internal class ShoppableUpdateTrigger(private val manager: DataManager) : () -> Unit {
    override fun invoke() {
        manager.update(UpdateType.ClientAutomatedShoppableUpdate)
    }
}
