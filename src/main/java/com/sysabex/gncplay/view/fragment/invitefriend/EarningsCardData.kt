package com.sysabex.gncplay.view.fragment.invitefriend

import androidx.annotation.Keep

/**
 * Holds invite-earnings figures for a card, with defaults for every field. A userGiftStatus of 1,
 * 2 or 3 makes the matching predicate true, and any other value leaves all three false.
 */
@Keep
data class EarningsCardData(
    val userGiftStatus: Int = 0,
    val totalInviteCount: Int = 2,
    val remainingFriendCount: Int = 1,
    val completedFriendCount: Int = 1,
    val premiumEndDate: String = "",
    val remainingPremiumCount: Int = 1
) {
    fun hasCompletedGiftPackagesForYear(): Boolean =
        userGiftStatus == 3

    fun isEarnedByInvite(): Boolean =
        userGiftStatus == 1

    fun isEarnedByInvited(): Boolean =
        userGiftStatus == 2
}
