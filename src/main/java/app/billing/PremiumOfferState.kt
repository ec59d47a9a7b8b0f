/*
 * Stores one process-wide Offer set through setOffer and derives plan-type flags from it,
 * alongside a stateless check for owned SKUs.
 */
package app.billing

import com.android.billingclient.api.Purchase
import com.sysabex.gncplay.view.fragment.premium.data.Offer
import kotlin.jvm.JvmStatic
import premium.offer.PlanType

/**
 * Keeps the currently selected premium offer as a singleton.
 */
object PremiumOfferState {
    private var currentOffer : Offer? = null

    /**
     * Both flags are false when no offer is set, because null never equals a PlanType.
     */
    val isDuoOffer get() = currentOffer?.packageSegmentType == PlanType.DUO

    val isFamilyOffer get() =  currentOffer?.packageSegmentType == PlanType.FAMILY

    @JvmStatic
    fun hasPurchaseForSku(sku: String?, subscriptions: List<Purchase>?): Boolean {
        // A null or empty SKU, or a null list, gives false.
        if (sku.isNullOrEmpty()) {
            return false
        }
        return subscriptions?.find { it.skus.contains(sku) } != null
    }

    fun clearOffer(){
        currentOffer = null
    }

    fun setOffer(offer : Offer?){
        currentOffer = offer
    }
}
