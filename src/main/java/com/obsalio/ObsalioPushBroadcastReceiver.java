package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * {@link BroadcastReceiver} for Obsalio push actions. Creates {@link ObsalioPushObject} from the received extras and
 * calls the matching method. If there is a need for different behaviour, methods in this class can be overridden.
 */
public class ObsalioPushBroadcastReceiver extends BroadcastReceiver {

    /**
     * Action name for push receive event.
     */
    public static final String ACTION_PUSH_RECEIVE = "com.obsalio.push.intent.RECEIVE";

    /**
     * Action name for push register event.
     */
    public static final String ACTION_PUSH_REGISTER = "com.obsalio.push.intent.REGISTER";

    /**
     * Action name for push open event.
     */
    public static final String ACTION_PUSH_OPEN = "com.obsalio.push.intent.OPEN";

    /**
     * Action name for push dismiss event.
     */
    public static final String ACTION_PUSH_DISMISS = "com.obsalio.push.intent.DISMISS";

    /**
     * Action name for push button clicked event.
     */
    public static final String ACTION_PUSH_BUTTON_CLICKED = "com.obsalio.push.intent.BUTTON";

    /**
     * Action name for carousel item changed event. Handled by the carousel manager.
     */
    public static final String ACTION_CAROUSEL_PUSH_ITEM = "com.obsalio.push.intent.carousel.ITEM";

    /**
     * Action name for next operation in carousel push. Handled by the carousel manager.
     */
    public static final String ACTION_CAROUSEL_PUSH_NEXT = "com.obsalio.push.intent.carousel.NEXT";

    /**
     * Action name for previous operation in carousel push. Handled by the carousel manager.
     */
    public static final String ACTION_CAROUSEL_PUSH_PREV = "com.obsalio.push.intent.carousel.PREV";

    /**
     * Action name for open operation in carousel push.
     */
    public static final String ACTION_CAROUSEL_PUSH_OPEN = "com.obsalio.push.intent.carousel.OPEN";

    /**
     * Each dependency is resolved on its first getValue() call, so a broadcast that takes the
     * carousel or default branch never resolves pushManager.
     */
    private final kotlin.Lazy<PushManager> pushManager = kotlin.LazyKt.lazy(NMSDKModule::getPushManager);
    private final kotlin.Lazy<NMCarouselManager> carouselManager = kotlin.LazyKt.lazy(NMSDKModule::getCarouselManager);
    private final kotlin.Lazy<ObsalioLogger> logger = kotlin.LazyKt.lazy(NMSDKModule::getLogger);


