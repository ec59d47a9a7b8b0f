package com.obsalio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The SDK's state: push registration values and the last shown push (kept in {@link Storage}),
 * the session, whether the app is in the foreground, active notifications, and the popup and in-app
 * message waiting for presentation. A stored popup or in-app message is offered to its callback when
 * it is stored and again each time the app comes to the foreground.
 */
public class StateManager {

    static final String KEY_PUSH_TOKEN = "pt";
    static final String KEY_PUSH_SENDER_ID = "psi";
    static final String KEY_LAST_SHOWN_PUSH_ID = "lspi";
    static final String KEY_APP_CONFIG_VERSION = "acv";
    static final String KEY_INSTALLATION_ID = "iid";
    static final String KEY_WAITING_PUSH_OBJECT = "wpo";
    static final String KEY_WAITING_CAROUSEL_INDEX = "wci";
    static final String KEY_WAITING_INTERACTIVE_ACTION_INDEX = "wiai";
    static final String KEY_NOTIFICATION_PERMISSION_REQUEST_COUNT = "nprc";
    static final String KEY_NOTIFICATION_ENABLED = "ne";
    static final String KEY_EXTERNAL_ID = "eid";
    static final String KEY_AD_ID = "aid";

    private static final long ONE_SECOND = 1000L;

    private final Storage storage;
    private final ObsalioLogger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EventBus obsalioEventBus = EventBus.builder().build();
    private final Set<Integer> activeNotifications = new HashSet<>();
    private final Identifiers identifiers;

    private volatile boolean sdkStarted;
    private volatile boolean appActive;
    private volatile boolean forcePopupActive;
    private volatile boolean allowUIPresentation = true;
    private volatile boolean usePushInstanceId = true;
    private String apiKey;
    private String baseUrl;
    private String lastPushId;
    private String lastPushInstanceId;

    private Popup popup;
    private Function1<? super Boolean, Unit> popupCallback;
    private InAppMessage inAppMessage;
    private Function1<? super Boolean, Unit> inAppMessageCallback;
    private Activity obsalioWebViewPopupActivity;
    private int startedActivityCount;

    public StateManager(Storage storage, ObsalioLogger logger) {
        this.storage = storage;
        this.logger = logger;
        String installationId = storage.get(KEY_INSTALLATION_ID);
        if (installationId == null || installationId.isEmpty()) {
            installationId = UUID.randomUUID().toString();
            storage.put(KEY_INSTALLATION_ID, installationId);
        }
        identifiers = new Identifiers(installationId, null);
    }

    // region SDK start and server

    public boolean isSDKStarted() {
        return sdkStarted;
    }

    /**
     * Marks the SDK as started and opens a new session when none is open.
     */
    public void setSDKStarted(boolean started) {
        sdkStarted = started;
        if (started && (identifiers.getSessionId() == null || identifiers.getSessionId().isEmpty())) {
            identifiers.setSessionId(UUID.randomUUID().toString());
        }
    }

