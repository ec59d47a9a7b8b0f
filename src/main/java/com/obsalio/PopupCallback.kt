package com.obsalio

import android.content.Context

/**
 * Invoked with canPresent; false does nothing. The popup is presented when it can show on home, or
 * when the app is active and UI presentation is allowed.
 */
internal class PopupCallback(
    private val popup: Popup,
    private val context: Context?,
) : (Boolean) -> Unit {

    override fun invoke(canPresent: Boolean) {
        // Callback answered
        if (canPresent) {
            // Present the popup if it can be shown on home, or if the app is active and UI presentation is allowed.
            if (!popup.canPopupOnHome() && (!NMSDKModule.getStateManager().isAppActive() || !NMSDKModule.getStateManager().getAllowUIPresentation())) {
                // Don't store popup if it is instant show and just print the log.
                if (popup.isInstantShow()) {
                    NMSDKModule.getLogger().d("Popup couldn't present, instant show popup will not be stored for future presentation.")
                    // Remove popup from storage
                    NMSDKModule.getStateManager().removePopup()
                } else {
                    // Session state is not active or UI presentation is not allowed.
                    // Keep the stored popup and only print the log.
                    NMSDKModule.getLogger().d("Store popup for future presentation.")
                }
            } else {
                // context must be non-null whenever a popup reaches this branch, because !! throws
                // otherwise.
                NMSDKModule.getActionManager().performAction(context!!, popup.action,
                    ActionManager.ActionSource.RECEIVED_POPUP)
                NMSDKModule.getLogger().d("Present popup.")
            }
        }
    }
}
