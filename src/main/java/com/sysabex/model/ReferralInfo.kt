/*
 * Carries referral campaign state: status, optional code and gift, rules, activation counts,
 * remaining gifts and end time.
 */
package com.sysabex.model

data class ReferralInfo(
    val statusCode: Int,
    val referralCode: String?,
    val giftStaticInfo: GiftPackage?,
    val campaignRules: List<String>,
    val activationsEarned: Int,
    val activationsNeeded: Int,
    val remainingWinnableGifts: Int,
    val userGiftStatus: Int,
    val endDate: Long
)
