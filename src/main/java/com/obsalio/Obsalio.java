package com.obsalio;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obsalio.callbacks.NMProviderRegistrationCallback;
import com.obsalio.callbacks.NMPushActionCallbacks;
import com.obsalio.callbacks.NMWebWidgetCallbacks;
import com.obsalio.data.NotificationPermissionStatus;

/**
 * The messaging SDK's entry: started once with {@link #init(ObsalioConfiguration)}, it takes push
 * tokens and push messages from the registered push provider, sends events, and handles the
 * notification permission.
 */
public final class Obsalio {

    /**
     * The push provider in use, or null while none is registered.
     */
    public static NMProviderComponent nmProviderComponent;

    public static NMPushActionCallbacks nmPushActionCallbacks;

    public static NMWebWidgetCallbacks nmWebWidgetCallbacks;

    private static ObsalioConfiguration configuration;

    private Obsalio() {
    }

    /**
     * Starts the SDK with the given settings: sets up its parts, opens a session, sends what is
     * queued and registers the configured push providers.
     */
    public static void init(ObsalioConfiguration config) {
        NMMainModule.initializeDI(config.getContext());
        configuration = config;
        nmPushActionCallbacks = config.getPushActionCallbacks();
        nmWebWidgetCallbacks = config.getWebWidgetCallbacks();
        NMSDKModule.getLogger().setEnabled(config.getLogging());
        StateManager stateManager = NMSDKModule.getStateManager();
        stateManager.setApiKey(config.getApiKey());
        stateManager.setBaseUrl(config.getBaseUrl());
        stateManager.setSDKStarted(true);
        NMSDKModule.getNetworkManager().sendRequestFromQueue();
        for (NMProvider provider : config.getProviders()) {
            provider.register(config.getContext());
        }
        if (nmProviderComponent != null) {
            registerPush();
        }
    }

    /**
     * True until {@link #init(ObsalioConfiguration)} has run.
     */
    public static boolean shouldInitialize() {
        return configuration == null;
    }

    /**
     * Queues the event for the server. Events sent before the SDK is set up are dropped.
     */
    public static void sendEvent(ObsalioEvent event) {
        if (!NMMainModule.hasContext()) {
            return;
        }
        NMSDKModule.getRequestSender().sendRequestEvent(event);
    }

    /**
     * Sends the user's attributes; the user id becomes the external id of this installation.
     */
    public static void updateUser(ObsalioUser user) {
        if (!NMMainModule.hasContext() || user == null) {
            return;
        }
        if (user.getUserId() != null && !user.getUserId().isEmpty()) {
            NMSDKModule.getStateManager().setExternalId(user.getUserId());
        }
        NMSDKModule.getRequestSender().sendRequestUserUpdate(user);
    }

    /**
     * The external id set by the last user update with a user id, or null.
     */
    public static String getCurrentExternalId() {
        return NMMainModule.hasContext() ? NMSDKModule.getStateManager().getExternalId() : null;
    }

    /**
     * Makes the given push provider the one in use and, once the SDK is started, registers for
     * push with it.
     */
    public static void registerProviderComponent(NMProviderComponent component, NMProviderRegistrationCallback callback) {
        if (component == null) {
            callback.onFailure("Provider component is null.");
            return;
        }
        boolean switched = nmProviderComponent != null && nmProviderComponent.getClass() != component.getClass();
        nmProviderComponent = component;
        if (switched) {
            callback.onSuccessBySwitch();
        } else {
            callback.onSuccess();
        }
        if (configuration != null) {
            registerPush();
        }
    }

    private static void registerPush() {
        String senderId = "huawei".equals(nmProviderComponent.getProvider())
                ? configuration.getHuaweiSenderId()
                : configuration.getFirebaseSenderId();
        if (senderId == null || senderId.isEmpty()) {
            NMSDKModule.getLogger().e("No sender id for provider " + nmProviderComponent.getProvider());
            return;
        }
        NMSDKModule.getPushManager().registerPush(NMMainModule.getContext(), senderId);
    }

    /**
     * A new token from the push service; registered when it differs from the stored one.
     */
    public static void onObsalioNewToken(String token) {
        if (!NMMainModule.hasContext()) {
            return;
        }
        StateManager stateManager = NMSDKModule.getStateManager();
        NMSDKModule.getPushManager().handlePushToken(NMMainModule.getContext(), stateManager.getPushSenderId(), token, false);
    }

    /**
     * A message from the push service; handled when it carries the SDK's payload.
     */
    public static void onObsalioPushMessageReceived(Object remoteMessage) {
        NMProviderComponent component = nmProviderComponent;
        if (component == null || !NMMainModule.hasContext() || !component.isObsalioRemoteMsg(remoteMessage)) {
            return;
        }
        component.getBundleFromRemoteMsg(remoteMessage, (senderId, data, errorMessage) -> {
            if (data == null) {
                NMSDKModule.getLogger().e(errorMessage);
            } else {
                NMSDKModule.getPushManager().handlePushMessage(NMMainModule.getContext(), senderId, data);
            }
        });
    }

    /**
     * GRANTED when notifications can be shown; otherwise NOT_DETERMINED while the permission can
     * still be asked for without a rationale, DENIED when it was refused before, and BLOCKED when
     * notifications are turned off in the system settings.
     */
    public static NotificationPermissionStatus checkNotificationPermission(Context context) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return NotificationPermissionStatus.GRANTED;
        }
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity
                    && ((Activity) context).shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                return NotificationPermissionStatus.DENIED;
            }
            return NotificationPermissionStatus.NOT_DETERMINED;
        }
        return NotificationPermissionStatus.BLOCKED;
    }

    /**
     * Tells the server that the app turned push notifications on.
     */
    public static void enablePush(Context context) {
        NMSDKModule.getRequestSender().sendRequestPushEnable(true);
        NMSDKModule.getStateManager().putNotificationState(true, true);
    }

    /**
     * Opens the SDK's permission screen, which asks for the notification permission.
     */
    public static void requestNotificationPermissions(Context context) {
        Intent intent = new Intent(context, ObsalioActivityPushNotificationPermission.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
