/*
 * Routes the device's push token and incoming push payloads, builds and posts notifications, and
 * handles what happens when the user opens, taps or dismisses one. A token flows from registerPush
 * into handlePushToken, which saves it, registers it with the server and broadcasts it. A payload
 * enters handlePushMessage, is parsed, and then either becomes a notification or a queued popup or
 * in-app message, or triggers a recall or a config fetch. Notifications are built through a chain
 * of asynchronous image loads (thumbnail, then large icon, then style) that posts only once the
 * last load finishes. The open, button and carousel handlers store pushActionInfo before running
 * an action, and callPushActionCallbackByPushType later reads and clears it to notify the host
 * app.
 */
package com.obsalio

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.IntDef
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.JsonObject
import com.obsalio.ActionManager.ActionSource

internal class PushManager {

    /**
     * Holds the intent action and bundle of the last open, button or carousel click until
     * callPushActionCallbackByPushType forwards them and resets this to null. There is a single
     * slot, so a second click handled before the callback runs replaces the first one.
     */
    private var pushActionInfo: Pair<String, Bundle>? = null

    /**
     * When ignoreDuplicateToken is false, the token is accepted only if senderId equals the stored
     * sender id and the token differs from the stored one. For example, with stored sender "A" and
     * token "t1", a call ("A", "t2") is accepted, while ("A", "t1") or ("B", "t2") falls through
     * to the "same token" log.
     */
    fun handlePushToken(context: Context, senderId: String?, token: String?, ignoreDuplicateToken: Boolean) {
        if (token.isNullOrEmpty()) {
            NMSDKModule.getLogger().e("Received empty Push Token.")
        } else if (ignoreDuplicateToken || (senderId == NMSDKModule.getStateManager().getPushSenderId() && token != NMSDKModule.getStateManager().getPushToken())) {
            NMSDKModule.getLogger().d("Registration succeeded.\nToken = $token")
            // The token is saved before the register request is sent, so a repeat of the same
            // token on a later call is caught by the comparison above.
            NMSDKModule.getStateManager().setPushToken(token)
            NMSDKModule.getRequestSender().sendRequestPushRegister(token)

            val bundle = Bundle()
            bundle.putString(KEY_SENDER_ID, senderId)
            bundle.putString(KEY_TOKEN, token)

            // setPackage limits the broadcast to receivers inside this app's own package.
            val intent = Intent("com.obsalio.push.intent.REGISTER")
            intent.putExtras(bundle)
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        } else {
            NMSDKModule.getLogger().d("Received same Push Token.")
        }
    }

    /**
     * The sender id is stored before the token is fetched, and the callback passes the stored id
     * back in. As a result the sender comparison in handlePushToken matches, and only the
     * token-changed check decides the outcome.
     */
    fun registerPush(context: Context, senderId: String) {
        // Save sender ID
        NMSDKModule.getStateManager().setPushSenderId(senderId)

        //fetch token, handle response
        Obsalio.nmProviderComponent?.getDeviceToken(senderId) { token, errorMessage ->
            if (errorMessage.isNullOrEmpty()) {
                handlePushToken(context, NMSDKModule.getStateManager().getPushSenderId(), token, false)
            } else {
                // A failed token fetch is reported to the server as an event and logged, and no
                // token is stored.
                NMSDKModule.getRequestSender().sendRequestEvent(
                    ObsalioLogEvent("token", errorMessage)
                )
                NMSDKModule.getLogger().e(errorMessage)
            }
        } ?: NMSDKModule.getLogger().e("Obsalio Provider component not found!! -registerPush() was failed")
    }

