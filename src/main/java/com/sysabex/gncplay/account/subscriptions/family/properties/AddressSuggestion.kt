/*
 * Holds the two display texts for an address suggestion plus its untyped source data.
 */
package com.sysabex.gncplay.account.subscriptions.family.properties

import discover.models.StableValue
import androidx.annotation.Keep

@Keep
data class AddressSuggestion(
    val titleText: String,
    val subtitleText: String,
    val originalData: StableValue<List<Any>>
)
