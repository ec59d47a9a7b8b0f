/*
 * Holds the display values for one subscription card: offer group and offer ids, colour, texts, an
 * optional discount and the plan type. The companion supplies a fixed sample instance.
 */
package com.sysabex.gncplay.view.fragment.subscriptions

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import app.family.api.PremiumDiscount
import premium.offer.PlanType

@Keep
data class SubscriptionCardData(
    val offerGroupId: Int = 0,
    val offerId: String,
    val cardColor: Color,
    val title: String = "",
    val subTitle: String = "",
    val priceText: String = "",
    val discountText: String = "",
    val discount: PremiumDiscount? = null,
    val packageSegmentType: PlanType
) {
    companion object {
        /**
         * Returns fixed demo values with offer group 0, an empty offer id and no discount.
         */
        fun sample(): SubscriptionCardData {
            return SubscriptionCardData(
                offerGroupId = 0,
                offerId = "",
                cardColor = Color.Yellow,
                title = "Bireysel",
                subTitle = "3 farklı ödeme seçeneği",
                priceText = "13,00 TRY",
                discountText = "3 Ay ücretsiz",
                packageSegmentType = PlanType.INDIVIDUAL
            )
        }
    }
}