    public Identifiers getIdentifiers() {
        return identifiers;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Headers of every request: the API key and the installation id.
     */
    public Map<String, String> getHeadersMap() {
        Map<String, String> headers = new HashMap<>();
        if (apiKey != null) {
            headers.put("X-Api-Key", apiKey);
        }
        headers.put("X-Installation-Id", identifiers.getInstallationId());
        return headers;
    }

    /**
     * The app's id of the user, set by a user update; null until then.
     */
    public String getExternalId() {
        return storage.get(KEY_EXTERNAL_ID);
    }

    public void setExternalId(String externalId) {
        storage.put(KEY_EXTERNAL_ID, externalId);
    }

    public int getAppConfigVersion() {
        String value = storage.get(KEY_APP_CONFIG_VERSION);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setAppConfigVersion(int version) {
        storage.put(KEY_APP_CONFIG_VERSION, String.valueOf(version));
    }

    // endregion

    // region Push registration

    public String getPushSenderId() {
        return storage.get(KEY_PUSH_SENDER_ID);
    }

    public void setPushSenderId(String senderId) {
        storage.put(KEY_PUSH_SENDER_ID, senderId);
    }

    public String getPushToken() {
        return storage.get(KEY_PUSH_TOKEN);
    }

    public void setPushToken(String token) {
        storage.put(KEY_PUSH_TOKEN, token);
    }

    /**
     * The device's advertising id as last sent to the server (NMGMSAdInfoWorker, NMHMSAdInfoWorker).
     */
    public String getAdId() {
        return storage.get(KEY_AD_ID);
    }

    public void setAdId(String adId) {
        storage.put(KEY_AD_ID, adId);
    }

    public String getLastShownPushId() {
        return storage.get(KEY_LAST_SHOWN_PUSH_ID);
    }

    public void setLastShownPushId(String pushId) {
        storage.put(KEY_LAST_SHOWN_PUSH_ID, pushId);
    }

    /**
     * Notification ids come from the push instance id when present; otherwise from the push id.
     */
    public boolean getUsePushInstanceId() {
        return usePushInstanceId;
    }

    public int getNotificationPermissionRequestCount() {
        String value = storage.get(KEY_NOTIFICATION_PERMISSION_REQUEST_COUNT);
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setNotificationPermissionRequestCount(int count) {
        storage.put(KEY_NOTIFICATION_PERMISSION_REQUEST_COUNT, String.valueOf(count));
    }

    /**
     * Lowers the stored request count by one, not below zero.
     */
    public void decreasePermissionRequestCount() {
        setNotificationPermissionRequestCount(Math.max(0, getNotificationPermissionRequestCount() - 1));
    }

    /**
     * Records whether notifications are enabled; fromApp tells whether the app, rather than the
     * user, made the change.
     */
    public void putNotificationState(boolean fromApp, boolean enabled) {
        storage.put(KEY_NOTIFICATION_ENABLED, String.valueOf(enabled));
        logger.d("Notification state %s (by %s).", enabled, fromApp ? "app" : "user");
    }

    // endregion

    // region Opened push

    /**
     * Remembers the ids of the last opened push.
     */
    public void updatePushIdAndPushInstanceId(String pushId, String pushInstanceId) {
        lastPushId = pushId;
        lastPushInstanceId = pushInstanceId;
    }

    public String getLastPushId() {
        return lastPushId;
    }

    public String getLastPushInstanceId() {
        return lastPushInstanceId;
    }

    public void clearWaitingPushObjectDelayedOneSec() {
        handler.postDelayed(() -> storage.put(KEY_WAITING_PUSH_OBJECT, null), ONE_SECOND);
    }

    public void clearWaitingCarouselObjectIndexDelayedOneSec() {
        handler.postDelayed(() -> storage.put(KEY_WAITING_CAROUSEL_INDEX, null), ONE_SECOND);
    }

    public void clearWaitingInteractiveActionIndexDelayedOneSec() {
        handler.postDelayed(() -> storage.put(KEY_WAITING_INTERACTIVE_ACTION_INDEX, null), ONE_SECOND);
    }

    // endregion

    // region Notifications

    public synchronized boolean isNotificationActive(int notificationId) {
        return activeNotifications.contains(notificationId);
    }

    public synchronized void putActiveNotification(int notificationId) {
        activeNotifications.add(notificationId);
    }

    public synchronized void removeActiveNotification(int notificationId) {
        activeNotifications.remove(notificationId);
    }

    // endregion

    // region App state and presentation

    public boolean isAppActive() {
        return appActive;
    }

    /**
     * Counts started activities; the app is active while at least one is started. When the app
     * becomes active, the stored popup and in-app message are offered again.
     */
    public void onActivityStarted() {
        startedActivityCount++;
        if (!appActive) {
            appActive = true;
            presentStoredContent();
        }
    }

    public void onActivityStopped() {
        if (startedActivityCount > 0) {
            startedActivityCount--;
        }
        if (startedActivityCount == 0) {
            appActive = false;
        }
    }

    public boolean getAllowUIPresentation() {
        return allowUIPresentation;
    }

    public void setAllowUIPresentation(boolean allow) {
        allowUIPresentation = allow;
        if (allow && appActive) {
            presentStoredContent();
        }
    }

    public boolean isForcePopupActive() {
        return forcePopupActive;
    }

    public void setForcePopupActive(boolean active) {
        forcePopupActive = active;
    }

    public EventBus getObsalioEventBus() {
        return obsalioEventBus;
    }

    public void setObsalioWebViewPopupActivity(Activity activity) {
        obsalioWebViewPopupActivity = activity;
    }

    public Activity getObsalioWebViewPopupActivity() {
        return obsalioWebViewPopupActivity;
    }

    // endregion

    // region Popup and in-app message

    public synchronized Popup getPopup() {
        return popup;
    }

    /**
     * Stores the popup, replacing any earlier one, and offers it to the callback unless a popup is
     * already on screen. An expired popup is dropped.
     */
    public void putPopup(Popup newPopup, Function1<? super Boolean, Unit> callback) {
        if (newPopup.isExpired()) {
            logger.d("Popup has expired and will not be stored.");
            return;
        }
        synchronized (this) {
            popup = newPopup;
            popupCallback = callback;
        }
        callback.invoke(obsalioWebViewPopupActivity == null);
    }

    public synchronized void removePopup() {
        popup = null;
        popupCallback = null;
    }

    public synchronized InAppMessage getInAppMessage() {
        return inAppMessage;
    }

    /**
     * Stores the in-app message, replacing any earlier one, and offers it to the callback. An
     * expired message is dropped.
     */
    public void putInAppMessage(InAppMessage message, Function1<? super Boolean, Unit> callback) {
        if (message.isExpired()) {
            logger.d("In-app message has expired and will not be stored.");
            return;
        }
        synchronized (this) {
            inAppMessage = message;
            inAppMessageCallback = callback;
        }
        callback.invoke(true);
    }

    public synchronized void removeInAppMessage() {
        inAppMessage = null;
        inAppMessageCallback = null;
    }

    private void presentStoredContent() {
        Function1<? super Boolean, Unit> popupToPresent;
        Function1<? super Boolean, Unit> messageToPresent;
        synchronized (this) {
            if (popup != null && popup.isExpired()) {
                popup = null;
                popupCallback = null;
            }
            if (inAppMessage != null && inAppMessage.isExpired()) {
                inAppMessage = null;
                inAppMessageCallback = null;
            }
            popupToPresent = popup != null && obsalioWebViewPopupActivity == null ? popupCallback : null;
            messageToPresent = inAppMessage != null ? inAppMessageCallback : null;
        }
        if (popupToPresent != null) {
            popupToPresent.invoke(true);
        }
        if (messageToPresent != null) {
            messageToPresent.invoke(true);
        }
    }

    // endregion
}
