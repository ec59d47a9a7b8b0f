/*
 * Gathers what a subscription detail shows: offer id, colour, texts, plan type, payment and card
 * items, each with a default so an instance builds with no arguments.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import premium.offer.PlanType
import subscription.detail.ui.ValueHolder

@Keep
data class SubscriptionDetailInfo(
    val offerId: String = "",
    val isFake: Boolean = false,
    val packageColor: Color = Color.DarkGray,
    val infoName: String = "",
    val infoTitle: String = "",
    val infoSubtitle: String = "",
    val segmentType: PlanType = PlanType.STANDARD,
    val infoCardTitle: String = "",
    val planPayment: PlanPayment = PlanPayment(),
    val infoCardItems: ValueHolder<List<String>> = ValueHolder(listOf()),
) {
    /**
     * Any plan type other than STANDARD counts as premium, so the default instance is not premium.
     */
    fun isPremium(): Boolean {
        return segmentType != PlanType.STANDARD
    }
}
