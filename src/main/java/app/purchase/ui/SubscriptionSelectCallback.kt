/*
 * Selects the offer captured at construction, whatever offer id it receives as its argument.
 */
package app.purchase.ui

import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData

class SubscriptionSelectCallback(
    private val viewModel: PremiumViewModel,
    private val data: SubscriptionCardData
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.selectOffer(data.offerId)
    }
}
