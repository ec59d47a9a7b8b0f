package com.sysabex.gncplay.view.fragment.invitefriend

import androidx.annotation.Keep
import premium.offer.BillingPeriod

/**
 * Holds the values for the invite-code card, with every field defaulted so an instance can be
 * built with no arguments.
 */
@Keep
data class InviteFriendCodeCardData(
        val userHasMsisdn: Boolean = true,
        val friendCount: Int = 2,
        val pricePeriod: Int = 2,
        val period: BillingPeriod = BillingPeriod.UNKNOWN,
        val code: String = ""
)
