/*
 * Enumerates eight package payment types; @Keep retains them through code shrinking.
 */
package com.sysabex.gncplay.account.subscriptions.detail

import androidx.annotation.Keep

@Keep
enum class PackagePaymentType {
    SDP,
    DAILY,
    GOOGLEPLAY,
    APPLESTORE,
    PAYCELLPAYMENT,
    CREDITCARD,
    MOBILEPAYMENT,
    FAMILYPLANSUB
}
