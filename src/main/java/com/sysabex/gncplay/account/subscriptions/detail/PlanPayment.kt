/*
 * Holds a plan's payment type, next renewal date text and cancellation mode, defaulting to empty
 * text and NONE.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep
import subscription.detail.ui.CancellationMode

@Keep
data class PlanPayment(
    val type: String = "",
    val nextRenewalDate: String = "",
    val planPaymentError: CancellationMode = CancellationMode.NONE,
) {
    /**
     * True only for SUSPEND_CANCEL or CANCEL; NONE and every other mode give false.
     */
    fun isInCancelState(): Boolean {
        return planPaymentError == CancellationMode.SUSPEND_CANCEL
                || planPaymentError == CancellationMode.CANCEL
    }
}
