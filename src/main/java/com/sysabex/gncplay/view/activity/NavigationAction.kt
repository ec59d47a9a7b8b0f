package com.sysabex.gncplay.view.activity

/**
 * Actions a deep-link navigation can result in.
 */
sealed class NavigationAction {
    /**
     * Each action is a singleton, so equality checks such as isTerminal compare identity.
     */
    // The link opened one of the app's screens (or a sheet, a dialog, the player): an in-app page it was tapped in closes
    object ActionAlpha : NavigationAction()
    object ActionBeta : NavigationAction()
    object ActionGamma : NavigationAction()
    object ActionDelta : NavigationAction()

    // A banner was tapped: the screen on top (MoodsFragment) handles it
    object BannerClick : NavigationAction()

    // The link was handled and the in-app browser stays open
    object KeepOpen : NavigationAction()

    // Default action: nothing to do
    object ActionNone : NavigationAction()
}