    /**
     * A payload that is null or has no KEY_PUSH_DATA entry is not handled here; it is only
     * rebroadcast to the app as a received push.
     */
    fun handlePushMessage(context: Context, senderId: String?, data: Bundle?) {
        if (data == null || !data.containsKey(KEY_PUSH_DATA)) {
            sendPushReceivedBroadcast(context, senderId, data)
            return
        }

        // If the payload cannot be parsed, the method returns without a broadcast or a log.
        val pushObject = PushObjectParser.parse(data) ?: return
        
        NMSDKModule.getLogger().json(data.getString(KEY_PUSH_DATA))

        // Check if push is only valid to show once and return if this push is already shown.
        if (pushObject.isShowOnce()) {
            // Push is already shown previously. Don't show notification for the same push.
            if (NMSDKModule.getStateManager().getLastShownPushId() == pushObject.getPushId()) {
                // Only the most recently shown id is kept, so only back-to-back repeats are
                // dropped. For ids A, B, A, the second A differs from the stored B and is shown
                // again.
                return
            } else {
                NMSDKModule.getStateManager().setLastShownPushId(pushObject.getPushId())
            }
        }

        // check that push requests delivery
        if (pushObject.isDeliveryRequested()) {
            // The delivery event is sent before the type switch, so it goes out even for types
            // that later return early, such as a popup skipped while a force popup is active.
            NMSDKModule.getRequestSender().sendRequestPushReceiveEvent(
                EventPushReceive(pushObject.getPushId(), pushObject.getPushInstanceId())
            )

            NMSDKModule.getLogger().d("Send push received event.")
        }

        // Dispatches on the numeric push type; any type not listed returns without further work.
        when (pushObject.getPushType()) {
            // The popup flag passed here comes from ActionManager.isShowWebWidgetAction, and the
            // popup is queued only while no force popup is active.
            3, 14 -> {
                // return if force popup is already showing
                if (NMSDKModule.getStateManager().isForcePopupActive()) return

                // create popup and handle
                val popup = Popup(
                    pushObject.getPushId(),
                    pushObject.getPushInstanceId(),
                    pushObject.getPushAction(),
                    pushObject.getPopupExpirationTime(),
                    ActionManager.isShowWebWidgetAction(pushObject),
                    instantShow = pushObject.isInstantShow()
                )
                handlePopup(context, popup)
            }
            // Types 1 and 2 build a notification. The received broadcast is sent right away, while
            // the notification itself is posted later, after its images have loaded.
            1, 2 -> {
                // create basic notification containing title, body and required action
                createBasicNotificationAndCallApplyStyle(context, data, pushObject)
                sendPushReceivedBroadcast(context, senderId, data)
                NMSDKModule.getLogger().d("Show push notification.")
            }
            // Only type 11 hands the push to recallNotification; no broadcast or log is sent for
            // it.
            11 -> {
                // recall notification
                NMSDKModule.getNotificationHelper().recallNotification(pushObject)
            }
            // Type 6 shows nothing and only forwards the payload to the app through the received
            // broadcast.
            6 -> {
                sendPushReceivedBroadcast(context, senderId, data)
                NMSDKModule.getLogger().d("Silent push received.")
            }
            // Type 10 is queued as an in-app message rather than shown directly; see
            // handleInAppMessage.
            10 -> {
                handleInAppMessage(pushObject, context)
            }
            12 -> {
                // return if force popup is already showing
                if (NMSDKModule.getStateManager().isForcePopupActive()) return

                // This popup ignores the push's own action and uses a fixed action object whose
                // "at" property is 6, with the third-to-last flag always false.
                val popup = Popup(
                    pushObject.getPushId(),
                    pushObject.getPushInstanceId(),
                    JsonObject().apply { addProperty("at", 6) },
                    pushObject.getPopupExpirationTime(),
                    false,
                    instantShow = pushObject.isInstantShow()
                )
                handlePopup(context, popup)
            }
            // Type 13 does not check isForcePopupActive, so it is queued even when another force
            // popup is active.
            13 -> {
                NMSDKModule.getLogger().i("Force update dialog in progress, other popup dialogs will be skipped.")
                val popup = Popup(
                    pushObject.getPushId(),
                    pushObject.getPushInstanceId(),
                    pushObject.getPushAction().apply {
                        // The property is added with apply on the object returned by
                        // getPushAction, and that same object is then passed to the Popup.
                        addProperty("dismissCancel", true)
                    },
                    pushObject.getPopupExpirationTime(),
                    false,
                    instantShow = pushObject.isInstantShow()
                )
                handlePopup(context, popup)
                // Setting the flag after handlePopup returns makes later type 3, 14 and 12 pushes
                // return early. It is set whether or not handlePopup actually stored the popup.
                NMSDKModule.getStateManager().setForcePopupActive(true)
            }
            8 -> {
                // A config fetch is requested only when the pushed config version is strictly
                // greater than the stored one. Stored 4 and pushed 5 fetches; stored 5 and pushed
                // 5 does not.
                if (NMSDKModule.getStateManager().getAppConfigVersion() < pushObject.getAppConfigVersion()) {
                    NMSDKModule.getRequestSender().sendRequestAppConfig()
                }
                NMSDKModule.getLogger().d("Config push received.")
            }
            else -> return
        }
    }

