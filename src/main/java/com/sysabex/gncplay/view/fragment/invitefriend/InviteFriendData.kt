package com.sysabex.gncplay.view.fragment.invitefriend

import androidx.annotation.Keep
import discover.models.StableValue

/**
 * Groups the code card, the earnings card and the campaign condition lines into one value for the
 * invite screen.
 */
@Keep
data class InviteFriendData(
    val codeCardData: InviteFriendCodeCardData,
    val earningsCardData: EarningsCardData,
    val campaignConditions: StableValue<List<String>>
)
