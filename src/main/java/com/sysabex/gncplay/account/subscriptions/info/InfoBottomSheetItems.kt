/*
 * Data for an info bottom sheet: a title, text lines wrapped in ValueHolder, and an
 * assistant-button flag, each with an empty or false default.
 */
package com.sysabex.gncplay.account.subscriptions.info

import androidx.annotation.Keep
import subscription.detail.ui.ValueHolder

@Keep
data class InfoBottomSheetItems(
    val title: String = "",
    val items: ValueHolder<List<String>> = ValueHolder(emptyList()),
    val assistantButton: Boolean = false
)
