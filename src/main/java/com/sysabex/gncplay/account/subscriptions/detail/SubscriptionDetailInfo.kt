package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep
import l0.B0_2
import premium.offer.PlanType
import subscription.detail.ui.ValueHolder

/**
 * All fields default, so a bare instance is STANDARD with no payment error.
 */
@Keep
data class SubscriptionDetailInfo(
    val offerId: String = "",
    val isFake: Boolean = false,
    val packageColor: B0_2 = B0_2.b.b(),
    val infoName: String = "",
    val infoTitle: String = "",
    val infoSubtitle: String = "",
    val segmentType: PlanType = PlanType.STANDARD,
    val infoCardTitle: String = "",
    val planPayment: PlanPayment = PlanPayment(),
    val infoCardItems: ValueHolder<List<String>> = ValueHolder(listOf()),
) {
    /**
     * Any segment other than STANDARD counts as premium, including segments added later.
     */
    fun isPremium(): Boolean {
        return segmentType != PlanType.STANDARD
    }
}