    /**
     * An instant-show popup that arrives while the app is not in the foreground is dropped. Any
     * other popup is handed to the state manager together with a PopupCallback, which later
     * decides with canPresent whether to perform the popup action, keep the popup, or remove it.
     */
    fun handlePopup(context: Context?, tempPopup: Popup) {
        // App is in background and the popup is instant show. Don't store the popup.
        if (tempPopup.isInstantShow() && !isInForeground) {
            NMSDKModule.getLogger().d("App is on background, instant show popup will not be stored for future presentation.")
            return
        }
        // Store the popup for future presentation.
        NMSDKModule.getStateManager().putPopup(tempPopup, PopupCallback(tempPopup, context))
    }

    /**
     * A null push object makes this a no-op. Otherwise the push ids are updated first, and then
     * one of three paths is taken: a session exists, the SDK is not started, or neither. When a
     * session id is empty but the SDK is started, only the ids are updated, and pushActionInfo
     * stays set.
     */
    fun handlePushOpen(context: Context, bundle: Bundle, pushObject: ObsalioPushObject?) {
        // Check data
        if (pushObject == null) return

        // Must be set before performAction, because its completion lambda calls
        // callPushActionCallbackByPushType, which reads this pair.
        pushActionInfo = Pair("com.obsalio.push.intent.OPEN", bundle)

        // Update push id and push instance id.
        NMSDKModule.getStateManager().updatePushIdAndPushInstanceId(pushObject.getPushId(), pushObject.getPushInstanceId())

        // An active session is taken to exist when the session id is non-empty; only then is the
        // full open flow run with the CLICKED_PUSH source.
        val sessionId = NMSDKModule.getStateManager().getIdentifiers().getSessionId()
        // Perform actions if session id is not empty.
        if (!sessionId.isNullOrEmpty()) {
            // Send push open event
            NMSDKModule.getRequestSender().sendRequestEvent(
                EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId())
            )

            // Perform action
            NMSDKModule.getActionManager().performAction(context, pushObject.getPushAction(), ActionSource.CLICKED_PUSH) {
                callPushActionCallbackByPushType()
            }

            // Remove push images.
            NMSDKModule.getImageFetcher().removeImages(pushObject.getPushId())

            // Clear waiting push object after one sec.
            NMSDKModule.getStateManager().clearWaitingPushObjectDelayedOneSec()
        }
        // SDK is not started. Perform some actions in the background.
        else if (!NMSDKModule.getStateManager().isSDKStarted()) {
            // If the action can be handled in the background: send push open, perform action, remove push images.
            if (NMSDKModule.getActionManager().shouldHandleNotificationInBackground(pushObject.getPushAction())) {
                // On this background path, performAction is called without an ActionSource
                // argument, and the waiting push object is not cleared.
                NMSDKModule.getRequestSender().sendRequestEvent(
                    EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId())
                )

                NMSDKModule.getActionManager().performAction(context, pushObject.getPushAction()) {
                    callPushActionCallbackByPushType()
                }

                // Remove push images.
                NMSDKModule.getImageFetcher().removeImages(pushObject.getPushId())
            } else {
                // Open app with default action.
                NMSDKModule.getActionManager().openApp(context)
            }
        }
    }

    /**
     * The notification is cancelled before anything else, so it disappears even when the carousel
     * object at carouselIndex is null and nothing else runs.
     */
    fun handleCarouselPushOpen(context: Context, bundle: Bundle, pushObject: ObsalioPushObject?, notificationId: Int, carouselIndex: Int) {
        // Check data
        if (pushObject == null) {
            return
        }

        // Cancel notification
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(notificationId)

        // Uses the carousel action string, so callPushActionCallbackByPushType later reports both
        // an open and the selected carousel object.
        pushActionInfo = Pair("com.obsalio.push.intent.carousel.OPEN", bundle)

        // Update push id and push instance id.
        NMSDKModule.getStateManager().updatePushIdAndPushInstanceId(pushObject.getPushId(), pushObject.getPushInstanceId())

        // The carousel object's own action and id are used below instead of the push-level action,
        // so the open event records which item was tapped.
        val carouselObject = pushObject.getPushStyle().getCarouselObjects()?.get(carouselIndex)
        if (carouselObject != null) {
            // Get session id
            val sessionId: String? = NMSDKModule.getStateManager().getIdentifiers().getSessionId()

            // Perform actions if session id is not empty.
            if (!sessionId.isNullOrEmpty()) {
                // Send push open event
                NMSDKModule.getRequestSender().sendRequestEvent(
                    EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), carouselObject.getId())
                )

                // Perform action
                NMSDKModule.getActionManager().performAction(context, carouselObject.getAction(), ActionSource.CLICKED_PUSH) {
                    callPushActionCallbackByPushType()
                }

                // Remove push images.
                NMSDKModule.getImageFetcher().removeImages(pushObject.getPushId())

                // Update notification state
                NMSDKModule.getNotificationHelper().setNotificationState(notificationId, false)

                // Clear waiting push object after one sec.
                NMSDKModule.getStateManager().clearWaitingPushObjectDelayedOneSec()
                // Clear waiting carousel object index after one sec.
                NMSDKModule.getStateManager().clearWaitingCarouselObjectIndexDelayedOneSec()
            } else if (!NMSDKModule.getStateManager().isSDKStarted()) {
                // If the action can be handled in the background: send push open, perform action, remove push images.
                if (NMSDKModule.getActionManager().shouldHandleNotificationInBackground(carouselObject.getAction())) {
                    // The background path mirrors the session path but does not clear the waiting
                    // push object or the carousel index.
                    NMSDKModule.getRequestSender().sendRequestEvent(
                        EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), carouselObject.getId())
                    )
                    NMSDKModule.getActionManager().performAction(context, carouselObject.getAction()) {
                        callPushActionCallbackByPushType()
                    }

                    // Remove push images.
                    NMSDKModule.getImageFetcher().removeImages(pushObject.getPushId())

                    // Update notification state
                    NMSDKModule.getNotificationHelper().setNotificationState(notificationId, false)
                } else {
                    // Open app with default action.
                    NMSDKModule.getActionManager().openApp(context)
                }
            }
        }
    }

    /**
     * Follows the same session, not-started and neither branches as handlePushOpen, using the
     * tapped button's action and id. Unlike the open handlers, it removes no push images.
     */
    fun handlePushButtonClicked(
        context: Context,
        bundle: Bundle,
        pushObject: ObsalioPushObject?,
        action: ObsalioInteractiveAction?,
        notificationId: Int,
    ) {
        // Check data
        if ((pushObject == null) || (action == null)) {
            return
        }

        // Cancel notification
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(notificationId)

        // Stored before performAction so that the completion callback reports a button click to
        // the host app.
        pushActionInfo = Pair("com.obsalio.push.intent.BUTTON", bundle)

        // Update push id and push instance id.
        NMSDKModule.getStateManager().updatePushIdAndPushInstanceId(pushObject.getPushId(), pushObject.getPushInstanceId())

        // Get session id
        val sessionId: String? = NMSDKModule.getStateManager().getIdentifiers().getSessionId()

        // Perform actions if session id is not empty.
        if (!sessionId.isNullOrEmpty()) {
            // Send push open event
            NMSDKModule.getRequestSender().sendRequestEvent(
                EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), action.getId())
            )

            // Perform action
            NMSDKModule.getActionManager().performAction(context, action.getAction(), ActionSource.CLICKED_PUSH) {
                callPushActionCallbackByPushType()
            }

            // Update notification state
            NMSDKModule.getNotificationHelper().setNotificationState(notificationId, false)

            // Clear waiting push object after one sec.
            NMSDKModule.getStateManager().clearWaitingPushObjectDelayedOneSec()
            // Clear waiting interactive action index after one sec.
            NMSDKModule.getStateManager().clearWaitingInteractiveActionIndexDelayedOneSec()
        } else if (!NMSDKModule.getStateManager().isSDKStarted()) {
            // If the action can be handled in the background: send push open, perform action.
            if (NMSDKModule.getActionManager().shouldHandleNotificationInBackground(action.getAction())) {
                // As in the other background paths, performAction gets no ActionSource here, and
                // the waiting values are not cleared.
                NMSDKModule.getRequestSender().sendRequestEvent(
                    EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), action.getId())
                )
                NMSDKModule.getActionManager().performAction(context, action.getAction()) {
                    callPushActionCallbackByPushType()
                }

                // Update notification state
                NMSDKModule.getNotificationHelper().setNotificationState(notificationId, false)
            } else {
                // Open app with default action.
                NMSDKModule.getActionManager().openApp(context)
            }
        }
    }

    /**
     * Sends the dismiss event, frees the push's images and marks the notification as inactive; a
     * null push object does nothing.
     */
    fun handlePushDismiss(pushObject: ObsalioPushObject?, notificationId: Int) {
        // Check data
        if (pushObject == null) {
            return
        }

        // Send push dismiss event
        NMSDKModule.getRequestSender().sendRequestPushDismissEvent(
            EventPushDismiss(pushObject.getPushId(), pushObject.getPushInstanceId())
        )

        // Remove images for notification dismissed.
        NMSDKModule.getImageFetcher().removeImages(pushObject.getPushId())

        // Update notification state
        NMSDKModule.getNotificationHelper().setNotificationState(notificationId, false)

        NMSDKModule.getLogger().d("Send push dismissed event.")
    }

    /**
     * Replays a stored push inside the app: type 1 runs the push action, and type 2 runs it
     * directly or shows a dialog of its interactive actions. Every other type is ignored.
     */
    fun handlePushObject(context: Context, pushObject: ObsalioPushObject) {
        when (pushObject.getPushType()) {
            1 -> {
                NMSDKModule.getActionManager().performAction(context, pushObject.getPushAction())
            }
            2 -> {
                val interactiveActions = pushObject.getInteractiveActions()
                if (interactiveActions.isNullOrEmpty()) {
                    NMSDKModule.getActionManager().performAction(context, pushObject.getPushAction())
                } else {
                    val pushStyle = pushObject.getPushStyle()
                    // AlertDialog.show needs a context that can host a dialog window, so callers
                    // must pass one that can.
                    AlertDialog.Builder(context).apply {
                        // Set title and message.
                        if (!pushStyle.contentTitle.isNullOrEmpty()) {
                            setTitle(pushStyle.contentTitle)
                        }
                        if (!pushStyle.bigContentText.isNullOrEmpty()) {
                            setMessage(pushStyle.bigContentText)
                        } else {
                            setMessage(pushStyle.contentText)
                        }

                        // The first interactive action always becomes the positive button. The
                        // second becomes the negative button only when the list has exactly two
                        // entries, so with three actions only the first is shown.
                        val positiveAction = interactiveActions[0] // Positive button object

                        // Add positive button.
                        setPositiveButton(positiveAction.actionTitle) { _, _ ->
                            NMSDKModule.getActionManager().performAction(context, positiveAction.getAction())
                            NMSDKModule.getRequestSender().sendRequestEvent(
                                EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), positiveAction.getId())
                            )
                        }

                        // Add negative button.
                        if (interactiveActions.size == 2) {
                            // Each button performs its action and then sends an open event
                            // carrying that action's id.
                            val negativeAction = interactiveActions[1] // Negative button object
                            setNegativeButton(negativeAction.actionTitle) { _, _ ->
                                NMSDKModule.getActionManager().performAction(context, negativeAction.getAction())
                                NMSDKModule.getRequestSender().sendRequestEvent(
                                    EventPushOpen(pushObject.getPushId(), pushObject.getPushInstanceId(), negativeAction.getId())
                                )
                            }
                        }
                    }.show()
                }
            }
            else -> return
        }
    }

    /**
     * An instant-show message is dropped while the app is not in the foreground. Otherwise it is
     * queued with an InAppMessageCallback, which shows it only if the app is active, UI
     * presentation is allowed and no other in-app message is showing. Failing that, the callback
     * removes an instant-show message or keeps any other for later.
     */
    private fun handleInAppMessage(pushObject: ObsalioPushObject, context: Context) {
        // App is in background and Push is instant show. Don't store the in-app message.
        if (pushObject.isInstantShow() && !isInForeground) {
            NMSDKModule.getLogger().d("App is on background, instant show in-app message will not be stored for future presentation.")
            return
        }

        // The in-app message carries both the in-app message action and the regular push action,
        // along with the popup expiration time.
        val message = InAppMessage(
            pushObject.getInAppMessageAction(),
            pushObject.getPushId(),
            pushObject.getPushInstanceId(),
            pushObject.getPushAction(),
            pushObject.getPopupExpirationTime(),
        )

        // Store the in-app message for future presentation.
        NMSDKModule.getStateManager().putInAppMessage(
            message,
            InAppMessageCallback(context, message, pushObject),
        )
    }

    /**
     * Starts the notification chain: thumbnail, then checkBigPictureAndContinue for the large
     * icon, then the style, then posting. With a null style or empty content text nothing is
     * built, although handlePushMessage has already sent the received broadcast.
     */
    private fun createBasicNotificationAndCallApplyStyle(context: Context, data: Bundle, pushObject: ObsalioPushObject) {
        val pushStyle = pushObject.getPushStyle()
        if (pushStyle != null && !pushStyle.getContentText().isNullOrEmpty()) {
            // Create basic notification
            val builder = NMSDKModule.getNotificationHelper().createNotification(data, pushObject)

            // Load thumbnail and set it as large icon if present
            if (!pushStyle.thumbnailPath.isNullOrEmpty()) {
                // Both listener methods continue the chain, so a failed thumbnail load still
                // yields a notification, just without that icon.
                NMSDKModule.getImageFetcher().loadThumbnail(pushStyle.thumbnailPath, object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        checkBigPictureAndContinue(context, data, pushObject, builder)
                        // Returning false leaves Glide's normal handling of the result to its
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        builder.setLargeIcon(resource)
                        checkBigPictureAndContinue(context, data, pushObject, builder)
                        return false
                    }
                })
            } else {
                checkBigPictureAndContinue(context, data, pushObject, builder)
            }
        }
    }

    private fun checkBigPictureAndContinue(context: Context, data: Bundle, pushObject: ObsalioPushObject, builder: NotificationCompat.Builder) {
        val pushStyle = pushObject.getPushStyle()
        // Check if large icon needed.
        if (!pushStyle.getLargeIconPath().isNullOrEmpty()) {
            // If both a thumbnail and a large icon are present, this second setLargeIcon call
            // replaces the thumbnail set earlier, so the large icon wins.
            NMSDKModule.getImageFetcher().loadLargeIcon(pushStyle.getLargeIconPath(), object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed large icon load still proceeds to the style step, keeping whatever
                    // icon the thumbnail set.
                    applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    builder.setLargeIcon(resource)
                    applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder)
                    return false
                }
            })
        } else {
            applyStyleToNotificationAndNotifyManager(data, context, pushObject, builder)
        }
    }

    /**
     * Picks the style from the style code, where 0 to 5 map to the branches below and any other
     * value falls back to big text. Only the big text and big picture paths post the notification
     * themselves through notifyManager.
     */
    private fun applyStyleToNotificationAndNotifyManager(
        data: Bundle,
        context: Context,
        pushObject: ObsalioPushObject,
        builder: NotificationCompat.Builder
    ) {
        val pushStyle = pushObject.getPushStyle()

        // Handle push style
        when (pushStyle.getPushStyle()) {
            // Big text
            0 -> {
                applyStyleBigText(pushStyle, builder, pushObject)
            }

            // Big picture
            1 -> {
                applyStyleBigPicture(pushStyle, builder, pushObject)
            }

            // Slider
            2 -> {
                applyStyleSlider(data, pushObject, builder)
            }

            // Carousel
            3 -> {
                applyStyleCarousel(data, pushObject, builder)
            }

            // Product Discovery
            4 -> {
                applyStyleProductDiscovery(data, pushObject, builder)
            }

            // Banner
            5 -> {
                // The banner path builds its own notification in NMBannerWorker, so the builder
                // prepared so far is not passed on.
                applyStyleBanner(context, pushObject, data)
            }

            // Big text by default
            else -> {
                applyStyleBigText(pushStyle, builder, pushObject)
            }
        }
    }

    /**
     * The expanded text uses bigContentText when present and otherwise contentText. This method is
     * also the fallback for an unknown style and for a failed big picture load.
     */
    private fun applyStyleBigText(style: ObsalioPushStyle, builder: NotificationCompat.Builder, pushObject: ObsalioPushObject) {
        // Create big text style
        val bigTextStyle = NotificationCompat.BigTextStyle()

        // Set title to big text style
        if (!style.bigContentTitle.isNullOrEmpty()) {
            bigTextStyle.setBigContentTitle(style.bigContentTitle)
        }

        // Set big text to big text style
        if (!style.bigContentText.isNullOrEmpty()) {
            bigTextStyle.bigText(style.bigContentText)
        } else {
            bigTextStyle.bigText(style.contentText)
        }

        // Set style to builder
        builder.setStyle(bigTextStyle)

        // Notify manager
        notifyManager(pushObject, builder)
    }

    private fun applyStyleBigPicture(pushStyle: ObsalioPushStyle, builder: NotificationCompat.Builder, pushObject: ObsalioPushObject) {
        // Create big picture style
        val bigPictureStyle = NotificationCompat.BigPictureStyle()

        // Set title to big picture style
        if (!pushStyle.bigContentTitle.isNullOrEmpty()) {
            bigPictureStyle.setBigContentTitle(pushStyle.bigContentTitle)
        }

        // Set summary to big picture style
        if (pushStyle.subText.isNullOrEmpty()) {
            // The summary is set to contentText only when subText is empty; when subText has a
            // value, no summary is set on the style.
            bigPictureStyle.setSummaryText(pushStyle.contentText)
        }

        // Load and set big picture to big picture style
        NMSDKModule.getImageFetcher().loadBigPicture(pushStyle.getBigPicturePath(), object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>,
                isFirstResource: Boolean
            ): Boolean {
                NMSDKModule.getLogger().d("Push image cannot be downloaded. Simple text push will be shown!")
                // On a failed image load the big picture style is never attached, so the big text
                // path posts a text-only notification with the same builder.
                applyStyleBigText(pushStyle, builder, pushObject)
                return false
            }

            override fun onResourceReady(
                resource: Bitmap,
                model: Any,
                target: Target<Bitmap>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                bigPictureStyle.bigPicture(resource)
                // Posting happens only here or in the failure fallback, so nothing is shown until
                // the big picture request finishes.
                builder.setStyle(bigPictureStyle)

                // Notify manager
                notifyManager(pushObject, builder)
                return false
            }
        })
    }

    /**
     * Once the slider images have loaded, CarouselManager.build receives the raw payload and the
     * builder; notifyManager is not called from this path.
     */
    private fun applyStyleSlider(data: Bundle, pushObject: ObsalioPushObject, builder: NotificationCompat.Builder) {
        // Load slider images
        NMSDKModule.getImageFetcher().loadSliderImages(pushObject.getPushStyle().getCarouselObjects()
        ) {
            // Build and set carousel images to builder
            NMSDKModule.getCarouselManager().build(data, builder)
        }
    }

    private fun applyStyleProductDiscovery(data: Bundle, pushObject: ObsalioPushObject, builder: NotificationCompat.Builder) {
        // Load product discovery images
        NMSDKModule.getImageFetcher().loadProductDiscoveryImages(pushObject.getPushStyle().getCarouselObjects()
        ) {
            // The build step is skipped when the push has no carousel objects, even after the
            // image load finishes.
            if (!pushObject.getPushStyle().getCarouselObjects().isNullOrEmpty()) {
                // Build and set carousel images to builder
                NMSDKModule.getCarouselManager().build(data, builder)
            }
        }
    }

    private fun applyStyleCarousel(data: Bundle, pushObject: ObsalioPushObject, builder: NotificationCompat.Builder) {
        // Load carousel images
        NMSDKModule.getImageFetcher().loadCarouselImages(pushObject.getPushStyle().getCarouselObjects()
        ) {
            // Build and set carousel images to builder
            NMSDKModule.getCarouselManager().build(data, builder)
        }
    }

    /**
     * The push object is serialized to JSON with Gson so that it can be passed, together with the
     * payload, to the banner worker.
     */
    private fun applyStyleBanner(context: Context, pushObject: ObsalioPushObject, data: Bundle) {
        val model = GsonUtil.gson().toJson(pushObject)
        NMBannerWorker.createAndStart(context, model, data)
    }

    private fun notifyManager(pushObject: ObsalioPushObject, builder: NotificationCompat.Builder) {
        // Notify manager
        NMSDKModule.getNotificationHelper().notifyNotification(pushObject, builder.build())
    }

    // Send callback to the public module if needed.
    fun callPushActionCallbackByPushType() {
        // Send callback to the public module.
        pushActionInfo?.let {
            val intentAction = it.first
            val bundle = it.second

            // Parse bundle and get the push object.
            val pushObject = PushObjectParser.parse(bundle)

            // Call callback for handling actions.
            when (intentAction) {
                // Callback for push open action
                "com.obsalio.push.intent.OPEN" -> {
                    // The host callbacks receive NMMainModule.getContext(), not the context that
                    // handled the click, together with a push object parsed again from the stored
                    // bundle.
                    Obsalio.nmPushActionCallbacks?.onPushOpen(NMMainModule.getContext(), bundle, pushObject)
                }
                // Callback for push button click
                "com.obsalio.push.intent.BUTTON" -> {
                    Obsalio.nmPushActionCallbacks?.onPushButtonClicked(NMMainModule.getContext(), bundle, pushObject)
                }
                // Callback for carousel action
                "com.obsalio.push.intent.carousel.OPEN" -> {
                    // Bundle.getInt returns 0 when the key is missing, so the first carousel item
                    // is reported in that case.
                    val index = bundle.getInt(NMCarouselManager.KEY_CAROUSEL_PUSH_START_INDEX)

                    // First, call callback for push open.
                    Obsalio.nmPushActionCallbacks?.onPushOpen(NMMainModule.getContext(), bundle, pushObject)

                    // Second, call callback for carousel object selected with related index and carousel object.
                    val carouselObjects = pushObject.getPushStyle().getCarouselObjects()
                    // For carousel opens, onPushOpen fires first and onCarouselObjectSelected
                    // second, and the latter only when the push has a carousel list.
                    carouselObjects?.let {
                        // Get carousel object from the list with index.
                        val carouselObject = it[index]

                        // Call carousel object selected callback
                        Obsalio.nmPushActionCallbacks?.onCarouselObjectSelected(NMMainModule.getContext(), bundle, pushObject, index, carouselObject)
                    }
                }
            }
        }
        // Clear push action info.
        pushActionInfo = null
    }

    /**
     * The payload is copied into a new Bundle, so adding the sender id does not change the
     * caller's bundle. With a null payload, the broadcast carries only the sender id.
     */
    private fun sendPushReceivedBroadcast(context: Context, senderId: String?, data: Bundle?) {
        val extras = if (data != null) Bundle(data) else Bundle()
        extras.putString(KEY_SENDER_ID, senderId)
        val intent = Intent("com.obsalio.push.intent.RECEIVE")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(extras)
        // As with the register broadcast, setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.packageName)
        context.sendBroadcast(intent)
    }

    /**
     * Lint limits int values marked with this annotation to the two source constants below; with
     * SOURCE retention, the annotation is not kept in compiled code.
     */
    @IntDef(PUSH_STATE_SOURCE_SYSTEM, PUSH_STATE_SOURCE_APP)
    @Retention(AnnotationRetention.SOURCE)
    annotation class PushStateSource

    companion object {
        const val KEY_SENDER_ID = "key.sender.id"
        const val KEY_TOKEN = "key.token"
        /**
         * handlePushMessage handles a payload only when it contains this key, and logs this key's
         * value as JSON.
         */
        const val KEY_PUSH_DATA = "_nm"
        /**
         * Bundle key for the index of a clicked notification button.
         */
        const val KEY_CLICKED_BUTTON_INDEX = "key.clicked.button.index"

        const val PUSH_STATE_SOURCE_SYSTEM = 0
        /**
         * Together with PUSH_STATE_SOURCE_SYSTEM, these are the only two values PushStateSource
         * allows.
         */
        const val PUSH_STATE_SOURCE_APP = 1
    }
}
