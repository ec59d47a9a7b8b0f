package com.obsalio

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

/**
 * Shows a stored in-app message as a dialog over the app's current activity. Its button runs the
 * message's action and sends a push open event; closing it otherwise sends a popup dismiss event.
 * Either way the message leaves the state.
 */
internal class InAppMessageManager(
    private val stateManager: StateManager,
    private val requestSender: RequestSender,
    private val logger: ObsalioLogger,
) {
    private var dialog: AlertDialog? = null

    fun isShowing(): Boolean = dialog?.isShowing == true

    fun show(context: Context, message: InAppMessage) {
        val activity = context as? Activity ?: NMActivityLifecycleCallbacks.currentActivity
        if (activity == null || activity.isFinishing) {
            logger.d("No activity to show the in-app message on; it stays stored.")
            return
        }
        // A push hands the message on off the main thread; the dialog is built and shown on it.
        activity.runOnUiThread { showOn(activity, message) }
    }

    private fun showOn(activity: Activity, message: InAppMessage) {
        var actionTaken = false
        dialog = AlertDialog.Builder(activity)
            .setTitle(message.title)
            .setMessage(message.message)
            .setPositiveButton(message.buttonTitle ?: activity.getString(android.R.string.ok)) { _, _ ->
                actionTaken = true
                requestSender.sendRequestEvent(EventPushOpen(message.id, message.instanceId))
                NMSDKModule.getActionManager().performAction(activity, message.action)
            }
            .setOnDismissListener {
                if (!actionTaken) {
                    requestSender.sendRequestEvent(EventPopupDismiss(message.id, message.instanceId))
                }
                stateManager.removeInAppMessage()
                dialog = null
            }
            .show()
    }
}
