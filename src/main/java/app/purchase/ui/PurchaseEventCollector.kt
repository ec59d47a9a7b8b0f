/*
 * Routes each UI event from the view model's event flow to a host callback. ShowDialog passes its
 * title and error, and Exit and Notify fire their own callbacks. Other events are ignored.
 */
package app.purchase.ui

import uievent.Exit
import uievent.Home
import uievent.Notify
import uievent.ShowDialog
import uievent.UiEvent

class PurchaseEventCollector(
    private val purchaseEventStarted: (String) -> Unit,
    private val viewModel: PremiumViewModel,
    private val purchaseEventError: (String, String) -> Unit,
    private val purchaseEventNoUser: () -> Unit,
    private val hasSamePackageError: () -> Unit
) {
    suspend operator fun invoke(it: UiEvent) {
        when (it) {
            // Reads the selected offer id when Home arrives, not when the collector was built.
            Home -> viewModel.selectedOfferId.value.let(purchaseEventStarted)
            is ShowDialog -> purchaseEventError(it.title, it.error)
            Exit -> purchaseEventNoUser()
            Notify -> hasSamePackageError()
            else -> {
            }
        }
    }
}
