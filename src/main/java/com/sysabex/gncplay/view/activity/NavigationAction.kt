package com.sysabex.gncplay.view.activity

/**
 * Actions a deep-link navigation can result in.
 */
sealed class NavigationAction {
    /**
     * Each action is a singleton, so equality checks such as isTerminal compare identity.
     */
    object ActionAlpha : NavigationAction()
    object ActionBeta : NavigationAction()
    object ActionGamma : NavigationAction()
    object ActionDelta : NavigationAction()

    // Default action: nothing to do
    object ActionNone : NavigationAction()
}
