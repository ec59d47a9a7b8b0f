package com.sysabex.gncplay.account.model

import androidx.compose.ui.graphics.Color

/**
 * The user's package as the account screen shows it: whether the user is subscribed, the label of
 * the package (the last package's name, "+N" for the others) and its colour.
 *
 * [initial] is the state before the offered packages have been read: it is loading. Every state the
 * view model emits after the request is a finished one ([isCompleted]).
 */
data class SubscriptionState(
    val isSubscribed: Boolean = false,
    val packageLabelKey: String = "",
    val packageLabel: String = "",
    val color: Color = Color.Unspecified,
    val loading: Boolean = false,
) {
    fun isCompleted(): Boolean = !loading

    companion object {
        fun initial(): SubscriptionState = SubscriptionState(loading = true)
    }
}

/** True until the offered packages have been read once. */
fun SubscriptionState.isLoading(): Boolean = loading
