/*
 * Bundles offers that share one group's name, colour and segment, and derives from them the
 * default offer id, a chosen offer's discount term and the label to show.
 */
package com.sysabex.gncplay.view.fragment.premium.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import premium.offer.BillingPeriod
import premium.offer.PlanType

@Parcelize
data class OfferGroup(
    val groupId: Int,
    val groupName: String,
    val groupColor: String,
    val groupOfferText: String,
    val packageDrawable: Int,
    val packageSegmentType: PlanType,
    val offers: List<Offer>,
    val specialTag: String?
) : Parcelable {
    /**
     * Throws if offers is empty.
     */
    val firstOfferId: String
        get() = offers.first().offerId

    /**
     * An unknown id yields (0, UNKNOWN) instead of failing; the first match wins.
     */
    fun getDiscountForOffer(selectedOfferId: String): Pair<Int, BillingPeriod> {
        val offer = offers.find { it.offerId == selectedOfferId }
        return if (offer != null) {
            Pair(offer.discountDuration, offer.discountPeriod)
        } else {
            Pair(0, BillingPeriod.UNKNOWN)
        }
    }

    val displayText: String
        get() = if (specialTag.isNullOrEmpty()) groupOfferText else specialTag!!

    val isSingleOffer: Boolean
        get() = offers.size == 1
}