    /**
     * Library-side handling for each action runs here before the matching protected hook, so
     * overriding a hook cannot skip it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Without extras nothing can be read, so the event is logged and dropped and no hook is
        // called.
        if (bundle == null) {
            logger.getValue().e("Bundle was null!! - OnReceive!!");
            return;
        }
        // Bundle.getInt returns 0 for an absent key, so a missing id reaches the dismiss, button
        // and carousel-open calls as 0.
        int notificationId = bundle.getInt("key.notification.id");

        switch (action) {
            case ACTION_PUSH_RECEIVE:
                // The push object may be null here, which is why onPushReceive declares it
                // @Nullable and overrides must check it.
                onPushReceive(context, bundle, PushObjectParser.parse(bundle));
                break;
            case ACTION_PUSH_REGISTER:
                // The app's push callback (Obsalio.nmPushActionCallbacks) gets the token.
                NMPushActionUtil.INSTANCE.executePush(context, intent);
                // Either value is null when its key is missing from the extras.
                onPushRegister(context, bundle.getString("key.sender.id"), bundle.getString("key.token"));
                break;
            case ACTION_PUSH_OPEN:
                ObsalioPushObject obsalioPushObject = PushObjectParser.parse(bundle);
                pushManager.getValue().handlePushOpen(context, bundle, obsalioPushObject);
                onPushOpen(context, bundle, obsalioPushObject);
                break;
            case ACTION_PUSH_DISMISS:
                obsalioPushObject = PushObjectParser.parse(bundle);
                pushManager.getValue().handlePushDismiss(obsalioPushObject, notificationId);
                onPushDismiss(context, bundle, obsalioPushObject);
                break;
            case ACTION_PUSH_BUTTON_CLICKED:
                obsalioPushObject = PushObjectParser.parse(bundle);
                ObsalioInteractiveAction interactiveAction = null;
                // Only a non-null push object gets the clicked button's data; otherwise
                // pushManager and the hook receive nulls.
                if (obsalioPushObject != null) {
                    interactiveAction = obsalioPushObject.getInteractiveActions()
                            .get(bundle.getInt("key.clicked.button.index"));
                    // The push object's custom JSON and action id are overwritten with the clicked
                    // button's values, so onPushButtonClicked sees the button's data rather than
                    // the push's own.
                    obsalioPushObject.setCustomJson(interactiveAction.getCustomJson());
                    obsalioPushObject.setActionId(interactiveAction.getId());
                }
                pushManager.getValue().handlePushButtonClicked(context, bundle, obsalioPushObject, interactiveAction, notificationId);
                onPushButtonClicked(context, bundle, obsalioPushObject);
                break;
            // Item, next and prev all rebuild the carousel from the extras and call no overridable
            // hook.
            case ACTION_CAROUSEL_PUSH_ITEM:
            case ACTION_CAROUSEL_PUSH_NEXT:
            case ACTION_CAROUSEL_PUSH_PREV:
                carouselManager.getValue().build(bundle);
                break;
            case ACTION_CAROUSEL_PUSH_OPEN:
                obsalioPushObject = PushObjectParser.parse(bundle);
                // The start index is read under the carousel manager's key and is 0 when absent.
                int index = bundle.getInt(NMCarouselManager.getKEY_CAROUSEL_PUSH_START_INDEX());
                pushManager.getValue().handleCarouselPushOpen(context, bundle, obsalioPushObject, notificationId, index);
                // Carousel opens reuse onPushOpen, so one override handles both plain and carousel
                // opens.
                onPushOpen(context, bundle, obsalioPushObject);
                break;
            default:
                // Unknown actions are only logged at debug level and otherwise ignored.
                logger.getValue().d("Unknown action has been received!");
                break;
        }
    }

    /**
     * Called when a push message arrived.
     *
     * @param context is the context the receiver is running in.
     * @param bundle is a key-value pair wrapped by {@link Bundle} object that sent by the action.
     * @param pushObject is a wrapper object for the push message.
     */
    protected void onPushReceive(Context context, Bundle bundle, @Nullable ObsalioPushObject pushObject) {}

    /**
     * Called when a register action is received.
     *
     * @param context is the context the receiver is running in.
     * @param senderId is the sender id sent by the action.
     * @param token is the token sent by the action.
     */
    protected void onPushRegister(Context context, String senderId, String token) {}

    /**
     * Called when a push or a carousel push is opened.
     *
     * @param context is the context the receiver is running in.
     * @param bundle is a key-value pair wrapped by {@link Bundle} object that sent by the action.
     * @param obsalioPushObject is a wrapper object for the push message.
     */
    protected void onPushOpen(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {}

    /**
     * Called when a user clicks a button inside the interactive push.
     *
     * @param context is the context the receiver is running in.
     * @param bundle is a key-value pair wrapped by {@link Bundle} object that sent by the action.
     * @param obsalioPushObject is a wrapper object for the push message.
     */
    protected void onPushButtonClicked(
            Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {}

    /**
     * Called when a user dismisses a push.
     *
     * @param context is the context the receiver is running in.
     * @param bundle is a key-value pair wrapped by {@link Bundle} object that sent by the action.
     * @param obsalioPushObject is a wrapper object for the push message.
     */
    protected void onPushDismiss(Context context, Bundle bundle, ObsalioPushObject obsalioPushObject) {}
}
