/*
 * Holds a plan's invite limits, remaining slots, add-member flag and invitation link.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep

@Keep
data class MultiPlanInvite(
    val maximumMember: Int = 0,
    val remainingMembers: Int = 0,
    val canAddMember: Boolean = true,
    val invitationUrl: String = "",
)
