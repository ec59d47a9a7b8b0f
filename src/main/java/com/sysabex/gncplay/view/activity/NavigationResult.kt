package com.sysabex.gncplay.view.activity

import com.sysabex.gncplay.deeplink.DeepLinkType

/**
 * Outcome of deep-link navigation: the deep link type and the action to perform.
 */
data class NavigationResult(
    @DeepLinkType val deepLinkType: Int = -1,
    val action: NavigationAction = NavigationAction.ActionNone
) {
    // True when the result carries an action other than ActionNone
    val isTerminal: Boolean
        get() = action != NavigationAction.ActionNone

    // True when the link was one of the app's own links (a route type was resolved), so the app
    // navigated it: an in-app browser then leaves it alone instead of loading it.
    val isHandled: Boolean
        get() = deepLinkType != -1

    // Factory methods for creating common navigation result states
    companion object {
        // Default state: no deep link type and no action
        @JvmStatic
        fun createDefault(): NavigationResult {
            // No deep link type (-1) and ActionNone, so isTerminal is false.
            return NavigationResult()
        }

        // Create a specific NavigationResult with defined action
        @JvmStatic
        fun create(@DeepLinkType deepLinkType: Int, action: NavigationAction): NavigationResult {
            // Same as the constructor; @JvmStatic gives Java callers a static factory.
            return NavigationResult(deepLinkType, action)
        }
    }
}
