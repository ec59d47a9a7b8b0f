/*
 * Callback that hands loaded offer groups to a receiver such as BillingClientManager.
 */
package app.billing

import com.sysabex.gncplay.view.fragment.premium.data.OfferGroup

interface OffersListener {

    fun onOffersLoaded(offers: List<OfferGroup>)

}
