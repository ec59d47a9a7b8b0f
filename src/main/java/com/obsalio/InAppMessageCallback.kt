package com.obsalio

import android.content.Context

/**
 * Invoked with canPresent; false does nothing. The message is shown only when the app is active,
 * UI presentation is allowed and no other in-app message is showing.
 */
internal class InAppMessageCallback(
    private val context: Context,
    private val message: InAppMessage,
    private val pushObject: ObsalioPushObject,
) : (Boolean) -> Unit {

    override fun invoke(canPresent: Boolean) {
        // Callback answered
        if (canPresent) {
            // App is in active state and UI presentation is allowed and InAppMessageManager is not showing in-app message.
            // -> Show in-app message.
            if (NMSDKModule.getStateManager().isAppActive() && NMSDKModule.getStateManager().getAllowUIPresentation() && !NMSDKModule.getInAppMessageManager().isShowing()) {
                // Show in-app message.
                NMSDKModule.getInAppMessageManager().show(context, message)
                NMSDKModule.getLogger().d("Present in-app message.")
            } else {
                // Don't store in-app message if it is instant show and just print the log.
                if (pushObject.isInstantShow()) {
                    // On failure, an instant-show message is removed from storage, while others
                    // stay stored for a later attempt.
                    NMSDKModule.getLogger().d("in-app message couldn't present, instant show in-app message will not be stored for future presentation.")
                    // Remove in-app message from storage
                    NMSDKModule.getStateManager().removeInAppMessage()
                } else {
                    // InAppMessageManager is showing or app state is not active or UI presentation is not allowed.
                    // Keep the stored in-app message and only print the log.
                    NMSDKModule.getLogger().d("Store in-app message for future presentation.")
                }
            }
        }
    }
}
