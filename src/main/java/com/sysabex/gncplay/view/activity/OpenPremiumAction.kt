package com.sysabex.gncplay.view.activity

/**
 * Opens the premium page in the given activity.
 */
class OpenPremiumAction(private val activity: MainActivity?) : () -> Unit {
    override fun invoke() {
        // Only execute the action if activity is alive
        activity?.let { mainActivity ->
            if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                // Navigation state is reset before the premium page opens.
                mainActivity.onNavigationReset()
                mainActivity.navigateToUrl("music.example/premium", false)
            }
        }
    }
}
