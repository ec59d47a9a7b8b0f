/*
 * Groups a multi-member plan's display state: a master PlanMember, invite and address sub-objects,
 * and the sub members wrapped in a ValueHolder.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep
import subscription.detail.ui.LoadState
import subscription.detail.ui.ValueHolder

/**
 * All defaults let MultiPlanDetail() stand as an empty value with no sub members.
 */
@Keep
data class MultiPlanDetail(
    val state: LoadState = LoadState.NONE,
    val title: String = "",
    val infoText: String = "",
    val infoType: Int = 0,
    val canLeavePlan: Boolean = false,
    val master: PlanMember = PlanMember(),
    val multiPlanInvite: MultiPlanInvite = MultiPlanInvite(),
    val multiPlanAddress: PlanAddress = PlanAddress(),
    val subMembers: ValueHolder<List<PlanMember>> = ValueHolder(emptyList()),
)
