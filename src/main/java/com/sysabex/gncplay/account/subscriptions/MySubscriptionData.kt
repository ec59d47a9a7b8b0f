/*
 * Pairs a subscription card with its status, cancel-request flag and plan type, which defaults to
 * the standard plan.
 */
package com.sysabex.gncplay.account.subscriptions

import androidx.annotation.Keep
import com.sysabex.gncplay.view.fragment.subscriptions.SubscriptionCardData
import premium.offer.PlanType

@Keep
data class MySubscriptionData(
    val subscriptionCardData: SubscriptionCardData,
    val status: String? = "",
    val cancelReqSent: Boolean = false,
    val segmentType: PlanType = PlanType.STANDARD,
)
