/*
 * Continue-button handler that starts a purchase through the view model's purchase().
 */
package app.purchase.ui

class PurchaseRetryHandler(
    private val viewModel: PremiumViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.purchase()
    }
}
