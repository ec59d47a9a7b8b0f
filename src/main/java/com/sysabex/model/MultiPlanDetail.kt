/*
 * Holds a family plan's id, token, master member, sub-members and quota; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.sysabex.model

import androidx.annotation.Keep

@Keep
data class MultiPlanDetail(
    val familyPlanId: Long = 0,
    val token: String? = null,
    val masterMember: SubscriptionMember,
    val subMembers: List<SubscriptionMember>,
    val maxQuota: Int
)
