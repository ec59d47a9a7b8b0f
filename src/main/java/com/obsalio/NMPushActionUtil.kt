/*
 * Routes a push-related intent by its action string to one of four targets: a plain open, a
 * carousel open, an action-button click or a token registration. The first three parse the push
 * from the intent extras and hand it to the push manager together with the extras. Registration
 * passes the sender id and token to the registered push-action callbacks, if any are set. Intents
 * without extras are logged and dropped before any action is inspected.
 */
package com.obsalio

import android.content.Context
import android.content.Intent

object NMPushActionUtil {
    /**
     * Routes a Obsalio push intent by its action string; the extras bundle is required for every
     * action.
     */
    fun executePush(context: Context, intent: Intent) {
        NMSDKModule.logger.i("Push message will be prepared for execution!")
        val action = intent.action
        val bundle = intent.extras
        if (bundle == null) {
            NMSDKModule.logger.e("Push couldn't be executed because of the empty bundle - OnReceive!! :: $action")
            return
        }
        // getInt gives 0 when the key is missing, so an absent id is passed on as notification 0.
        val notificationId = bundle.getInt("key.notification.id")
        when (action) {
            "com.obsalio.push.intent.OPEN" -> {
                val push = PushObjectParser.parse(bundle)
                NMSDKModule.pushManager.handlePushOpen(context, bundle, push)
            }
            "com.obsalio.push.intent.carousel.OPEN" -> {
                val push = PushObjectParser.parse(bundle)
                val carouselPushStartIndex = bundle.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX)
                NMSDKModule.pushManager.handleCarouselPushOpen(context, bundle, push, notificationId, carouselPushStartIndex)
            }
            "com.obsalio.push.intent.BUTTON" -> {
                val push = PushObjectParser.parse(bundle)

                val button = if (push != null) {
                    // The clicked index from the extras picks the interactive action by direct
                    // list indexing. A missing index key reads as 0, the first button.
                    val obsalioInteractiveAction = push.interactiveActions[bundle.getInt("key.clicked.button.index")]
                    // Copying the button's custom JSON and id onto the push lets the handler see
                    // the clicked button's data through the push itself.
                    push.customJson = obsalioInteractiveAction.customJson
                    push.actionId = obsalioInteractiveAction.id
                    obsalioInteractiveAction
                } else {
                    null
                }

                // A push that failed to parse still reaches the handler, with a null push and a
                // null button.
                NMSDKModule.pushManager.handlePushButtonClicked(context, bundle, push, button, notificationId)
            }
            "com.obsalio.push.intent.REGISTER" -> Obsalio.nmPushActionCallbacks?.onPushRegister(context,
                                                            bundle.getString("key.sender.id"),
                                                            bundle.getString("key.token"))
            else -> NMSDKModule.logger.d("Unknown action has been received!")
        }
    }
}
