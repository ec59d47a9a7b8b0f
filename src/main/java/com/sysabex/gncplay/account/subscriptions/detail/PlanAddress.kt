/*
 * Carries a plan's address text, two change flags and a remaining-days count for changing it.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep

@Keep
data class PlanAddress(
    val addressText: String = "",
    val canChangeAddress: Boolean = false,
    val shouldChangeAddress: Boolean = false,
    val addressChangeRemainingDays: Int = 0,
)
