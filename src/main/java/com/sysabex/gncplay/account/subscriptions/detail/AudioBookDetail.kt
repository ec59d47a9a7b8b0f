/*
 * Holds audiobook listening-quota display values: preformatted text for used, package and
 * remaining quota, plus raw usedQuota and totalQuota floats.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import subscription.detail.ui.LoadState
import subscription.detail.ui.listenProgressColor

/**
 * Every field has a default, so AudioBookDetail() is a NONE-state value with daysToRenewal at -1.
 */
@Keep
data class AudioBookDetail(
    val state: LoadState = LoadState.NONE,
    val unlimited: Boolean = false,
    val usedDuration: String = "",
    val packageQuota: String = "",
    val remainingQuota: String = "",
    val usedQuota: Float = 0f,
    val totalQuota: Float = 0f,
    val progressColor: Color = listenProgressColor,
    val daysToRenewal: Int = -1,
)
